/*
 * Checks the rating request the main screen shows from a backdated first-use time, and what the
 * dialog does after a rating is submitted. `startAfterDays` writes the first-use timestamp into
 * the shared preferences, then builds `MainActivity` and drains the main looper so the dialog
 * fragment is attached. `ratingView` looks that fragment up by tag and gives null when it is
 * absent. State carries across launches in one test, because the preferences are only cleared
 * where a test does so explicitly. That is how the tests can check that the request appears once
 * and stays gone.
 */
package com.symerel.eassimulator.gui.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.alert.presets.AppUsageHelper;

import com.symerel.eassimulator.R;
import com.symerel.eassimulator.free.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The rating request: shown once from the main screen two days after the first use.
 */
@RunWith(RobolectricTestRunner.class)
public class RatingRequestDialogFragmentTest {

    /**
     * Milliseconds per day: 24 × 60 × 60 × 1000 = 86,400,000. The `24L` keeps the product in long
     * arithmetic.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Backdates the first use by `days`, for example 2.01 × 86,400,000 = 173,664,000 ms before
     * now. The timestamp is written before the activity is built, so setup already sees it.
     */
    private MainActivity startAfterDays(double days) {
        // `commit` writes synchronously, so the value is stored before `buildActivity` runs.
        app.getSharedPreferences(AppUsageHelper.TIMESTAMP_PREFS, 0).edit()
                .putLong(AppUsageHelper.KEY_FIRST_USE, System.currentTimeMillis() - (long) (days * DAY)).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the work posted to the main looper during setup, which includes adding the dialog
        // fragment.
        shadowOf(activity.getMainLooper()).idle();
        return activity;
    }

    /**
     * Gives null when no fragment with the tag was added, which lets tests assert that no request
     * appeared.
     */
    private static View ratingView(MainActivity activity) {
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(RatingRequestDialogFragment.TAG);
        return dialog == null ? null : dialog.getView();
    }

    private static void rateAndSubmit(View view, float stars) {
        ((RatingBar) view.findViewById(R.id.ratingStars)).setRating(stars);
        view.findViewById(R.id.submitRatingButton).performClick();
    }

    @Test
    public void showsOnceAfterTwoDaysAndHighRatingShowsReviewPart() {
        // A little past the two-day mark, so the request is due.
        View view = ratingView(startAfterDays(2.01));
        assertNotNull(view);
        // The subtitle resource holds an `[APP_NAME]` placeholder, which the dialog fills with the
        // app name.
        assertEquals(app.getString(R.string.ratingSubtitle).replace("[APP_NAME]", app.getString(R.string.appName)),
                ((TextView) view.findViewById(R.id.ratingSubtitle)).getText().toString());

        TextView emoji = view.findViewById(R.id.ratingEmoji);
        ((RatingBar) view.findViewById(R.id.ratingStars)).setRating(1);
        assertEquals("\uD83D\uDE22", emoji.getText().toString());
        // After the 1-star case, the emoji for 5 stars must be a different one.
        rateAndSubmit(view, 5);
        assertEquals("\uD83E\uDD29", emoji.getText().toString());

        // A 5-star rating reveals the review part and hides both the improve message and the
        // rating buttons.
        assertEquals(View.VISIBLE, view.findViewById(R.id.rateNowReviewContainer).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.improveMessageContainer).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.ratingButtons).getVisibility());
        assertEquals(5, AppUsageHelper.getSavedRating(app));

        // A second launch reuses the same preferences, so three days later the request is not
        // shown again.
        assertNull("asked already", ratingView(startAfterDays(3)));
    }

    @Test
    public void lowRatingShowsImprovePartAndKeepsTheFirstSavedRating() {
        // A rating saved beforehand must survive the later submission of 3.
        AppUsageHelper.saveRatingIfAbsent(app, 4);
        MainActivity activity = startAfterDays(2.5);
        View view = ratingView(activity);

        // Three stars counts as low and leads to the improve part.
        rateAndSubmit(view, 3);

        assertEquals(View.VISIBLE, view.findViewById(R.id.improveMessageContainer).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.improveButtons).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.rateNowReviewContainer).getVisibility());
        assertEquals(4, AppUsageHelper.getSavedRating(app));

        view.findViewById(R.id.okButton).performClick();
        // The dismissal is handled through the looper, so the fragment is only gone after `idle`.
        shadowOf(activity.getMainLooper()).idle();
        assertNull(ratingView(activity));
    }

    @Test
    public void rateNowOpensTheStoreAndLessThanTwoDaysShowsNothing() {
        // Drains the intents queued during setup, so the next one read is the one the button
        // starts.
        MainActivity activity = startAfterDays(2.01);
        while (shadowOf(activity).getNextStartedActivity() != null) ;

        ratingView(activity).findViewById(R.id.rateNowButton).performClick();
        shadowOf(activity.getMainLooper()).idle();

        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.example.eassimulator.pro", store.getDataString());
        assertNull(ratingView(activity));

        // Clears the usage preferences, so a missing dialog at 1.99 days comes from the time rule
        // rather than from the earlier showing.
        app.getSharedPreferences(AppUsageHelper.USAGE_PREFS, 0).edit().clear().commit();
        assertNull(ratingView(startAfterDays(1.99)));
    }
}
