package com.google.android.gms.ads.initialization;

/**
 * Stand-in for the AdMob SDK (not served): told when MobileAds.initialize is done.
 */
public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
