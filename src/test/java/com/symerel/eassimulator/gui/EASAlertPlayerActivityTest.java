/*
 * Robolectric tests of EASAlertPlayerActivity, driven by the virtual main-looper clock. Each test
 * builds the player from an intent and advances time in small steps. It then checks which raw
 * clips have reached STARTED, what text-to-speech spoke, what was drawn, and how the activity
 * finishes. Every MediaPlayer created during a test is captured by the @Before hooks. started()
 * filters those players by resource and state. useIntentFromList() and recordingIntent() produce
 * the play intents, so the tests run the same path the list screen uses.
 */
package com.symerel.eassimulator.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

import com.symerel.eassimulator.R;
import com.symerel.eassimulator.alert.AlertMessage;
import com.symerel.eassimulator.gui.listEASAlerts.ListDefaultEASAlertsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.alert.presets.AlertPresets;
import eas.alert.model.AlertDeserializer;
import eas.alert.model.InlineAlert;
import eas.alert.model.RecordCommand;
import eas.alert.model.StoredAlert;

@RunWith(RobolectricTestRunner.class)
public class EASAlertPlayerActivityTest {

    /**
     * Shadows of every MediaPlayer created in the current test, in creation order; registerSounds
     * fills it through the create listener.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void registerSounds() {
        // Every source reports a 60000 ms duration and no preparation delay, so no clip completes
        // within any test's advanced time and started clips stay STARTED.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    /** The player intent that the default list's Use button sends for the "EAS Test" preset. */
    private static Intent useIntentFromList() {
        // The list activity is built only to press its first row's Use button; the
        // started-activity queue is cleared first so the returned intent is the one from that
        // click.
        ListDefaultEASAlertsActivity list = Robolectric.buildActivity(ListDefaultEASAlertsActivity.class).setup().get();
        shadowOf(list).clearNextStartedActivities();
        android.widget.ListView listView = list.findViewById(R.id.alerts_list);
        listView.getAdapter().getView(0, null, listView).findViewById(R.id.useButton).performClick();
        return shadowOf(list).getNextStartedActivity();
    }

    private static void advance(long ms) {
        // Runs everything the main looper has scheduled up to the given number of milliseconds
        // past the current virtual time, which is what moves the player's timed steps forward.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Players still in STARTED for the raw resource; a clip that was stopped or paused no longer
     * counts.
     */
    private List<ShadowMediaPlayer> started(int rawId) {
        List<ShadowMediaPlayer> found = new ArrayList<>();
        for (ShadowMediaPlayer player : players)
            if (player.getSourceResId() == rawId && player.getState() == ShadowMediaPlayer.State.STARTED)
                found.add(player);
        return found;
    }

    @Test
    public void playsPresetFromListAndBackEndsIt() {
        Intent intent = useIntentFromList();
        assertEquals(EASAlertPlayerActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<EASAlertPlayerActivity> controller =
                Robolectric.buildActivity(EASAlertPlayerActivity.class, intent).setup();
        EASAlertPlayerActivity player = controller.get();

        // The header starts between 1.9 s and 2.1 s: absent after 1900 ms, present after 2100 ms.
        advance(1900);
        assertTrue(started(R.raw.header0).isEmpty());
        advance(200);
        assertEquals(1, started(R.raw.header0).size());

        // The attention tone starts between 13.4 s and 13.6 s: absent at 2100 + 11300 ms, present
        // after a further 200 ms.
        advance(11300);
        assertTrue(started(R.raw.two_tone_signal).isEmpty());
        advance(200);
        assertEquals(1, started(R.raw.two_tone_signal).size());

        // At 22.7 s the text-to-speech instance exists. Its init callback is fired by hand because
        // the shadow does not call it on its own, and only then is the message spoken.
        advance(9100);
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertTrue(shadowOf(tts).getLastSpokenText().startsWith("This is a test of the Emergency Alert System"));
        // A pause and resume after the message was sent must not create a new TextToSpeech
        // instance, which the identity check below verifies.
        controller.pause().resume();
        advance(1000);
        assertSame("a sent voice message is not spoken again", tts, ShadowTextToSpeech.getLastTextToSpeechInstance());

        // Back finishes the player with RESULT_CANCELED.
        player.onBackPressed();
        assertTrue(player.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(player).getResultCode());
    }

    @Test
    public void drawsBackgroundBandsAndTitlesOnItsSurface() {
        EASAlertPlayerActivity player = Robolectric.buildActivity(EASAlertPlayerActivity.class, useIntentFromList()).setup().get();
        // A 480 x 800 surface. The pixel at its centre is compared with the background resource's
        // top-left pixel, so the background must cover the middle of the screen.
        Bitmap surface = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(surface);

        ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0).draw(canvas);

        // The decoded resource's top-left pixel serves as the expected colour.
        int background = BitmapFactory.decodeResource(player.getResources(), R.drawable.test_background).getPixel(0, 0);
        assertEquals(background, surface.getPixel(240, 400));
        ShadowLegacyCanvas drawn = Shadow.extract(canvas);
        // Texts drawn on the canvas in drawing order; the first one must be the alert's scrolling
        // description.
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < drawn.getTextHistoryCount(); i++)
            texts.add(drawn.getDrawnTextEvent(i).text);
        assertTrue(texts.toString(), texts.get(0).startsWith("Test of the Emergency Alert System."));
        assertTrue(texts.toString(), texts.contains("NATIONAL ALERT"));
        // One rectangle paint per drawn text, so each title and band is drawn over its own filled
        // rectangle.
        assertEquals(texts.size(), drawn.getRectPaintHistoryCount());
    }

    @Test
    public void pauseAndResumeContinueTheSameAttentionTone() {
        ActivityController<EASAlertPlayerActivity> controller =
                Robolectric.buildActivity(EASAlertPlayerActivity.class, useIntentFromList()).setup();
        // 13600 ms is just past the tone's start, as the first test establishes, so exactly one
        // tone player is STARTED here.
        advance(13600);
        ShadowMediaPlayer tone = started(R.raw.two_tone_signal).get(0);

        // Pausing the activity pauses that same player; after resuming it is started again rather
        // than replaced, so the count stays at one.
        controller.pause();
        assertEquals(ShadowMediaPlayer.State.PAUSED, tone.getState());
        controller.resume();
        advance(100);

        assertEquals(ShadowMediaPlayer.State.STARTED, tone.getState());
        assertEquals(1, started(R.raw.two_tone_signal).size());
    }

    @Test
    public void failedVoiceCheckSkipsTheVoiceMessage() {
        ActivityController<EASAlertPlayerActivity> controller =
                Robolectric.buildActivity(EASAlertPlayerActivity.class, useIntentFromList()).setup();
        EASAlertPlayerActivity player = controller.get();
        Intent check;
        // Drains the for-result queue until the voice-data check intent appears; any other
        // requests started at setup are skipped.
        do {
            check = shadowOf(player).getNextStartedActivityForResult().intent;
        } while (!TextToSpeech.Engine.ACTION_CHECK_TTS_DATA.equals(check.getAction()));

        // The check's screen covers the player until its result comes back.
        controller.pause();
        // The failure result arrives while the activity is paused, then resume delivers it; a
        // toast reports the missing voice.
        shadowOf(player).receiveResult(check, TextToSpeech.Engine.CHECK_VOICE_DATA_FAIL, null);
        controller.resume();
        assertEquals(player.getString(R.string.tts_unavailable), ShadowToast.getTextOfLatestToast());

        // 30 s covers the whole timeline, yet no TextToSpeech instance is ever created once the
        // check has failed.
        advance(30000);
        assertNull(ShadowTextToSpeech.getLastTextToSpeechInstance());
    }

    /** The editor's test play in the free edition: a limited demo that ends and hands the alert back. */
    @Test
    public void freeEditionDemoClosesAfterItsLimitAndReturnsTheAlert() {
        Activity context = Robolectric.buildActivity(Activity.class).get();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Builds the same command the editor's test play sends: the preset alert wrapped with demo
        // and limited both set, and serialized into the play-command extra.
        InlineAlert demo = new InlineAlert();
        demo.easAlertToPlay = AlertPresets.buildAlert(context, "Test", "My test alert", metrics);
        demo.setTitle("My test alert");
        demo.setDemo(true);
        demo.setLimited(true);
        Intent intent = new Intent(context, EASAlertPlayerActivity.class)
                .putExtra("com.pjp.eassimulator.playEASAlertCommand", demo.toBytes());

        EASAlertPlayerActivity player = Robolectric.buildActivity(EASAlertPlayerActivity.class, intent).setup().get();
        // The demo notice toast appears as soon as the player is set up.
        assertEquals(player.getString(R.string.demo_notice), ShadowToast.getTextOfLatestToast());

        // The limited demo ends between 24.8 s and 25.2 s. It finishes with RESULT_OK and returns
        // the played alert, whose title is checked, under the "EASAlert" extra.
        advance(24800);
        assertFalse(player.isFinishing());
        advance(400);
        assertTrue(player.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(player).getResultCode());
        AlertMessage returned = (AlertMessage) shadowOf(player).getResultIntent().getSerializableExtra("EASAlert");
        assertEquals("My test alert", returned.getTitle());
    }

    @Test
    public void withoutAPlayableAlertThePlayerPlaysTheDefaultOne() {
        // With no intent extras the player still plays an alert, and its header starts by 2.1 s
        // just as the preset's does.
        Robolectric.buildActivity(EASAlertPlayerActivity.class).setup();
        advance(2100);
        assertEquals(1, started(R.raw.header0).size());
    }

    /** The "EAS Test" preset, recorded for 5 s after a 1 s delay. */
    private static Intent recordingIntent() {
        // Reuses the preset's serialized StoredAlert from the list's intent, then attaches a
        // record command of 5 s after a 1000 ms delay.
        StoredAlert alert = (StoredAlert) AlertDeserializer.deserialize(
                useIntentFromList().getByteArrayExtra("com.pjp.eassimulator.playEASAlertCommand"));
        RecordCommand command = new RecordCommand();
        command.setDuration(5);
        command.setInitialDelay(1000);
        alert.setRecordCommand(command);
        // The recording consent result and its data are passed as extras with a placeholder
        // intent; the recorder's handling of them belongs to RecorderServiceTest.
        Intent intent = new Intent().setClassName("com.symerel.eassimulator", EASAlertPlayerActivity.class.getName())
                .putExtra("com.pjp.eassimulator.playEASAlertCommand", alert.toBytes())
                .putExtra("recordingRequestActivityResultCode", Activity.RESULT_OK)
                .putExtra("recordingRequestActivityResultData", new Intent("consent"));
        return intent;
    }

    /** The recorder's part is RecorderServiceTest's: here, the player closes when the recording ends. */
    @Test
    public void recordingPlayerClosesWhenTheRecordingEnds() {
        EASAlertPlayerActivity player = Robolectric.buildActivity(EASAlertPlayerActivity.class, recordingIntent()).setup().get();
        // Delay plus duration is 1000 + 5000 = 6000 ms; the player is still open at 5900 ms and
        // finishing by 6300 ms.
        advance(5900);
        assertFalse(player.isFinishing());
        advance(400);
        assertTrue(player.isFinishing());
    }

    @Test
    public void recordingPlayerPausedBeforeItsDelayStartsOnlyWhenResumed() {
        ActivityController<EASAlertPlayerActivity> controller =
                Robolectric.buildActivity(EASAlertPlayerActivity.class, recordingIntent()).setup();
        // Paused at 500 ms, before the 1 s delay has run out. The next 3 s pass with no header, so
        // the clock is held while paused. After resume, 3.1 s more brings the header.
        advance(500);
        controller.pause();
        advance(3000);
        assertTrue("nothing plays while paused", started(R.raw.header0).isEmpty());

        controller.resume();
        advance(3100);
        assertEquals(1, started(R.raw.header0).size());
    }
}
