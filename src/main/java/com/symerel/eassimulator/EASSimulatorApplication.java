/*
 * Returns a default WorkManager configuration; the builder sets no custom options.
 */
package com.symerel.eassimulator;

import android.app.Application;

import androidx.work.Configuration;

/**
 * The application. It hands WorkManager its configuration, so WorkManager starts on demand the
 * first time a screen asks for it.
 */
public class EASSimulatorApplication extends Application implements Configuration.Provider {

    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }
}
