/*
 * Shows a help screen by inflating the activity_help layout once on creation; it keeps no state
 * and reads no intent extras.
 */
package com.symerel.eassimulator.gui.editEASAlert;

import android.app.Activity;
import android.os.Bundle;

import com.symerel.eassimulator.R;

/**
 * Explains the editor's buttons.
 */
public class HelpActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_help);

    }
}
