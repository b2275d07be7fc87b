/*
 * Lets the user pick an alert to schedule from an expandable list with two groups. The first group
 * holds the presets. The second holds custom alerts, read by deserializing every file in the app's
 * files directory as an AlertMessage. The group titles and the title-keyed map of row maps are
 * built in loadAlerts and then handed to the adapter. Choosing a child puts its name, title and
 * default flag into a RESULT_OK intent and closes the screen.
 */
package com.symerel.eassimulator.gui.scheduleEASAlert;

import SoundResources.LayoutIds;
import SoundResources.ResId;
import SoundResources.StringIds;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;

import alertgroups.AlertChild;
import alertgroups.AlertExpandableAdapter;

import app.alert.presets.AlertPresets;
import app.alert.presets.AppUsageHelper;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import com.symerel.eassimulator.alert.AlertMessage;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChooseEASAlertToScheduleActivity extends AppCompatActivity {

	/**
	 * Replaced in onCreate by the Version extra of the launching intent.
	 */
	String version = "FREE";



	/* Handles all group and children actions/views. */
	AlertExpandableAdapter adapter;

	ExpandableListView alertList;
	/* List holding group names. */
	List groupTitles;
	/* For each group, a list of the alerts in that group. */
	HashMap alertsByGroup;


	/* Fills the groups with the default and the custom alerts. */
	private void loadAlerts() {
		// Group order is fixed: index 0 holds the defaults and index 1 the custom alerts. The map
		// is keyed by these title strings, so two equal titles would share one entry.
		groupTitles = new ArrayList<String>();
		alertsByGroup = new HashMap<String, List<HashMap<String, String>>>();

		groupTitles.add(getResources().getString(StringIds.GROUP1));
		groupTitles.add(getResources().getString(StringIds.GROUP2));

		// List all default alerts
		var defaultAlerts = AlertPresets.listPresets(this);
		alertsByGroup.put((String) groupTitles.get(0), defaultAlerts);

		// List all custom alerts
		ArrayList<HashMap<String, String>> customAlerts = new ArrayList<HashMap<String, String>>();
		// listFiles returns null when the directory cannot be read, and the null check then leaves
		// the custom group empty.
		File dir = getFilesDir();
		File[] dirFiles = dir.listFiles();
		if (dirFiles != null) {
			Log.d("Files", "Size: " + dirFiles.length);
			for (File file : dirFiles) {
				// Each file is read on its own. A file that cannot be opened or deserialized as an
				// AlertMessage is logged and skipped, and the loop goes on to the next file.
				try (FileInputStream fileIn = openFileInput(file.getName())) {
					Log.d("Files", "FileName:" + file.getName());
					ObjectInputStream objectIn = new ObjectInputStream(fileIn);
					AlertMessage alert = (AlertMessage) objectIn.readObject();
					String alertTitle = alert.getTitle();
					String alertDescription = alert.getDescription();

					HashMap<String, String> alertCustomItem = new HashMap<String, String>();
					// Custom rows use the Type, File, FileName, Title and Description keys. File
					// holds the absolute path and FileName the bare name.
					alertCustomItem.put("Type", "Custom");
					alertCustomItem.put("File", file.getAbsolutePath());
					alertCustomItem.put("FileName", file.getName());
					alertCustomItem.put("Title", alertTitle);
					alertCustomItem.put("Description", alertDescription);
					customAlerts.add(alertCustomItem);

					objectIn.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
		// Stored even when empty, so the custom group is always present.
		alertsByGroup.put((String) groupTitles.get(1), customAlerts);
	}

	/**
	 * A null child is ignored. Returning false leaves click handling to the list's default
	 * behaviour.
	 */
	private boolean onAlertChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		AlertChild alert = adapter.getAlertAt(groupPosition, childPosition);
		if (alert != null) {
			Intent intent = new Intent();
			intent.putExtra("EASAlertName", alert.name);
			intent.putExtra("EASAlertTitle", alert.title);
			intent.putExtra("IsDefault", alert.isDefault);

			// When this activity is embedded in a parent, the result is set on the parent instead.
			if (getParent() == null) {
				setResult(Activity.RESULT_OK, intent);
			} else {
				getParent().setResult(Activity.RESULT_OK, intent);
			}
			onBackPressed();
			finish();
		}
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstancesState) {
		super.onCreate(savedInstancesState);

		setContentView(LayoutIds.activity_choose_eas_alert_to_schedule);

		// The launching intent must carry extras, since getExtras is dereferenced without a check.
		Bundle extras = getIntent().getExtras();
		version = (String) extras.getSerializable("Version");

		alertList = (ExpandableListView) findViewById(ResId.alerts_expandable_list);
		loadAlerts();

		// The display metrics are read here and passed to the adapter.
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		/* Handles all actions to group and children. */
		adapter = new AlertExpandableAdapter(this, this.groupTitles, this.alertsByGroup, metrics);

		/* Set the adapter to the ExpandableListView. */
		alertList.setAdapter(adapter);
		alertList.setOnChildClickListener((ExpandableListView parent, View v, int groupPosition, int childPosition, long id) -> onAlertChildClick(parent, v, groupPosition, childPosition, id));

		if (AppUsageHelper.isProEdition(this))
			((ExtendedFloatingActionButton) findViewById(ResId.upgrade_button)).setVisibility(View.GONE);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// The action bar's home button behaves like the back button.
			case android.R.id.home:
				onBackPressed();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	public void onUpgradeButtonClicked(View caller) {
		AppUsageHelper.openProStore(this);
	}
}
