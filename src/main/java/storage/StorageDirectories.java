/*
 * Maps each ExportDirectoryType to a folder for RecorderOutput and names the default one.
 */
package storage;

import android.content.Context;
import android.os.Environment;

import java.io.File;

import com.symerel.eassimulator.recording.ExportDirectoryType;

/**
 * The two folders a recorded video can be written to, as offered by the record dialog.
 */
public abstract class StorageDirectories {

    /**
     * The place a new recording uses until another one is chosen, the same as a new
     * RecordCommand's.
     */
    public static ExportDirectoryType defaultLocation() {
        return ExportDirectoryType.PUBLIC_EXTERNAL_FILES_DIR;
    }

    /**
     * The app's own movies folder on the external storage. It is removed with the app.
     */
    public static File getAppDirectory(Context context) {
        // getExternalFilesDir returns null when shared storage is not available.
        return context.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
    }

    /**
     * The shared movies folder, where gallery apps find the videos.
     */
    public static File getPublicDirectory(Context context) {
        // Shared by all apps, so videos here stay after the app is removed.
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
    }
}
