/*
 * Exercises the list of user-saved alerts, which lives in the app's files directory with one
 * serialized `AlertMessage` per file, named by title. Before each test, two such files are
 * written. Helpers then find rows by their title text, tap them, long-press them for the context
 * menu, and confirm whatever dialog opened last, idling the main looper after each step so
 * handlers finish. The tests check the results on disk, in the adapter count, in toasts and in
 * started intents. Export goes through a content provider registered under the `MediaStore`
 * authority, which writes into the cache directory. Import feeds serialized bytes through a picker
 * result.
 */
package com.symerel.eassimulator.gui.listEASAlerts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.symerel.eassimulator.R;
import com.symerel.eassimulator.alert.AlertMessage;
import com.symerel.eassimulator.free.MainActivity;
import com.symerel.eassimulator.gui.EASAlertPlayerActivity;
import com.symerel.eassimulator.gui.editEASAlert.EditEASAlertActivity;

import eas.alert.model.AlertDeserializer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ListCustomEASAlertsActivityTest {

    private Context context;

    @Before
    public void saveTwoAlerts() throws IOException {
        context = RuntimeEnvironment.getApplication();
        saveAlert("Tornado Drill");
        saveAlert("Flood Watch");
    }

    /** Writes the alert file as a pro save does: a serialized AlertMessage named after its title. */
    private void saveAlert(String title) throws IOException {
        // The file name is the alert title, so every title used here must be a valid file name.
        try (ObjectOutputStream out = new ObjectOutputStream(
                new FileOutputStream(new File(context.getFilesDir(), title)))) {
            out.writeObject(alert(title));
        }
    }

    private static AlertMessage alert(String title) {
        AlertMessage alert = new AlertMessage();
        alert.setTitle(title);
        alert.setDescription(title + " description");
        return alert;
    }

    /**
     * Deserializes a saved file so that a test can check the title stored inside it, not just that
     * the file exists.
     */
    private static AlertMessage read(File file) throws Exception {
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return (AlertMessage) in.readObject();
        }
    }

    private ListCustomEASAlertsActivity start() {
        ListCustomEASAlertsActivity activity =
                Robolectric.buildActivity(ListCustomEASAlertsActivity.class).setup().get();
        // Lets any work posted during setup finish before rows are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static ListView list(Activity activity) {
        return activity.findViewById(R.id.customAlertsList);
    }

    /** The row showing the alert with this title. */
    private static View row(Activity activity, String title) {
        ListView list = list(activity);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView rowTitle = list.getChildAt(i).findViewById(R.id.title);
            // `contentEquals` compares against the `CharSequence` text without needing it to be a
            // `String`.
            if (title.contentEquals(rowTitle.getText()))
                return list.getChildAt(i);
        }
        throw new AssertionError("no row for " + title);
    }

    /**
     * Derives the position and item id from the row, then goes through `performItemClick`, which
     * reaches the list's item-click listener the way a real tap does.
     */
    private static void tap(Activity activity, String title) {
        ListView list = list(activity);
        View row = row(activity, title);
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    /** Long-presses the row, then picks the context menu's item with this title. */
    private static void contextMenu(Activity activity, String title, int itemTitle) {
        // `performLongClick` returns false when nothing handles the long press, so this fails when
        // the row has no context menu.
        assertTrue(row(activity, title).performLongClick());
        shadowOf(Looper.getMainLooper()).idle();
        // The context menu appears as a platform `AlertDialog`, unlike the appcompat dialogs the
        // activity builds itself.
        android.app.AlertDialog menu = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = menu.getListView();
        String wanted = activity.getString(itemTitle);
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            // Menu items are matched by their text, because positions depend on how the menu is
            // built.
            if (wanted.contentEquals(String.valueOf(items.getAdapter().getItem(i)))) {
                shadowOf(menu).clickOnItem(i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no context menu item " + wanted);
    }

    private static AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Clicks the positive button of the most recent dialog, then idles so the click handler's work
     * completes.
     */
    private static void clickPositive() {
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Opens the rename dialog from the context menu, types the name into its field, and confirms.
     */
    private static void rename(Activity activity, String title, String newName) {
        contextMenu(activity, title, R.string.rename);
        EditText field = latestDialog().findViewById(R.id.newAlertName);
        field.setText(newName);
        clickPositive();
    }

    @Test
    public void customAlertsButtonOnMainScreenListsSavedAlerts() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.customAlertsButton).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Skips the other intents queued by the main screen until the one aimed at the list
        // activity turns up.
        while (!ListCustomEASAlertsActivity.class.getName().equals(intent.getComponent().getClassName()))
            intent = shadowOf(main).getNextStartedActivity();

        ListCustomEASAlertsActivity activity =
                Robolectric.buildActivity(ListCustomEASAlertsActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // Exactly the two alerts written in `@Before`.
        assertEquals(2, list(activity).getAdapter().getCount());
        row(activity, "Tornado Drill");
        row(activity, "Flood Watch");
    }

    @Test
    public void tapShowsAndHidesDetails() {
        ListCustomEASAlertsActivity activity = start();
        // The same details view is held across both taps, so the toggle must act on that view in
        // place.
        View details = row(activity, "Flood Watch").findViewById(R.id.alert_details);
        assertEquals(View.GONE, details.getVisibility());

        tap(activity, "Flood Watch");
        assertEquals(View.VISIBLE, details.getVisibility());
        tap(activity, "Flood Watch");
        assertEquals(View.GONE, details.getVisibility());
    }

    @Test
    public void editOpensEditorWithTheAlert() {
        ListCustomEASAlertsActivity activity = start();
        // The row is tapped open first, before its edit button is clicked.
        tap(activity, "Tornado Drill");
        row(activity, "Tornado Drill").findViewById(R.id.editButton).performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditEASAlertActivity.class.getName(), intent.getComponent().getClassName());
        // The editor receives the whole `AlertMessage` as a serializable extra.
        assertEquals("Tornado Drill", ((AlertMessage) intent.getSerializableExtra("EASAlert")).getTitle());
    }

    @Test
    public void useOpensPlayerWithTheAlert() {
        ListCustomEASAlertsActivity activity = start();
        tap(activity, "Flood Watch");
        row(activity, "Flood Watch").findViewById(R.id.useButton).performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(EASAlertPlayerActivity.class.getName(), intent.getComponent().getClassName());
        // The player receives the alert as a byte-array command, which `AlertDeserializer` turns
        // back into an alert.
        byte[] command = intent.getByteArrayExtra("com.pjp.eassimulator.playEASAlertCommand");
        assertEquals("Flood Watch", AlertDeserializer.deserialize(command).getTitle());
    }

    @Test
    public void renameMovesTheAlertToItsNewName() throws Exception {
        ListCustomEASAlertsActivity activity = start();
        rename(activity, "Tornado Drill", "Siren Test");

        // The rename removes the old file, writes the new file with its inner title updated, and
        // leaves the count at 2.
        assertFalse(new File(context.getFilesDir(), "Tornado Drill").exists());
        assertEquals("Siren Test", read(new File(context.getFilesDir(), "Siren Test")).getTitle());
        row(activity, "Siren Test");
        assertEquals(2, list(activity).getAdapter().getCount());
    }

    @Test
    public void renameRefusesAnExistingNameAndReplacesSlashes() throws Exception {
        ListCustomEASAlertsActivity activity = start();
        // Renaming to a name already in use must show a toast and leave both files untouched.
        rename(activity, "Tornado Drill", "Flood Watch");

        assertEquals(activity.getString(R.string.alertNameExists), ShadowToast.getTextOfLatestToast());
        assertEquals("Tornado Drill", read(new File(context.getFilesDir(), "Tornado Drill")).getTitle());
        assertEquals("Flood Watch", read(new File(context.getFilesDir(), "Flood Watch")).getTitle());

        // A slash cannot be part of a file name: the field replaces it as it is typed.
        contextMenu(activity, "Flood Watch", R.string.rename);
        EditText field = latestDialog().findViewById(R.id.newAlertName);
        field.setText("Day 1/2");
        // The text filter rewrites `/` as `_` and warns with a toast.
        assertEquals("Day 1_2", field.getText().toString());
        assertEquals(activity.getString(R.string.invalid_name_characters), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deleteRemovesTheAlertAfterConfirmation() {
        ListCustomEASAlertsActivity activity = start();
        contextMenu(activity, "Flood Watch", R.string.delete);
        // Until the confirmation dialog is accepted, the file is still present.
        assertTrue(new File(context.getFilesDir(), "Flood Watch").exists());

        clickPositive();

        assertFalse(new File(context.getFilesDir(), "Flood Watch").exists());
        assertTrue(new File(context.getFilesDir(), "Tornado Drill").exists());
        assertEquals(1, list(activity).getAdapter().getCount());
        // The confirmation toast begins with the quoted title.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("\"Flood Watch\""));
    }

    @Test
    public void exportWritesTheAlertToDownloads() throws Exception {
        // Export inserts into `MediaStore`, so registering `DownloadsProvider` under that
        // authority routes the write into the cache directory.
        Robolectric.setupContentProvider(DownloadsProvider.class, MediaStore.AUTHORITY);
        ListCustomEASAlertsActivity activity = start();
        contextMenu(activity, "Tornado Drill", R.string.export);
        clickPositive();

        // The provider joins the relative path and the display name, so this path shows the alert
        // was exported as `<title>.easSimulation` under `Download`.
        File exported = new File(context.getCacheDir(), "Download/Tornado Drill.easSimulation");
        assertEquals("Tornado Drill", read(exported).getTitle());
        assertEquals(activity.getString(R.string.saved_to_downloads), ShadowToast.getTextOfLatestToast());
    }

    /** Hands the picker's result to the list, as the document picker would. */
    private static void importFile(ListCustomEASAlertsActivity activity, Object alert) throws IOException {
        shadowOf(activity).clickMenuItem(R.id.menuImport);
        clickPositive();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(alert);
        }
        Uri uri = Uri.parse("content://com.example.documents/picked.easSimulation");
        // After this registration, opening an input stream on `uri` through the resolver returns
        // the serialized bytes.
        shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(bytes.toByteArray()));
        // Delivers the result as the picker would, with `RESULT_OK` and the chosen URI as data.
        // `idle` lets the import finish.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(uri));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void importSavesTheChosenFileWhileUnderTheFreeLimit() throws Exception {
        ListCustomEASAlertsActivity activity = start();
        importFile(activity, alert("Amber Alert"));

        // The imported alert is saved under its own title, which brings the list from 2 alerts to
        // 3.
        assertEquals("Amber Alert", read(new File(context.getFilesDir(), "Amber Alert")).getTitle());
        assertEquals(activity.getString(R.string.importedAlertName), ShadowToast.getTextOfLatestToast());
        assertEquals(3, list(activity).getAdapter().getCount());
    }

    @Test
    public void importRefusesAFileThatHoldsNoAlert() throws Exception {
        ListCustomEASAlertsActivity activity = start();
        // A `Date` deserializes without error but is not an `AlertMessage`, so nothing is saved.
        importFile(activity, new java.util.Date(0));

        // Counting the files checks that no extra file of any name was written.
        assertEquals(2, context.getFilesDir().listFiles().length);
        assertEquals(2, list(activity).getAdapter().getCount());
    }

    @Test
    public void importAtTheFreeLimitShowsTheSnackbarAndSavesNothing() throws Exception {
        // A third saved file brings the list to the free limit of 3 before the import is tried.
        saveAlert("Amber Alert");
        ListCustomEASAlertsActivity activity = start();
        importFile(activity, alert("Blizzard Warning"));

        assertFalse(new File(context.getFilesDir(), "Blizzard Warning").exists());
        assertEquals(3, context.getFilesDir().listFiles().length);
        TextView snackbar = activity.getWindow().getDecorView()
                .findViewById(com.google.android.material.R.id.snackbar_text);
        assertNotNull(snackbar);
        // The message's `[NUMBER]` placeholder is filled with the limit, 3.
        assertEquals(activity.getString(R.string.maxAlertsReached).replace("[NUMBER]", "3"),
                snackbar.getText().toString());
    }

    /** Stands in for MediaStore's downloads: each inserted entry is written to a file under cache/Download. */
    public static class DownloadsProvider extends ContentProvider {
        /**
         * Counts inserts, so each returned URI is unique: the first is `<uri>/1`.
         */
        private int entries;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Builds `cache/<RELATIVE_PATH>` and creates any missing directories, so the file can
            // be opened inside it.
            File dir = new File(getContext().getCacheDir(), values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
            dir.mkdirs();
            Uri entry = Uri.withAppendedPath(uri, Integer.toString(++entries));
            try {
                // Registers a file stream for the new URI, so whatever the app writes to that URI
                // lands in the file named by `DISPLAY_NAME`. When the file cannot be opened,
                // `insert` gives null.
                shadowOf(getContext().getContentResolver()).registerOutputStream(entry,
                        new FileOutputStream(new File(dir, values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME))));
            } catch (FileNotFoundException e) {
                return null;
            }
            return entry;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
