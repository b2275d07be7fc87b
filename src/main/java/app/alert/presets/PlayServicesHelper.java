package app.alert.presets;

import android.app.Activity;
import android.widget.Toast;

import com.google.android.gms.common.GoogleApiAvailability;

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
            if((i = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity)) == 0)
                return true;
            if(GoogleApiAvailability.getInstance().isUserResolvableError(i))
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
        activity.startActivityForResult(GoogleApiAvailability.getInstance().getErrorResolutionIntent(activity, i, null), 1001);
    }
}
