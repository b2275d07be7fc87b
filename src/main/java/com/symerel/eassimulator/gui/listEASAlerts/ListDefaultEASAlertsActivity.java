/*
 * Shows the preset alerts from AlertPresets in a list and lets the user open each row's details.
 * The inherited listView and alertsAdapter fields are filled in onCreate, and the click handler
 * reads them. A tap either toggles the row's details or, when the row's Permission value is NO,
 * only shows a toast. In the free edition, and only when the Play Services check passes, a banner
 * ad is created in an ad container. It stays hidden until it loads and is destroyed with the
 * activity.
 */
package com.symerel.eassimulator.gui.listEASAlerts;

import SoundResources.LayoutIds;
import SoundResources.ResId;
import SoundResources.StringIds;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import app.ui.BaseEasAlertActivity;
import app.ads.AdsConfig;
import ads.AdListenerBase;
import ads.AdLoadError;
import ads.AdRequest;
import ads.AdViewImpl;
import app.alert.presets.AlertPresets;
import app.alert.presets.AppUsageHelper;
import app.alert.presets.PlayServicesHelper;
import app.alertlist.AlertListAdapter;

import java.util.HashMap;

public class ListDefaultEASAlertsActivity extends BaseEasAlertActivity {
	/**
	 * Stays null unless setupAdBanner passes both its edition and Play Services checks, which is
	 * why onDestroy tests it before destroying.
	 */
	private AdViewImpl adView;

	/**
	 * Each row item is a String-to-String map that must hold a Permission entry, since equals is
	 * called on its value directly.
	 */
	private void onAlertItemClick(AdapterView parent, View view, int position, long id) {
		var data = (HashMap<String, String>) listView.getItemAtPosition(position);
		boolean isAndroid8 = data.get("Permission").equals("NO");
		if (isAndroid8) {
			Toast.makeText(getApplicationContext(), getResources().getString(StringIds.alert_not_permitted), Toast.LENGTH_LONG).show();
		} else {
			// The details panel is flipped on the tapped row's own view, and the adapter's
			// selection for the same position is toggled in the same tap, so both change together.
			View detailsView = view.findViewById(ResId.alertDetails);
			if (detailsView.getVisibility() == View.GONE)
				detailsView.setVisibility(View.VISIBLE);
			else
				detailsView.setVisibility(View.GONE);
			alertsAdapter.toggleSelected(position);
		}
	}

	private void setupAdBanner() {
		// Load ads only if app is in FREE version
		if (AppUsageHelper.isFreeEdition(this) && PlayServicesHelper.checkPlayServices(this)) {
			adView = new AdViewImpl(this);
			adView.setAdUnitId(AdsConfig.bannerAdUnitId);
			adView.setAdSize(AdsConfig.getAdSize(this));

			// Request for ads
			var adRequest = new AdRequest.Builder().build();

			// The ad_container view in this layout must be a LinearLayout for this cast to hold.
			var layout = (LinearLayout) findViewById(ResId.ad_container);
			// The banner is hidden before it is added and before loading. The listener shows it in
			// onAdLoaded() and hides it in onAdFailedToLoad(), so the container takes no space for it
			// until onAdLoaded() runs.
			adView.setVisibility(View.GONE);
			layout.addView(adView);
			adView.setAdListener(new AdListenerBase() {
				@Override
				public void onAdLoaded() {
					adView.setVisibility(View.VISIBLE);
					super.onAdLoaded();
				}

				@Override
				public void onAdFailedToLoad(AdLoadError adError) {
					adView.setVisibility(View.GONE);
					super.onAdFailedToLoad(adError);
				}
			});
			adView.loadAd(adRequest);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// RESULT_CANCELED for request 1001 shows the toast and closes this screen. Other
		// results fall through unchanged.
		if ((requestCode == 1001) && (resultCode == RESULT_CANCELED)) {
			// Cancelling request 1001 is treated as fatal for this screen, so the user is told why
			// before it closes.
			Toast.makeText(this, "Google Play Services must be installed.", Toast.LENGTH_SHORT).show();
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstancesState) {
		super.onCreate(savedInstancesState);

		setContentView(LayoutIds.activity_list_default_eas_alerts);
		var alertsList = AlertPresets.listPresets(this);

		listView = (ListView) findViewById(ResId.alerts_list);
		alertsAdapter = new AlertListAdapter(this, alertsList);
		listView.setAdapter(alertsAdapter);

		// Registered after the adapter is set, so any tap resolves against the preset list loaded
		// above.
		listView.setOnItemClickListener((parent, view, position, id) -> onAlertItemClick(parent, view, position, id));


		if (AppUsageHelper.isProEdition(this))
			((ExtendedFloatingActionButton) findViewById(ResId.upgrade_button)).setVisibility(View.GONE);

		// Runs after setContentView because it looks up ad_container in the inflated layout.
		setupAdBanner();
	}

	@Override
	public void onDestroy() {
		if (adView != null) {
			// The ad view is released before the superclass tears the activity down.
			adView.destroy();
		}
		super.onDestroy();
	}

	public void onUpgradeButtonClicked(View caller) {
		AppUsageHelper.openProStore(this);
	}
}
