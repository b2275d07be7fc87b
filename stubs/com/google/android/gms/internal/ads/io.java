package com.google.android.gms.internal.ads;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the AdMob SDK (not served): its internal error reporter. Reports go to the log.
 */
public final class io {
    private static final String TAG = "Ads";
    private static io instance;

    private io() {
    }

    /** The reporter for the given context. */
    public static synchronized io c(Context context) {
        if (instance == null)
            instance = new io();
        return instance;
    }

    /** Reports an exception that an ad call swallowed, with the name of that call. */
    public void b(Throwable error, String where) {
        Log.e(TAG, where, error);
    }
}
