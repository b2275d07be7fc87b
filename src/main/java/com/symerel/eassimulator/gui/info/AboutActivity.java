/*
 * Shows the about screen by inflating the about layout when the activity is created, and holds no
 * state.
 */
package com.symerel.eassimulator.gui.info;

import SoundResources.LayoutIds;

import android.app.Activity;
import android.os.Bundle;

public class AboutActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.activityAbout);

    }
}
