/*
 * Builds output file names for recordings and publishes finished videos; ScreenRecorder calls
 * newVideoFile before recording and publish after it.
 */
package com.symerel.eassimulator.recording;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.alert.presets.FileStorage;
import storage.StorageDirectories;

/**
 * Where a recording goes: a new video file in the chosen folder and, once it is written, the
 * media scanner, so gallery apps list the video.
 */
public class RecorderOutput {

    private final Context context;

    public RecorderOutput(Context context) {
        this.context = context;
    }

    /**
     * The file is named from the alert's title and the start time, so a later recording of the
     * same alert does not overwrite an earlier one. The folder is created when it is missing.
     */
    public File newVideoFile(String title, ExportDirectoryType exportDirectoryType) {
        // Any value other than APP_EXTERNAL_FILES_DIRS, null included, selects the public folder.
        File directory = (exportDirectoryType == ExportDirectoryType.APP_EXTERNAL_FILES_DIRS)
                ? StorageDirectories.getAppDirectory(context)
                : StorageDirectories.getPublicDirectory(context);
        // The result is ignored, so an existing folder is fine.
        directory.mkdirs();
        // Locale.US keeps ASCII digits on every device. Names have one-second resolution, e.g.
        // Alert_yyyyMMdd_HHmmss.mp4 with the fields filled in.
        String time = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        return new File(directory, FileStorage.sanitizeFileName(title) + "_" + time + ".mp4");
    }

    /**
     * Hands a finished video to the media scanner.
     */
    public void publish(File video) {
        // The MIME type tells the scanner the file is MP4 video; no completion callback is
        // registered.
        MediaScannerConnection.scanFile(context, new String[]{video.getAbsolutePath()},
                new String[]{"video/mp4"}, null);
    }
}
