/*
 * Provides static helpers for the screens that show ads: a banner size fitted to the display
 * width, an on/off check tied to the edition reported by AppUsageHelper, and one analytics event.
 * The class is abstract and has only static members, so it is never instantiated.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Arrays;
import java.util.List;

import ads.AdSize;

import app.alert.presets.AppUsageHelper;

/**
 * Ad units and settings shared by the screens that show ads, and the app information logged to
 * analytics.
 */
public abstract class AdsConfig {

    public static final List<String> testDeviceIds = Arrays.asList("B3EEABB8EE11C2BE770B684D95219ECB");
    public static final String bannerAdUnitId = "ca-app-pub-3940256099942544/6300978111";
    public static final String interstitialAdUnitId = "ca-app-pub-3940256099942544/1033173712";

    /**
     * A banner as wide as the activity's display, in density-independent pixels.
     */
    public static AdSize getAdSize(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The width is converted from pixels to dp and the fraction is dropped. For example, a
        // 1080-pixel display at density 2.75 gives 392 dp. The height stays the standard banner
        // height.
        return new AdSize((int) (metrics.widthPixels / metrics.density), AdSize.BANNER.getHeight());
    }

    /**
     * Only the free edition shows ads.
     */
    public static boolean shouldShowAd(Context context) {
        return AppUsageHelper.isFreeEdition(context);
    }

    /**
     * Logs the edition and the days since first use.
     */
    public static void logAppInfo(Context context, FirebaseAnalytics analytics) {
        Bundle bundle = new Bundle();
        bundle.putString("edition", AppUsageHelper.getEditionName(context));
        // The days value is logged as a double parameter under this key, next to the edition name.
        bundle.putDouble("days_since_first_use", AppUsageHelper.getDaysSinceFirstUse(context));
        analytics.logEvent("app_info", bundle);
    }
}
