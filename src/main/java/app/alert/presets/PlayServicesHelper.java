/*
 * Checks whether Google Play services can be used on the device. When the problem can be resolved
 * by the user, it launches the resolution screen; otherwise it reports the device as unsupported
 * and closes the activity.
 */
package app.alert.presets;

import android.app.Activity;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

public abstract class PlayServicesHelper
{

    public PlayServicesHelper()
    {
    }

    /**
     * Returns true only for SUCCESS. A resolvable error starts the resolution activity and returns
     * false, an unresolvable one shows a toast and finishes the activity, and any exception also
     * returns false.
     */
    public static boolean checkPlayServices(Activity activity)
    {
        int status;
        try
        {
            if((status = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity)) == ConnectionResult.SUCCESS)
                return true;
            if(GoogleApiAvailability.getInstance().isUserResolvableError(status))
                showErrorDialog(activity, status);
            else
            {
                Toast.makeText(activity, "This device is not supported.", Toast.LENGTH_LONG).show();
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

    public static void showErrorDialog(Activity activity, int errorCode)
    {
        // The outcome comes back to the activity's onActivityResult with request code 1001.
        activity.startActivityForResult(GoogleApiAvailability.getInstance().getErrorResolutionIntent(activity, errorCode, null), 1001);
    }
}
