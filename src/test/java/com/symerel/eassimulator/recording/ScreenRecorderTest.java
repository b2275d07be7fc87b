/*
 * Builds a ScreenRecorder directly from a projection that the test consent grants, starts it and
 * reads its MediaRecorder through the shadow. It then revokes the capture through the callback the
 * consent recorded and checks that the recorder was released and the video passed to the media
 * scanner.
 */
package com.symerel.eassimulator.recording;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.media.MediaRecorder;
import android.media.projection.MediaProjectionManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.util.ReflectionHelpers;

/**
 * The capture behind RecorderService: a recording the user revokes from the system's UI ends and
 * keeps its video.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenRecorderTest {

    @Test
    public void revokedCaptureFinishesVideo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ScreenCaptureConsent consent = new ScreenCaptureConsent();
        MediaProjectionManager manager = (MediaProjectionManager) app.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        // The slash in the title becomes an underscore in the file name, as the path check below
        // expects.
        ScreenRecorder screenRecorder = new ScreenRecorder(app, new RecorderOutput(app),
                manager.getMediaProjection(Activity.RESULT_OK, consent.data), "Flood/Warning", 30000,
                ExportDirectoryType.PUBLIC_EXTERNAL_FILES_DIR);
        screenRecorder.start();
        ShadowMediaRecorder recorder = shadowOf((MediaRecorder) ReflectionHelpers.getField(screenRecorder, "mediaRecorder"));
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
        assertTrue(recorder.getOutputPath(), recorder.getOutputPath().contains("/Flood_Warning_"));

        // Revoking calls the projection's onStop callback, the same path a stop from the system
        // takes.
        consent.revoke();
        // Idling runs whatever the stop posted to the main looper before the state is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, recorder.getState());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(recorder.getOutputPath()));
    }
}
