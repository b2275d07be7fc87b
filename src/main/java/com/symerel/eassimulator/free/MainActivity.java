package com.symerel.eassimulator.free;

import core.BaseMainActivity;

import android.os.Bundle;

import com.google.android.gms.ads.MobileAds;

import ads.t_2;

import app.ads.AdsConfig;

public class MainActivity extends BaseMainActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned after super.onCreate returns, so the base onCreate sees the previous value of
        // edition.
        edition = "FREE";
        MobileAds.b(new t_2.a_2().c(AdsConfig.testDeviceIds).b("MA").a());
        MobileAds.a(this, (s0.b_2 initializationStatus) ->
        {
            // nothing to do once the ads SDK is initialized
        });
    }
}
