/*
 * Tests the built-in preset list, which is opened from the main screen's button using the intent
 * that button starts. Each preset is an adapter item keyed by `FileName`. The tests build rows by
 * calling the adapter's `getView` directly rather than reading laid-out children. That way, state
 * held in the adapter can be checked on fresh and recycled views. The tests cover the preset
 * count, the free edition refusing a restricted preset, how details expand, the copy intent sent
 * to the editor, and the upgrade link.
 */
package com.symerel.eassimulator.gui.listEASAlerts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.symerel.eassimulator.R;
import com.symerel.eassimulator.alert.AlertMessage;
import com.symerel.eassimulator.free.MainActivity;
import com.symerel.eassimulator.gui.editEASAlert.EditEASAlertActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class ListDefaultEASAlertsActivityTest {

    private ListDefaultEASAlertsActivity list;
    private ListView listView;

    /** Opens the list as a user does: the main screen's "Default alerts" button. */
    @Before
    public void openFromMainScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.defaultAlertsButton).performClick();
        Intent intent = nextStarted(main, ListDefaultEASAlertsActivity.class);
        list = Robolectric.buildActivity(ListDefaultEASAlertsActivity.class, intent).setup().get();
        listView = list.findViewById(R.id.alerts_list);
        // Clears what setup started, so each test reads only the intents that its own clicks
        // produce.
        shadowOf(list).clearNextStartedActivities();
    }

    /**
     * Pops started intents until one targets `target`, skipping any intent without a component. It
     * gives null once the queue is empty, and any intent it skips is lost.
     */
    static Intent nextStarted(Activity activity, Class<?> target) {
        Intent intent;
        while ((intent = shadowOf(activity).getNextStartedActivity()) != null)
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(target.getName()))
                return intent;
        return null;
    }

    /**
     * Adapter items are `HashMap`s whose `FileName` entry holds the preset's name. An unknown name
     * throws with that name as the message.
     */
    private int positionOf(String presetName) {
        for (int i = 0; i < listView.getCount(); i++)
            if (presetName.equals(((HashMap<?, ?>) listView.getItemAtPosition(i)).get("FileName")))
                return i;
        throw new AssertionError(presetName);
    }

    private View row(int position) {
        // Passing a null `convertView` inflates a fresh row bound to `position`, one that is not
        // attached to the list.
        return listView.getAdapter().getView(position, null, listView);
    }

    @Test
    public void listsThe17Presets() {
        // Preset rows offer copy but no edit; the first one is `EAS Test`.
        assertEquals(17, listView.getCount());
        View first = row(0);
        assertEquals("EAS Test", ((android.widget.TextView) first.findViewById(R.id.title)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.copyButton).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.editButton).getVisibility());
    }

    @Test
    public void freeEditionRefusesNoPermissionPreset() {
        int position = positionOf("Nuclear1");
        View row = row(position);
        // The id passed equals the position, as the test assumes the adapter uses.
        listView.performItemClick(row, position, position);

        // The free edition answers a restricted preset with a toast, and its details stay hidden.
        assertEquals(list.getString(R.string.alert_not_permitted), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, row.findViewById(R.id.alert_details).getVisibility());
    }

    @Test
    public void tapTogglesDetailsAndSelection() {
        View row = row(0);
        listView.performItemClick(row, 0, 0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.alert_details).getVisibility());
        // A recycled row shows the details of the position it is bound to.
        assertEquals(View.GONE, listView.getAdapter().getView(1, row, listView).findViewById(R.id.alert_details).getVisibility());
        // Rebinding position 0 shows the details again, so the expanded state is kept per position
        // by the adapter rather than on the view.
        assertEquals(View.VISIBLE, listView.getAdapter().getView(0, row, listView).findViewById(R.id.alert_details).getVisibility());

        // A second tap on the same position collapses it again, on the current view and on a
        // rebound one.
        listView.performItemClick(row, 0, 0);
        assertEquals(View.GONE, row.findViewById(R.id.alert_details).getVisibility());
        assertEquals(View.GONE, listView.getAdapter().getView(0, row, listView).findViewById(R.id.alert_details).getVisibility());
    }

    @Test
    public void copyOpensEditorHoldingThePreset() {
        // `Tornado1` is a preset name; the editor receives its title, background, description and
        // the copy flag.
        row(positionOf("Tornado1")).findViewById(R.id.copyButton).performClick();

        Intent intent = nextStarted(list, EditEASAlertActivity.class);
        assertNotNull(intent);
        AlertMessage alert = (AlertMessage) intent.getSerializableExtra("EASAlert");
        assertEquals("Tornado Warning - Oklahoma", alert.getTitle());
        assertEquals(R.drawable.tornado_background, alert.getBackgroundId());
        assertEquals("Oklahoma - U.S.A. (May 2013).", alert.getDescription());
        assertTrue(intent.getBooleanExtra("EditEASAlertActivity.isImportingOrCopying", false));
    }

    @Test
    public void upgradeButtonOpensProListing() {
        list.findViewById(R.id.upgrade_button).performClick();

        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // Only the store scheme prefix is checked, not the id it names.
        assertTrue(intent.getDataString().startsWith("market://details?id="));
    }
}
