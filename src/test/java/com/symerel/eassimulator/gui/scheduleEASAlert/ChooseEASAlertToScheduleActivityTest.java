/*
 * Checks how the alert chooser answers a tap. chooseAt starts the chooser with the free edition
 * extra, expands one group and clicks a child by its flat list position; the tests then read
 * whether the activity finished and what result it set. Group 0 lists the presets and group 1 the
 * alerts found among the app's private files, where a file that does not deserialize as an alert
 * is left out.
 */
package com.symerel.eassimulator.gui.scheduleEASAlert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ExpandableListView;

import com.symerel.eassimulator.R;
import com.symerel.eassimulator.alert.AlertMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.List;
import java.util.Map;

import app.alert.presets.AlertPresets;

@RunWith(RobolectricTestRunner.class)
public class ChooseEASAlertToScheduleActivityTest {

    private static ChooseEASAlertToScheduleActivity chooseAt(int group, int child) {
        // The chooser reads the edition from this extra; with FREE, presets whose Permission is NO
        // are refused, as the second test expects.
        Intent intent = new Intent().putExtra("Version", "FREE");
        ChooseEASAlertToScheduleActivity chooser =
                Robolectric.buildActivity(ChooseEASAlertToScheduleActivity.class, intent).setup().get();
        ExpandableListView list = chooser.findViewById(R.id.alerts_expandable_list);
        list.expandGroup(group);
        // performItemClick takes a flat position, which counts group headers and the children of
        // expanded groups, so the packed child position is converted first.
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child)), 0);
        return chooser;
    }

    @Test
    public void savedAlertsAreTheSecondGroupAndThePickedOneIsReturned() throws Exception {
        // A saved alert as a pro save writes it, and a file that holds no alert.
        Context context = RuntimeEnvironment.getApplication();
        AlertMessage saved = new AlertMessage();
        saved.setTitle("My alert");
        saved.setDescription("Saved by hand");
        // Saved alerts are Java-serialized objects in the app's private files, named by their
        // title; mode 0 is MODE_PRIVATE.
        try (ObjectOutputStream out = new ObjectOutputStream(context.openFileOutput("My alert", 0))) {
            out.writeObject(saved);
        }
        // A private file that holds no serialized alert, which the chooser has to skip.
        try (FileOutputStream out = context.openFileOutput("notes.txt", 0)) {
            out.write("not an alert".getBytes());
        }

        ChooseEASAlertToScheduleActivity chooser = chooseAt(1, 0);

        ExpandableListView list = chooser.findViewById(R.id.alerts_expandable_list);
        // Only the serialized alert counts as a child of the second group, so notes.txt was
        // skipped.
        assertEquals(1, list.getExpandableListAdapter().getChildrenCount(1));
        assertTrue(chooser.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        Intent result = shadowOf(chooser).getResultIntent();
        // For a saved alert the name is the file name and the title comes from the object; both
        // are My alert here. IsDefault defaults to true in the lookup, so a missing extra fails
        // the check.
        assertEquals("My alert", result.getStringExtra("EASAlertName"));
        assertEquals("My alert", result.getStringExtra("EASAlertTitle"));
        assertFalse(result.getBooleanExtra("IsDefault", true));
    }

    @Test
    public void presetNotPermittedInTheFreeEditionIsNotReturned() {
        List<Map<String, String>> presets = AlertPresets.listPresets(RuntimeEnvironment.getApplication());
        int refused = 0;
        // Finds the first preset marked NO; if none exists, get runs past the list and throws,
        // failing the test.
        while (!presets.get(refused).get("Permission").equals("NO"))
            refused++;

        ChooseEASAlertToScheduleActivity chooser = chooseAt(0, refused);

        // A refused preset leaves the chooser open with no result set, so the result code stays
        // RESULT_CANCELED.
        assertFalse(chooser.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(chooser).getResultCode());
    }
}
