package app.alert.presets;

import android.app.Activity;
import android.widget.Toast;

public abstract class PlayServicesHelper
{

    public PlayServicesHelper()
    {
    }

    public static boolean checkPlayServices(Activity activity)
    {
        int i;
        try
        {
            if((i = L0.f_2.f().g(activity)) == 0)
                return true;
            if(L0.f_2.f().j(i))
                showErrorDialog(activity, i);
            else
            {
                Toast.makeText(activity, "This device is not supported.", 1).show();
                activity.finish();
                return false;
            }
        }
        catch(Exception exception)
        {
            return false;
        }
        return false;
    }

    public static void showErrorDialog(Activity activity, int i)
    {
        activity.startActivityForResult(L0.f_2.f().b(activity, i, null), 1001);
    }
}
