package com.symerel.eassimulator.free;

import app.main.BaseEasActivity;

import android.os.Bundle;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;

import app.ads.AdsConfig;

public class MainActivity extends BaseEasActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned after super.onCreate returns, so the base onCreate sees the previous value of
        // version.
        version = "FREE";
        MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().setTestDeviceIds(AdsConfig.testDeviceIds).setMaxAdContentRating("MA").build());
        MobileAds.initialize(this, (InitializationStatus initializationStatus) ->
        {
            // nothing to do once the ads SDK is initialized
        });
    }
}
