package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import ads.AdCallback;
import ads.AdLoadError;
import ads.AdRequest;

/**
 * Stand-in for the AdMob SDK (not served): a full-screen ad. It fetches nothing: a load with a
 * unit id hands the callback a blank ad, whose show only logs; a load without one fails.
 */
public final class InterstitialAd {
    private static final String TAG = "InterstitialAd";

    private final String adUnitId;

    private InterstitialAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Checks neither null arguments nor the thread, whereas the real load must run on the main
     * thread.
     */
    public static void load(Context context, String adUnitId, AdRequest request, AdCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId == null || adUnitId.isEmpty())
                callback.onFailure(new AdLoadError(1, "The ad unit id is missing.", "ads"));
            else
                callback.onSuccess(new InterstitialAd(adUnitId));
        });
    }

    public void show(Activity activity) {
        Log.i(TAG, "Interstitial " + adUnitId + " shown over " + activity.getLocalClassName());
    }
}
