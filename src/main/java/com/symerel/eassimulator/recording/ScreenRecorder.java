/*
 * start and stop share the recorder, display and file fields and are synchronized, so stops
 * arriving from the recorder's info listener or the projection's callback cannot interleave with
 * each other or with start. stop hands the finished file to RecorderOutput for publishing.
 */
package com.symerel.eassimulator.recording;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;

import java.io.File;
import java.io.IOException;

/**
 * Records the screen into a video file: the MediaProjection mirrors the display into a
 * VirtualDisplay that draws on the input surface of a MediaRecorder. Recording ends when the
 * duration is reached, when the projection is stopped, or by stop().
 */
public class ScreenRecorder {

    private static final String LOG_TAG = "ScreenRecorder";

    private final Context context;
    private final RecorderOutput output;
    private final MediaProjection projection;
    private final String title;
    /**
     * Passed to MediaRecorder.setMaxDuration, in milliseconds.
     */
    private final int durationMs;
    private final ExportDirectoryType exportDirectoryType;

    /**
     * Null before start and after stop; stop uses this to return at once on repeat calls.
     */
    private MediaRecorder mediaRecorder;
    private VirtualDisplay virtualDisplay;
    private File videoFile;

    public ScreenRecorder(Context context, RecorderOutput output, MediaProjection projection, String title, int durationMs, ExportDirectoryType exportDirectoryType) {
        this.context = context;
        this.output = output;
        this.projection = projection;
        this.title = title;
        this.durationMs = durationMs;
        this.exportDirectoryType = exportDirectoryType;
    }

    /**
     * The video has the size of the default display, rounded down to even numbers as the
     * H.264 encoder needs.
     */
    public synchronized void start() throws IOException {
        DisplayMetrics metrics = new DisplayMetrics();
        ((DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE))
                .getDisplay(Display.DEFAULT_DISPLAY).getRealMetrics(metrics);
        // Clearing the lowest bit rounds down to even, e.g. 1081 becomes 1080.
        int width = metrics.widthPixels & ~1;
        int height = metrics.heightPixels & ~1;

        videoFile = output.newVideoFile(title, exportDirectoryType);
        Log.d(LOG_TAG, "start() " + width + "x" + height + ", " + durationMs + " ms -> " + videoFile);

        mediaRecorder = new MediaRecorder();
        // MediaRecorder needs this order: source, then output format, then encoder and size
        // settings, then output file and prepare.
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        mediaRecorder.setVideoSize(width, height);
        mediaRecorder.setVideoFrameRate(30);
        // 6 Mbit/s at 30 frames per second.
        mediaRecorder.setVideoEncodingBitRate(6000000);
        mediaRecorder.setMaxDuration(durationMs);
        mediaRecorder.setOutputFile(videoFile.getAbsolutePath());
        // Fires once the maximum duration is reached and ends recording through stop.
        mediaRecorder.setOnInfoListener((mr, what, extra) -> {
            if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED)
                stop();
        });
        // prepare must run before getSurface, whose surface the virtual display draws into.
        mediaRecorder.prepare();

        // A callback must be registered before a virtual display is created. The projection
        // stops when the user revokes it.
        projection.registerCallback(new MediaProjection.Callback() {
            @Override
            public void onStop() {
                stop();
            }
        }, new Handler(Looper.getMainLooper()));
        virtualDisplay = projection.createVirtualDisplay("EASSimulatorRecording", width, height,
                metrics.densityDpi, DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                mediaRecorder.getSurface(), null, null);
        // Started last, after the display is attached to the recorder's surface.
        mediaRecorder.start();
    }

    /**
     * Finishes the video and releases the recorder, the display and the projection. Once
     * stopped, later calls do nothing. When the recorder cannot finish the video, the exception
     * is passed on after everything is released, and the video is not published.
     */
    public synchronized void stop() {
        if (mediaRecorder == null)
            return;
        try {
            // MediaRecorder.stop throws a RuntimeException when no valid video was recorded, which
            // skips publish.
            mediaRecorder.stop();
            output.publish(videoFile);
        } finally {
            mediaRecorder.release();
            // Cleared before projection.stop, whose onStop callback calls stop again; that call
            // then returns at once.
            mediaRecorder = null;
            if (virtualDisplay != null)
                virtualDisplay.release();
            projection.stop();
        }
    }
}
