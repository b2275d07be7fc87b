/*
 * Lists saved custom EAS alerts by deserializing every file in the app's private files directory,
 * and lets the user rename, delete, export or import them. loadAlerts rebuilds the list on every
 * onStart and after renames and free imports. Each row is a map with File, Type, FileName, Title
 * and Description keys that the context-menu actions read back through the adapter. The file
 * chosen for export is kept in pendingExportFileName across dialogs, callbacks and instance-state
 * saves. Imports arrive in onActivityResult.
 */
package com.symerel.eassimulator.gui.listEASAlerts;

import SoundResources.LayoutIds;
import SoundResources.MenuIds;
import SoundResources.ResId;
import SoundResources.StringIds;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import app.alert.presets.AppUsageHelper;
import app.alert.presets.FileStorage;
import app.alertlist.AlertListAdapter;
import app.ui.BaseEasAlertActivity;

import com.symerel.eassimulator.alert.AlertMessage;
import com.symerel.eassimulator.gui.editEASAlert.EditEASAlertActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.HashMap;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public class ListCustomEASAlertsActivity extends BaseEasAlertActivity {
    /**
     * Holds the FileName of the alert being exported, from the confirm dialog until the permission
     * or activity-result callback finishes the export. onCreate restores it from the launching
     * intent or from saved state.
     */
    private String pendingExportFileName = "";

    private void exportAlertFile(DialogInterface dialog, int which) {
        try {
            // The boolean result is not used on this path. An IOException is only printed, and no
            // export event is logged here.
            FileStorage.exportToDownloads(this, pendingExportFileName);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void toggleDetails(AdapterView<?> parent, View view, int position,
                               long id) {
        // Tapping a row flips its details panel between GONE and VISIBLE, then tells the adapter
        // to toggle the selection at the same position.
        View detailsView = view.findViewById(ResId.alertDetails);
        if (detailsView.getVisibility() == View.GONE)
            detailsView.setVisibility(View.VISIBLE);
        else
            detailsView.setVisibility(View.GONE);

        alertsAdapter.toggleSelected(position);
    }

    private void renameAlert(EditText newNameEditText, String fileNameWithOldAlertName, DialogInterface dialog, int which) {
        try {
            // The text is read when Rename is pressed, after the watcher has sanitized it.
            String newName = newNameEditText.getText().toString();
            // Checks the new name against existing files before loading anything. On a clash, only
            // a toast is shown and nothing on disk changes.
            if(!FileStorage.fileExists(this, newName))
            {
                AlertMessage renamedAlert = FileStorage.loadSimulation(this, fileNameWithOldAlertName);
                // Only the title of the loaded alert changes; everything else is saved back as it
                // was.
                renamedAlert.setTitle(newName);

                // The last argument joins the old file name, the localized renamed-to text and the
                // new name with spaces. For example, old "A" and new "B" give "A <renamedTo> B".
                boolean saved = FileStorage.saveSimulation(this, renamedAlert,
                        fileNameWithOldAlertName + " " + getResources().getString(StringIds.renamedTo) + " " + newName);
                if(saved)
                {
                    // The old file is deleted only after the save reports success, so a failed
                    // save leaves the original alert in place. The list is then rebuilt from disk.
                    FileStorage.deleteFile(this, fileNameWithOldAlertName);
                    loadAlerts();
                }

            }
            else
                Toast.makeText(getApplicationContext(), getResources().getString(StringIds.alertNameExists), Toast.LENGTH_LONG).show();
        }
        catch(Exception e)
        {
            // Any exception from loading, saving, deleting or reloading ends in the same
            // rename-failed toast.
            Toast.makeText(getApplicationContext(), getResources().getString(StringIds.renameFailed), Toast.LENGTH_LONG).show();
        }
    }

    private void logDeserializationFailure(Exception e) {
        // Records the exception text and the current saved-file count. Logging errors are
        // swallowed, so a failed log never stops the list from loading.
        try {
            Bundle bundle = new Bundle();
            bundle.putInt("custom_alert_count", FileStorage.countSavedFiles(this));
            bundle.putString("exception", e.toString());
            analytics.logEvent("eas_alert_deserialization_failed", bundle);
        } catch (Exception err) {}
    }

    private void deleteAlert(String filePath, long id, HashMap<String, String> itemData,
                             DialogInterface dialog, int which) {
        File file = new File(filePath);
        // The row and the toast appear only when File.delete reports success. A failed delete
        // leaves the list unchanged and shows nothing.
        if (file.delete() != false) {
            // The context-menu id is used as the adapter position, the same way confirmDelete used
            // it with getItem.
            alertsAdapter.removeItem((int) id);
            alertsAdapter.notifyDataSetChanged();
            // The toast names the alert by its Title from the row map, not by its file name.
            Toast.makeText(this, "\"" + itemData.get("Title") + "\" " + getResources().getString(StringIds.alertDeleted)
                    + ".", Toast.LENGTH_LONG).show();
        }
    }

    private void logExport(boolean success) {
        try {
            Bundle bundle = new Bundle();
            // Logs whether the export helper reported success, together with the saved-file count.
            bundle.putInt("custom_alert_count", FileStorage.countSavedFiles(this));
            bundle.putBoolean("success", success);
            analytics.logEvent("eas_alert_exported", bundle);
        } catch (Exception err) {}
    }

    private void startImport(DialogInterface dialog, int which) {
        // Opens the document picker through FileStorage. The picked file is handled in
        // onActivityResult.
        FileStorage.openFilePicker(this);
    }

    private void logImported() {
        try {
            Bundle bundle = new Bundle();
            bundle.putInt("custom_alert_count", FileStorage.countSavedFiles(this));
            analytics.logEvent("eas_alert_imported", bundle);
        } catch (Exception err) {}
    }

    private void logImportBlocked() {
        try {
            Bundle bundle = new Bundle();
            bundle.putInt("custom_alert_count", FileStorage.countSavedFiles(this));
            // Logs a free-edition import that was refused because the saved-file cap was reached.
            analytics.logEvent("eas_alert_not_imported_max_reached", bundle);
        } catch (Exception err) {}
    }

    /**
     * Rebuilds the list from scratch. Every entry in getFilesDir is treated as a serialized
     * AlertMessage, and each one that reads back becomes a row. If listFiles returns null, the
     * list is simply empty.
     */
    private void loadAlerts() {
        ArrayList<HashMap<String,String>> savedAlerts =
                new ArrayList<HashMap<String,String>>();

        // The ListView is looked up again on every load. That is safe because the layout is set
        // once in onCreate, before onStart calls this method.
        listView = (ListView) this.findViewById(ResId.customAlertsList);
        File[] allFiles = this.getFilesDir().listFiles();
        if(allFiles != null)
        {
            Log.d("Files", "Size: "+ allFiles.length );
            for (int i=0; i < allFiles.length; i++){
                // try-with-resources closes the file stream even when deserialization throws. The
                // ObjectInputStream is closed explicitly only on the success path.
                try(FileInputStream fis = openFileInput(allFiles[i].getName()))
                {
                    Log.d("Files", "FileName:" + allFiles[i].getName() );

                    ObjectInputStream is = new ObjectInputStream(fis);
                    // A file holding some other object type throws ClassCastException here. The
                    // generic catch below skips it and leaves it on disk.
                    AlertMessage savedAlert = (AlertMessage) is.readObject();

                    String title = savedAlert.getTitle();
                    String shortDescription = savedAlert.getDescription();

                    HashMap<String,String> map = new HashMap<String,String>();
                    // The absolute path is what deleteAlert later removes. FileName is what rename
                    // and export pass to FileStorage.
                    map.put("File", allFiles[i].getAbsolutePath());
                    map.put("Type", "Custom");
                    map.put("FileName", allFiles[i].getName());
                    map.put("Title", title);
                    map.put("Description", shortDescription);

                    savedAlerts.add(map);

                    is.close();
                }
                catch(InvalidClassException e)
                {
                    // Saved alerts from an incompatible class version are discarded
                    logDeserializationFailure(e);
                    try {
                        // After deletion the file is not read or logged again on later loads. A
                        // failing delete is only printed.
                        allFiles[i].delete();
                    } catch (Exception e1) {
                        e.printStackTrace();
                    }
                    e.printStackTrace();
                } catch (Exception e) {
                    // Other failures, such as a corrupt stream, leave the file in place, so the
                    // same error is logged again on every load.
                    logDeserializationFailure(e);
                    e.printStackTrace();
                }
            }
        }

        // A fresh adapter replaces the old one on each load, so any state held by the previous
        // adapter is dropped.
        alertsAdapter = new AlertListAdapter(this, savedAlerts);
        listView.setAdapter(alertsAdapter);

        listView.setOnItemClickListener((parent,view,position,id) -> toggleDetails(parent,view,position,id));

        // Registering the list makes a long-press open the context menu built in
        // onCreateContextMenu, whose choices come back through onContextItemSelected.
        registerForContextMenu(listView);
    }

    public void confirmDelete(long id) {
        @SuppressWarnings("unchecked")
        HashMap<String, String> itemData = (HashMap<String, String>)alertsAdapter.getItem((int)id);
        String filePath = itemData.get("File");

        MaterialAlertDialogBuilder
                builder = new MaterialAlertDialogBuilder(this);
        // The path, id and row are captured now, so Delete acts on the row that was long-pressed,
        // even if the adapter changes while the dialog is open.
        builder.setTitle(StringIds.delete)
                .setMessage(getResources().getString(StringIds.deleteConfirmation))
                .setPositiveButton(StringIds.delete, (dialog, which) -> deleteAlert(filePath, id, itemData, dialog, which))
                .setNegativeButton(StringIds.cancel, null)
                .create()
                .show();
    }

    public void confirmExport(long id) {
        @SuppressWarnings("unchecked")
        HashMap<String, String> itemData = (HashMap<String, String>) alertsAdapter.getItem((int) id);
        // Kept in the field rather than passed along, because the export may finish later in
        // onRequestPermissionsResult or onActivityResult, which read it from there.
        pendingExportFileName = itemData.get("FileName");

        String exportMessage = getResources().getString(StringIds.exportMessage);
        new MaterialAlertDialogBuilder(this).setTitle(StringIds.exportTitle).
                setMessage(exportMessage).setPositiveButton(StringIds.export, (dialog, which) -> exportAlertFile(dialog, which)).
                setNegativeButton(StringIds.cancel, null).create().show();
    }

    public void showRenameDialog(long id) {
        @SuppressWarnings("unchecked")
        HashMap<String, String> itemData = (HashMap<String, String>) alertsAdapter.getItem((int) id);
        // Rename is driven by the file name, not the title. Both the alert that gets loaded and
        // the file that gets deleted come from it.
        final String fileNameToRename = itemData.get("FileName");

        View promptsView = LayoutInflater.from(this).inflate(LayoutIds.dialogRenameAlert, null);

        EditText newNameEditText = (EditText) promptsView.findViewById(ResId.newAlertName);

        newNameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try{
                    // Runs after every edit, passing this watcher to the sanitizer. Any exception
                    // is ignored so that typing is never interrupted.
                    FileStorage.sanitizeNameField(ListCustomEASAlertsActivity.this, newNameEditText, this);
                }
                catch(Exception err)
                {

                }

            }
        });

        // The EditText and file name are captured, so Rename reads the name typed at that moment
        // and acts on the row chosen when the dialog opened.
        new MaterialAlertDialogBuilder(this)
                .setTitle(StringIds.renameTitle)
                .setView(promptsView)
                .setPositiveButton(StringIds.rename, (dialog, which) -> renameAlert(newNameEditText, fileNameToRename, dialog, which))
                .setNegativeButton(StringIds.cancel, null)
                .create()
                .show();
    }

    public void showImportDialog() {
        // Picks the free or Pro import message and replaces [NUMBER] with 3, the same cap
        // onActivityResult enforces for free imports.
        String message = getResources().getString(
                AppUsageHelper.isFreeEdition(this) ? StringIds.importMessageFree : StringIds.importMessagePro).replace(
                "[NUMBER]", Integer.toString(3));

        new MaterialAlertDialogBuilder(ListCustomEASAlertsActivity.this).setTitle(StringIds.importTitle)
                .setMessage(message)
                .setPositiveButton(StringIds.chooseFile,
                        (dialog, which) -> startImport(dialog, which))
                .setNegativeButton(StringIds.cancel, null)
                .create().show();
    }

    public void goToCreateNewEASAlert(View view) {
        Intent startEditingNewAlert = new Intent(this, EditEASAlertActivity.class);
        // Opens the editor without extras, unlike the Pro import path, which passes the imported
        // alert and a flag.
        startActivity(startEditingNewAlert);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results other than RESULT_OK are ignored, whichever request they belong to.
        if (resultCode == Activity.RESULT_OK)
        {
            if(requestCode == 4801) {
                // The returned URI and the pending file name go to exportSavedFile, and its
                // boolean outcome is logged as the export's success.
                Uri treeFileUri = data.getData();
                logExport(FileStorage.exportSavedFile(this, pendingExportFileName, treeFileUri));
            }
            else if(requestCode == 4892) {
                if (data != null) {
                    Uri uri = data.getData();
                    // Perform operations on the document using its URI.
                    AlertMessage importedAlert = FileStorage.readSimulationFromUri(this, uri);
                    if(importedAlert != null) {
                        // Pro imports are not written here. The alert is opened in the editor with
                        // the importing-or-copying flag set.
                        if(AppUsageHelper.isProEdition(this)) {
                            Intent createNewEASAlert = new Intent(this, EditEASAlertActivity.class);
                            createNewEASAlert.putExtra("EASAlert", importedAlert);
                            createNewEASAlert.putExtra("EditEASAlertActivity.isImportingOrCopying", true);
                            startActivity(createNewEASAlert);

                            logImported();
                        }
                        else {
                            // The free edition allows at most 3 saved files. With 3 stored, the
                            // import is refused with a snackbar; with 2, it is saved and the list
                            // reloads.
                            if(FileStorage.countSavedFiles(this) >= 3) {
                                View parentLayout = findViewById(ResId.customAlertsList);
                                String message = getResources().getString(
                                        StringIds.maxAlertsReached).replace("[NUMBER]", Integer.toString(3));

                                logImportBlocked();
                                AppUsageHelper.showSnackbar(this, parentLayout, message);
                            }
                            else {
                                // Every free import is saved under the single localized name from
                                // importedAlertName.
                                String generatedFileName = getResources().getString(StringIds.importedAlertName);

                                FileStorage.saveSimulation(this, importedAlert, generatedFileName);
                                loadAlerts();
                                logImported();
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Starts as true for the three handled actions. Any other item falls through to the
        // superclass, whose answer is returned instead.
        boolean result = true;
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();

        int itemId = item.getItemId();

        // info.id is forwarded as the row index to whichever dialog matches the chosen item.
        if(itemId == ResId.menuRename)
            showRenameDialog(info.id);
        else if(itemId == ResId.menuDelete)
            confirmDelete(info.id);
        else if(itemId == ResId.menuExport)
            confirmExport(info.id);
        else
            result = super.onContextItemSelected(item);

        return result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.activityListCustomAlerts);
        // An export file name may come in the launching intent. Saved instance state is read
        // second, so it wins after recreation.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            pendingExportFileName = extras.getString("fileNameToExport");
        }
        if (savedInstanceState != null)
            pendingExportFileName = savedInstanceState.getString("fileNameToExport");
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        int savedFilesContextMenu = MenuIds.customAlertContextMenu;
        // The free edition inflates a different context menu resource, so the long-press actions
        // offered depend on the edition.
        if (AppUsageHelper.isFreeEdition(this)) {
            savedFilesContextMenu = MenuIds.customAlertContextMenuFree;
        }
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(savedFilesContextMenu, menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(MenuIds.listCustomAlertsMenu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Import opens its dialog, but the call still falls through to the superclass, whose
        // return value is used.
        if (itemId == ResId.menuImport) {
            showImportDialog();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults)
    {
        // Only request 100 is handled here. The pending export runs only when allGranted confirms
        // every requested permission, and its result is logged.
        if(requestCode == 100) {
            if(AppUsageHelper.allGranted(permissions, grantResults)) {
                try {
                    logExport(FileStorage.exportToDownloads(this, pendingExportFileName));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Stored under the same key onCreate reads back, so a pending export survives the activity
        // being recreated.
        savedInstanceState.putSerializable("fileNameToExport", pendingExportFileName);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Reloading on every start picks up alert files written while this activity was stopped.
        loadAlerts();
    }
}
