/*
 * Drives the record flow of the default-alert list under Robolectric. The @Before step opens the
 * record dialog for the first preset and keeps its root view, so each test starts inside the
 * dialog. Tests press the dialog's buttons through click, which idles the main looper so that
 * fragment transactions and listeners finish before the assertions. commandOfStartedPlayer answers
 * the screen-capture consent and reads back the RecordCommand handed to the player, which checks
 * the dialog's choices end to end.
 */
package com.symerel.eassimulator.gui.recording;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import com.symerel.eassimulator.R;
import com.symerel.eassimulator.gui.EASAlertPlayerActivity;
import com.symerel.eassimulator.gui.listEASAlerts.ListDefaultEASAlertsActivity;
import com.symerel.eassimulator.recording.ExportDirectoryType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import eas.alert.model.AlertDeserializer;
import eas.alert.model.RecordCommand;
import storage.StorageDirectories;

/**
 * Recording a video up to the player: a default alert's Record button, the record dialog, the
 * screen-capture consent and the player started with it.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordVideoFragmentTest {

    private ListDefaultEASAlertsActivity activity;
    private View dialogView;

    @Before
    public void openRecordDialogOfFirstPreset() {
        // setup() runs the activity through create, start and resume, so its list and fragment
        // manager are live.
        activity = Robolectric.buildActivity(ListDefaultEASAlertsActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.alerts_list);
        // Under Robolectric the ListView has no child views until it is populated, and
        // getChildAt(0) would be null.
        shadowOf(list).populateItems();
        list.getChildAt(0).findViewById(R.id.recordButton).performClick();
        // The dialog fragment is shown by a transaction posted to the main looper; idling commits
        // it before the lookup by tag.
        shadowOf(Looper.getMainLooper()).idle();
        RecordVideoFragment fragment = (RecordVideoFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(RecordVideoFragment.TAG);
        assertNotNull(fragment);
        // requireView throws when the fragment has no view, so a dialog that failed to inflate
        // fails here rather than inside a test.
        dialogView = fragment.requireView();
    }

    private void click(int id) {
        dialogView.findViewById(id).performClick();
        // Idling after each click lets the work a click posts, such as dismissing the dialog or
        // toggling views, finish before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private RecordCommand commandOfStartedPlayer() {
        // Save starts the consent screen for a result; taking that request off the queue gives the
        // intent to answer.
        ShadowActivity.IntentForResult consent = shadowOf(activity).getNextStartedActivityForResult();
        // RESULT_OK with a non-null data intent is the granted case, and only after it is a player
        // expected to start.
        shadowOf(activity).receiveResult(consent.intent, Activity.RESULT_OK, new Intent("consent"));
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(EASAlertPlayerActivity.class.getName(), player.getComponent().getClassName());
        // The player receives the alert as serialized bytes under the play-command extra;
        // deserializing them gives the alert whose RecordCommand holds the dialog's choices.
        return AlertDeserializer.deserialize(player.getByteArrayExtra("com.pjp.eassimulator.playEASAlertCommand"))
                .getRecordCommand();
    }

    @Test
    public void saveAsksForConsentThenPlayerRecordsWithChosenSettings() {
        EditText duration = dialogView.findViewById(R.id.duration_edit_text);
        // Defaults before any change: 30 seconds, the pro warning shown instead of the pro
        // features, and the public directory selected.
        assertEquals("30", duration.getText().toString());
        assertEquals(View.VISIBLE, dialogView.findViewById(R.id.pro_warning_label).getVisibility());
        assertEquals(View.GONE, dialogView.findViewById(R.id.pro_features_label).getVisibility());
        RadioButton app = dialogView.findViewById(R.id.storage_app_radio);
        RadioButton pub = dialogView.findViewById(R.id.storage_public_radio);
        // The storage labels end with the resolved directory paths, so they are compared with
        // StorageDirectories rather than with fixed text.
        assertTrue(app.getText().toString().endsWith(StorageDirectories.getAppDirectory(activity).getAbsolutePath()));
        assertTrue(pub.getText().toString().endsWith(StorageDirectories.getPublicDirectory(activity).getAbsolutePath()));
        assertTrue(pub.isChecked());

        // The advanced export options start hidden and the advanced settings button reveals them.
        assertEquals(View.GONE, dialogView.findViewById(R.id.advanced_export_layout).getVisibility());
        click(R.id.advanced_settings_button);
        assertEquals(View.VISIBLE, dialogView.findViewById(R.id.advanced_export_layout).getVisibility());
        // 20 is within the free limit of 30, so the field keeps it, unlike 31 in the next test.
        duration.setText("20");
        click(R.id.storage_app_radio);
        click(R.id.segment_1000_radio);
        click(R.id.save_button);

        assertNull(activity.getSupportFragmentManager().findFragmentByTag(RecordVideoFragment.TAG));
        ShadowActivity.IntentForResult consent = shadowOf(activity).peekNextStartedActivityForResult();
        Intent expected = ((MediaProjectionManager) activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE))
                .createScreenCaptureIntent();
        // Intent does not override equals, so the consent request is checked by resolving to the
        // same component as the system's screen-capture intent.
        assertEquals(expected.getComponent(), consent.intent.getComponent());

        RecordCommand command = commandOfStartedPlayer();
        // Traced through: 20 typed becomes the duration, the 1000 radio becomes the initial delay,
        // and the app radio becomes APP_EXTERNAL_FILES_DIRS.
        assertEquals(20, command.getDuration());
        assertEquals(1000, command.getInitialDelay());
        assertEquals(ExportDirectoryType.APP_EXTERNAL_FILES_DIRS, command.getExportVideoDirectoryType());
    }

    @Test
    public void freeEditionRefusesMoreThan30sAndEmptyFieldRecords30s() {
        EditText duration = dialogView.findViewById(R.id.duration_edit_text);
        duration.setText("31");
        // The field refuses 31 outright rather than clamping it, and saving with the field empty
        // still records 30 seconds.
        assertEquals("", duration.getText().toString());
        click(R.id.save_button);

        RecordCommand command = commandOfStartedPlayer();
        assertEquals(30, command.getDuration());
        // With no segment radio pressed the initial delay is 100, and the public directory stays
        // selected.
        assertEquals(100, command.getInitialDelay());
        assertEquals(ExportDirectoryType.PUBLIC_EXTERNAL_FILES_DIR, command.getExportVideoDirectoryType());
    }

    @Test
    public void cancelOrRefusedConsentStartsNoPlayer() {
        click(R.id.cancel_button);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(RecordVideoFragment.TAG));
        // Cancel dismisses the dialog without asking for consent, so nothing was started for a
        // result.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        ListView list = activity.findViewById(R.id.alerts_list);
        // The dialog is opened again from the list, since cancelling removed it.
        list.getChildAt(0).findViewById(R.id.recordButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.getSupportFragmentManager().findFragmentByTag(RecordVideoFragment.TAG)
                .requireView().findViewById(R.id.save_button).performClick();
        ShadowActivity.IntentForResult consent = shadowOf(activity).getNextStartedActivityForResult();
        // Clears the started intents, so the check below sees only what the refused consent
        // starts.
        shadowOf(activity).clearNextStartedActivities();
        // RESULT_CANCELED with null data is the result for a declined consent; no player may
        // follow it.
        shadowOf(activity).receiveResult(consent.intent, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
