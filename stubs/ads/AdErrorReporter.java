package ads;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the AdMob SDK (not served): its internal error reporter. Reports go to the log.
 */
public final class AdErrorReporter {
    private static final String TAG = "Ads";
    private static AdErrorReporter instance;

    private AdErrorReporter() {
    }

    /** The reporter for the given context. */
    public static synchronized AdErrorReporter getInstance(Context context) {
        if (instance == null)
            instance = new AdErrorReporter();
        return instance;
    }

    /** Reports an exception that an ad call swallowed, with the name of that call. */
    public void report(Throwable error, String where) {
        Log.e(TAG, where, error);
    }
}
