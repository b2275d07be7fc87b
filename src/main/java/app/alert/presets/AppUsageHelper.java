/*
 * Static helpers for an Android app's edition, store links, first-use and rating bookkeeping in
 * SharedPreferences, permission results and user messages. recordFirstUse stores a timestamp once,
 * getDaysSinceFirstUse turns it into fractional days, and getRatingDelay maps those days to a
 * delay value. getEditionName reads the package name suffix, and isFreeEdition, isProEdition and
 * openStoreForEdition build on it. showMessage and showSnackbar show a snackbar whose action opens
 * the pro store listing.
 */
package app.alert.presets;

import SoundResources.ColorRes;
import SoundResources.StringIds;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.Date;

public abstract class AppUsageHelper
{

    public static final String[] STORAGE_PERMISSIONS = {
        "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"
    };
    /**
     * Key for the int that saveRatingIfAbsent writes and getSavedRating reads in the USAGE_PREFS
     * file.
     */
    public static String KEY_APP_RATING = "appRating";
    public static String KEY_DO_NOT_SHOW_TTS = "DoNotShowTTSAlert";
    /**
     * Key in TIMESTAMP_PREFS for the first-use time in epoch milliseconds, as written by
     * recordFirstUse.
     */
    public static String KEY_FIRST_USE = "firstUseTimestamp";
    public static String KEY_REQUESTED_RATING = "RequestedRating";
    /**
     * Preference file shared by recordFirstUse and getDaysSinceFirstUse; renaming it makes an
     * existing install look as if it had no first-use record.
     */
    public static String TIMESTAMP_PREFS = "com.example.eassimulator.v2.2";
    public static String USAGE_PREFS = "AppUses";

    public AppUsageHelper()
    {
    }

    private static void openProListing(Context context, View view)
    {
        Uri uri = Uri.parse("market://details?id=com.example.eassimulator.pro");
        context.startActivity(new Intent("android.intent.action.VIEW", uri));
    }

    /**
     * Only grantResults decides the result: any entry other than PERMISSION_GRANTED gives false,
     * and an empty array gives true.
     */
    public static boolean allGranted(String permissions[], int grantResults[])
    {
        for(int i = 0; i < grantResults.length; i++)
            if(grantResults[i] != PackageManager.PERMISSION_GRANTED)
                return false;

        return true;
    }

    /**
     * Returns -1 when no first-use time is stored or the stored value is not positive. Otherwise
     * the elapsed milliseconds are divided down to days, so 36 hours after first use gives 1.5.
     */
    public static double getDaysSinceFirstUse(Context context)
    {
        SharedPreferences sharedpreferences = context.getSharedPreferences(TIMESTAMP_PREFS, 0);
        double d = -1D;
        if(sharedpreferences.contains(KEY_FIRST_USE))
        {
            long l1 = (new Date()).getTime();
            long l = sharedpreferences.getLong(KEY_FIRST_USE, -1L);
            d = -1D;
            if(l > 0L)
                d = ((double)(l1 - l) / 1000D / 60D / 60D) / 24D;
        }
        return d;
    }

    /**
     * Only a package name ending in ".pro", compared case-insensitively, yields "PRO"; every other
     * name yields "FREE".
     */
    public static String getEditionName(Context context)
    {
        String s = context.getApplicationContext().getPackageName();
        if(s.toLowerCase().endsWith(".pro"))
            return "PRO";
        if(s.toLowerCase().endsWith(".free"))
            return "FREE";
        else
            return "FREE";
    }

    /**
     * Picks a value from the days since first use: 0.5 days gives 40000, 1.5 gives 35000 and 2.5
     * gives 30000. Three or more days, the -1 returned when no first use is recorded, and any
     * exception all fall through to 25000.
     */
    public static int getRatingDelay(Context context)
    {
        try
        {
            double d = getDaysSinceFirstUse(context);
            if(d >= 0D && d < 1D)
                return 40000;
            if(d >= 1D && d < 2D)
                return 35000;
            if(d >= 2D && d < 3D)
                return 30000;
        }
        catch(Exception exception) { }
        return 25000;
    }

    /**
     * -1 means no rating has been saved yet.
     */
    public static int getSavedRating(Context context)
    {
        SharedPreferences sharedpreferences = context.getSharedPreferences(USAGE_PREFS, 0);
        if(sharedpreferences.contains(KEY_APP_RATING))
            return sharedpreferences.getInt(KEY_APP_RATING, -1);
        else
            return -1;
    }

    /**
     * True only when the intent is non-null and its "availableVoices" string list extra exists and
     * has at least one entry.
     */
    public static boolean hasAvailableVoices(Intent intent)
    {
        boolean hasVoices = false;
        if(intent != null)
        {
            ArrayList voices = intent.getStringArrayListExtra("availableVoices");
            hasVoices = false;
            if(voices != null)
            {
                hasVoices = false;
                if(!voices.isEmpty())
                    hasVoices = true;
            }
        }
        return hasVoices;
    }

    public static boolean isFreeEdition(Context context)
    {
        return getEditionName(context).equals("FREE");
    }

    public static boolean isProEdition(Context context)
    {
        return getEditionName(context).equals("PRO");
    }

    public static void openProStore(Context context)
    {
        Uri uri = Uri.parse("market://details?id=com.example.eassimulator.pro");
        context.startActivity(new Intent("android.intent.action.VIEW", uri));
    }

    /**
     * The free edition opens the free listing and every other edition opens the pro listing. If
     * starting the view intent throws, for example when no app can handle the market link, a toast
     * reports the error instead.
     */
    public static void openStoreForEdition(Context context)
    {
        try
        {
            Uri uri;
            if(isFreeEdition(context))
                uri = Uri.parse("market://details?id=com.example.eassimulator.free");
            else
                uri = Uri.parse("market://details?id=com.example.eassimulator.pro");
            context.startActivity(new Intent("android.intent.action.VIEW", uri));
            return;
        }
        catch(Exception exception)
        {
            Toast.makeText(context, context.getResources().getString(StringIds.store_open_error), 1).show();
        }
    }

    /**
     * The current time is written only when no first-use time exists yet, so repeated calls keep
     * the earliest one; apply saves asynchronously.
     */
    public static void recordFirstUse(Context context)
    {
        SharedPreferences sharedpreferences = context.getSharedPreferences(TIMESTAMP_PREFS, 0);
        if(!sharedpreferences.contains(KEY_FIRST_USE))
        {
            Date date = new Date();
            android.content.SharedPreferences.Editor editor = sharedpreferences.edit();
            editor.putLong(KEY_FIRST_USE, date.getTime());
            editor.apply();
        }
    }

    /**
     * The first rating ever saved is kept; later calls with a different value change nothing.
     */
    public static void saveRatingIfAbsent(Context context, int rating)
    {
        SharedPreferences sharedpreferences = context.getSharedPreferences(USAGE_PREFS, 0);
        if(!sharedpreferences.contains(KEY_APP_RATING))
        {
            android.content.SharedPreferences.Editor editor = sharedpreferences.edit();
            editor.putInt(KEY_APP_RATING, rating);
            editor.apply();
        }
    }

    public static void setImmersiveMode(Activity activity)
    {
        // Sticky immersive full screen with hidden navigation bar
        activity.getWindow().getDecorView().setSystemUiVisibility(5894);
    }

    /**
     * Resolves the string resource id i and shows it through showSnackbar, so every such message
     * carries the upgrade action.
     */
    public static void showMessage(Context context, View view, int i)
    {
        showSnackbar(context, view, context.getString(i));
    }

    /**
     * The context is final because the anonymous click listener captures it to open the pro
     * listing.
     */
    public static void showSnackbar(final Context context, View view, String s)
    {
        Snackbar.make(view, s, 0).setAction(StringIds.upgrade_action, new android.view.View.OnClickListener() {

            public void onClick(View view1)
            {
                AppUsageHelper.openProListing(context, view1);
            }
        }).setActionTextColor(context.getResources().getColor(ColorRes.snackbar_action_color)).show();
    }
}
