/*
 * Constants travel by name, so renaming one breaks record commands already serialized with the old
 * name.
 */
package com.symerel.eassimulator.recording;

/**
 * Where a recorded video is written: the app's own external files folder, or the public movies
 * folder. It travels inside serialized record commands and intent extras.
 */
public enum ExportDirectoryType {
    APP_EXTERNAL_FILES_DIRS,
    PUBLIC_EXTERNAL_FILES_DIR
}
