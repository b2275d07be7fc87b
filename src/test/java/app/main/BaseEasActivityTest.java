/*
 * Robolectric tests of the main activity's startup and user paths. Each test builds MainActivity
 * through setup(), idles the main looper so posted work runs, and reads started intents, toasts,
 * fragments and shared preferences through shadows. Many tests first drain the started-intent
 * queue, because onStart launches a TTS data check that would otherwise be read as the next
 * intent. TTS results are then fed back by hand with receiveResult or callOnActivityResult.
 */
package app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.CheckBox;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import app.alert.presets.AppUsageHelper;

import com.symerel.eassimulator.R;
import com.symerel.eassimulator.free.MainActivity;
import com.symerel.eassimulator.gui.editEASAlert.EditEASAlertActivity;
import com.symerel.eassimulator.gui.info.AboutActivity;
import com.symerel.eassimulator.gui.info.AboutTTSDialogFragment;
import com.symerel.eassimulator.gui.info.NoTTSFoundDialogFragment;
import com.symerel.eassimulator.gui.listEASAlerts.ListCustomEASAlertsActivity;
import com.symerel.eassimulator.gui.listEASAlerts.ListDefaultEASAlertsActivity;
import com.symerel.eassimulator.gui.scheduleEASAlert.ScheduleEASAlertActivity;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * The main screen, its menu and the No-TTS dialog, started as a user starts them.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseEasActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * setup() runs create, start, post-create, resume and visible; idling then runs tasks posted
     * to the main looper.
     */
    private MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(activity.getMainLooper()).idle();
        return activity;
    }

    /** Drops the intents started so far (the TTS data check of onStart). */
    private static ShadowActivity cleared(Activity activity) {
        ShadowActivity shadow = shadowOf(activity);
        while (shadow.getNextStartedActivity() != null) ;
        return shadow;
    }

    @Test
    public void startShowsMainScreenRecordsFirstUseAndChecksTtsData() {
        MainActivity activity = start();

        // The action bar title is expected with a leading space.
        assertEquals(" " + app.getString(R.string.action_bar_title), activity.getSupportActionBar().getTitle());
        assertNotNull(activity.findViewById(R.id.createNewAlertButton));
        // The first-use timestamp is written on the first start.
        assertTrue(app.getSharedPreferences(AppUsageHelper.TIMESTAMP_PREFS, 0).contains(AppUsageHelper.KEY_FIRST_USE));
        assertEquals(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA, shadowOf(activity).getNextStartedActivity().getAction());
        assertNull("first day: no rating dialog", activity.getSupportFragmentManager().findFragmentByTag("RatingRequestDialogFragment"));
        // The launcher icon's pixel at (24, 24) must differ from the primary colour, so it stays
        // visible on the bar.
        int icon = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_launcher).getPixel(24, 24);
        assertNotEquals("the icon shows on the bar", activity.getColor(R.color.primary), icon);
    }

    @Test
    public void eachButtonStartsItsScreenWithTheVersion() {
        MainActivity activity = start();
        ShadowActivity shadow = cleared(activity);
        // buttons[i] must start screens[i], so both arrays keep the same order.
        int[] buttons = {R.id.createNewAlertButton, R.id.customAlertsButton, R.id.defaultAlertsButton, R.id.scheduleAlertButton};
        Class<?>[] screens = {EditEASAlertActivity.class, ListCustomEASAlertsActivity.class,
                ListDefaultEASAlertsActivity.class, ScheduleEASAlertActivity.class};

        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            Intent started = shadow.getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            // Every screen is started with the version extra of this flavour.
            assertEquals("FREE", started.getStringExtra("Version"));
        }
    }

    @Test
    public void ttsCheckShowsToastWhenNoEngineAnswersOrTheCheckFails() {
        // With activity checks on, Robolectric throws ActivityNotFoundException for intents
        // nothing resolves, so the TTS check cannot start and the toast shows.
        shadowOf(app).checkActivities(true);
        start();
        assertEquals(app.getString(R.string.tts_unavailable), ShadowToast.getTextOfLatestToast());

        shadowOf(app).checkActivities(false);
        ShadowToast.reset();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // Without checks, the TTS check intent is recorded; it is kept to answer later.
        Intent check = shadowOf(activity).getNextStartedActivity();
        // The check's screen covers the main screen: coming back starts it again before the result.
        controller.pause().stop().restart();
        // While a check is pending, restarting must not start another.
        assertNull("no second check", shadowOf(activity).getNextStartedActivity());
        // A passing result is delivered before the activity resumes, as when coming back from the
        // check's screen.
        shadowOf(activity).receiveResult(check, TextToSpeech.Engine.CHECK_VOICE_DATA_PASS, null);
        controller.resume();
        assertNull("a passing check shows nothing", ShadowToast.getLatestToast());
        assertTrue(((BaseEasActivity) activity).ttsAvailable);
        controller.pause().stop().restart();
        assertEquals("coming back from elsewhere checks again",
                TextToSpeech.Engine.ACTION_CHECK_TTS_DATA, shadowOf(activity).getNextStartedActivity().getAction());
        // The kept intent is answered again as cancelled, which counts as a failed check and shows
        // the toast.
        shadowOf(activity).receiveResult(check, Activity.RESULT_CANCELED, null);
        assertEquals(app.getString(R.string.tts_unavailable), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void menuOpensAboutScreen() {
        MainActivity activity = start();
        // The options menu must already be created after setup.
        assertNotNull(shadowOf(activity).getOptionsMenu().findItem(R.id.menu_about));
        ShadowActivity shadow = cleared(activity);

        shadow.clickMenuItem(R.id.menu_about);

        Intent started = shadow.getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), started.getComponent().getClassName());
        // Starting the About screen with that intent must not throw.
        Robolectric.buildActivity(AboutActivity.class, started).setup();
    }

    @Test
    public void menuShowsAboutTtsDialogUntilOk() {
        MainActivity activity = start();
        ShadowActivity shadow = cleared(activity);

        shadow.clickMenuItem(R.id.menu_about_tts);
        // The fragment transaction is posted, so the looper is idled before the lookup.
        shadowOf(activity.getMainLooper()).idle();

        // Added to the content view, tagged only on its back-stack entry.
        Fragment dialog = activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertTrue(dialog instanceof AboutTTSDialogFragment && dialog.isVisible());
        // Opening the dialog starts its own TTS data check.
        Intent check = shadow.getNextStartedActivity();
        assertEquals(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA, check.getAction());
        CheckBox installed = dialog.getView().findViewById(R.id.ttsInstalledCheckBox);
        // The checkbox stays clear until a passing result arrives, then shows it.
        assertFalse(installed.isChecked());
        shadow.receiveResult(check, TextToSpeech.Engine.CHECK_VOICE_DATA_PASS, null);
        assertTrue(installed.isChecked());

        dialog.getView().findViewById(R.id.ttsSettingsButton).performClick();
        // The settings button opens the system TTS settings and closes the dialog.
        assertEquals("com.android.settings.TTS_SETTINGS", shadow.getNextStartedActivity().getAction());
        shadowOf(activity.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentById(android.R.id.content));

        // Opened a second time, the dialog closes through its OK button.
        shadow.clickMenuItem(R.id.menu_about_tts);
        shadowOf(activity.getMainLooper()).idle();
        View view = activity.getSupportFragmentManager().findFragmentById(android.R.id.content).getView();
        view.findViewById(R.id.ttsOkButton).performClick();
        shadowOf(activity.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentById(android.R.id.content));
    }

    @Test
    public void menuStoreSendsMarketIntentOrToastsWhenNothingOpensIt() {
        MainActivity activity = start();
        ShadowActivity shadow = cleared(activity);

        shadow.clickMenuItem(R.id.menu_store);
        Intent store = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store intent views the market details page of the free app's package.
        assertEquals("market://details?id=com.example.eassimulator.free", store.getDataString());

        // With no activity resolving the market link, the menu shows an error toast instead of
        // failing.
        shadowOf(app).checkActivities(true);
        shadow.clickMenuItem(R.id.menu_store);
        assertEquals(app.getString(R.string.store_open_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedVoiceDataShowsNoTtsDialogUntilOptedOut() {
        MainActivity activity = start();
        ShadowActivity shadow = cleared(activity);

        // A result listing an available voice counts as installed data and shows no dialog.
        ArrayList<String> voices = new ArrayList<>(Collections.singletonList("eng-USA"));
        // The same request code is used for every result in this test.
        shadow.callOnActivityResult(6547, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(TextToSpeech.Engine.EXTRA_AVAILABLE_VOICES, voices));
        shadowOf(activity.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(NoTTSFoundDialogFragment.TAG));

        // A result with no voice list shows the No-TTS dialog.
        shadow.callOnActivityResult(6547, Activity.RESULT_OK, new Intent());
        shadowOf(activity.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(NoTTSFoundDialogFragment.TAG);
        assertTrue(dialog.getDialog().isShowing());
        ArrayList<View> titles = new ArrayList<>();
        dialog.getDialog().getWindow().getDecorView().findViewsWithText(titles,
                app.getString(R.string.noTtsFoundTitle), View.FIND_VIEWS_WITH_TEXT);
        // Exactly one view in the dialog's window shows the title text.
        assertEquals("the title shows once", 1, titles.size());

        dialog.getDialog().findViewById(R.id.installVoiceButton).performClick();
        // The install button starts the TTS data install and closes the dialog.
        assertEquals(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA, shadow.getNextStartedActivity().getAction());
        shadowOf(activity.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(NoTTSFoundDialogFragment.TAG));

        // Null data also counts as failure and shows the dialog again.
        shadow.callOnActivityResult(6547, Activity.RESULT_OK, null);
        shadowOf(activity.getMainLooper()).idle();
        dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(NoTTSFoundDialogFragment.TAG);
        ((CheckBox) dialog.getDialog().findViewById(R.id.doNotShowCheckBox)).setChecked(true);
        // With the box checked, this button stores the opt-out in the usage preferences.
        dialog.getDialog().findViewById(R.id.doNotShowAgainButton).performClick();
        shadowOf(activity.getMainLooper()).idle();
        assertTrue(app.getSharedPreferences(AppUsageHelper.USAGE_PREFS, 0).getBoolean(AppUsageHelper.KEY_DO_NOT_SHOW_TTS, false));

        // After the opt-out, a failed result shows no dialog.
        shadow.callOnActivityResult(6547, Activity.RESULT_OK, null);
        shadowOf(activity.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(NoTTSFoundDialogFragment.TAG));
    }
}
