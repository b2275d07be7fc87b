/*
 * Tests RecorderService as the player drives it. startPlayerRecording launches the player with a
 * serialized alert, its RecordCommand and a granted consent from ScreenCaptureConsent; the player
 * asks for the service after the command's initial delay, and runRequestedService creates and
 * starts that service as the system would. recorderOf reaches into the service's recorder and its
 * MediaRecorder by field name, to read the shadow's state, output path and limits. A stop arrives
 * as a second start command, sent when the player is left or from the notification's action.
 */
package com.symerel.eassimulator.recording;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Looper;

import com.symerel.eassimulator.R;
import com.symerel.eassimulator.gui.EASAlertPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;

import eas.alert.model.RecordCommand;
import eas.alert.model.StoredAlert;
import storage.StorageDirectories;

/**
 * Recording a video from the player on: the player with the consent starts RecorderService, which
 * records in the foreground until its notification's Stop or leaving the player stops it.
 */
@RunWith(RobolectricTestRunner.class)
public class RecorderServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit builds a new instance for each test, so every test gets its own projection token.
     */
    private final ScreenCaptureConsent consent = new ScreenCaptureConsent();

    @Before
    public void registerSounds() {
        // ShadowMediaPlayer needs media info for each data source; every source gets a 1000 ms
        // duration and no preparation delay, so the player's sounds can play.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /** The player as the default list starts it once the consent is granted. */
    private ActivityController<EASAlertPlayerActivity> startPlayerRecording(int seconds, int delayMs,
            ExportDirectoryType place) {
        StoredAlert alert = new StoredAlert();
        alert.setFileName("Test");
        alert.setTitle("Test");
        RecordCommand command = new RecordCommand();
        command.setDuration(seconds);
        command.setInitialDelay(delayMs);
        command.setExportVideoDirectoryType(place);
        alert.setRecordCommand(command);
        // The two recordingRequest extras carry the consent's result code and data, which
        // startWithoutConsentRecordsNothing leaves out.
        Intent intent = new Intent(app, EASAlertPlayerActivity.class)
                .putExtra("com.pjp.eassimulator.playEASAlertCommand", alert.toBytes())
                .putExtra("recordingRequestActivityResultCode", Activity.RESULT_OK)
                .putExtra("recordingRequestActivityResultData", consent.data);
        return Robolectric.buildActivity(EASAlertPlayerActivity.class, intent).setup();
    }

    /** Runs the start request the player sent after its delay, as the system would. */
    private RecorderService runRequestedService() {
        Intent request = shadowOf(app).getNextStartedService();
        // startCommand(0, 1) passes flags 0 and start id 1; the stop requests below use start id
        // 2.
        return Robolectric.buildService(RecorderService.class, request).create().startCommand(0, 1).get();
    }

    private static ShadowMediaRecorder recorderOf(RecorderService service) {
        // Both fields are private and read by reflection, so the names recorder and mediaRecorder
        // must match the fields of those classes.
        Object screenRecorder = ReflectionHelpers.getField(service, "recorder");
        return shadowOf((MediaRecorder) ReflectionHelpers.getField(screenRecorder, "mediaRecorder"));
    }

    @Test
    public void playerRecordsAlertInForegroundIntoChosenPlaceUntilLeft() {
        ActivityController<EASAlertPlayerActivity> player =
                startPlayerRecording(20, 500, ExportDirectoryType.APP_EXTERNAL_FILES_DIRS);
        // At 400 of the 500 ms delay no service has been requested; the next 100 ms reach the
        // delay and the start request appears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertNull(shadowOf(app).peekNextStartedService());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecorderService service = runRequestedService();

        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals(app.getString(R.string.recording_in_progress),
                notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(app.getString(R.string.stop_recording), notification.actions[0].title.toString());

        ShadowMediaRecorder recorder = recorderOf(service);
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
        // The 20-second duration reaches MediaRecorder as 20000 ms.
        assertEquals(20000, recorder.getMaxDuration());
        assertEquals(MediaRecorder.VideoSource.SURFACE, recorder.getVideoSource());
        File video = new File(recorder.getOutputPath());
        assertEquals(StorageDirectories.getAppDirectory(app), video.getParentFile());
        // The file is named after the title, then an underscore, eight digits, an underscore, six
        // digits and .mp4.
        assertTrue(video.getName(), video.getName().matches("Test_\\d{8}_\\d{6}\\.mp4"));

        // Pausing and stopping the player sends the service a stop request, which is delivered by
        // hand as start id 2.
        player.pause().stop();
        Intent stop = shadowOf(app).getNextStartedService();
        service.onStartCommand(stop, 0, 2);
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, recorder.getState());
        // The finished file is passed to MediaScannerConnection, whose shadow records it by path.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(video.getAbsolutePath()));
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void notificationStopEndsRecordingEvenAfterDurationEndedIt() {
        startPlayerRecording(30, 100, ExportDirectoryType.PUBLIC_EXTERNAL_FILES_DIR);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecorderService service = runRequestedService();
        ShadowMediaRecorder recorder = recorderOf(service);
        assertEquals(StorageDirectories.getPublicDirectory(app), new File(recorder.getOutputPath()).getParentFile());

        // The recorder reports its end before the user presses Stop.
        recorder.getInfoListener().onInfo(null, MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED, 0);
        // Reaching the maximum duration releases the recorder at once, before any Stop.
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, recorder.getState());

        // The notification's first action holds the Stop PendingIntent; it has to target the
        // service, and its saved intent is replayed as the next start command.
        PendingIntent stop = shadowOf(service).getLastForegroundNotification().actions[0].actionIntent;
        assertTrue(shadowOf(stop).isService());
        service.onStartCommand(shadowOf(stop).getSavedIntent(), 0, 2);
        // A Stop after the recording already ended still stops the service and shows no toast.
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void startWithoutConsentRecordsNothing() {
        // A record request with a title but without the consent extras.
        Intent request = new Intent(app, RecorderService.class).setAction("com.symerel.eassimulator.RECORD_NOW")
                .putExtra("recordingTitle", "Test");
        RecorderService service = Robolectric.buildService(RecorderService.class, request).create().startCommand(0, 1).get();
        // Without consent the service never goes into the foreground and never creates its
        // recorder, so the field stays null.
        assertNull(shadowOf(service).getLastForegroundNotification());
        assertNull(ReflectionHelpers.getField(service, "recorder"));
    }
}
