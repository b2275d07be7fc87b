/*
 * Lets the user pick a stored EAS alert, a date and a time, then schedules that alert to play once
 * through WorkManager. The fields year, month, day, hour and minute hold the chosen moment and are
 * shared by every handler. The date picker, time dialog and alert picker each write into them and
 * then call updateDisplay. updateDisplay redraws the labels and calls updateScheduleButton, which
 * enables the confirm button only for a future time with an alert chosen. confirmSchedule turns
 * the chosen moment into a delay, packs the alert as bytes into the work input, and tags the
 * request so cancelAlert can remove every pending schedule at once.
 */
package com.symerel.eassimulator.gui.scheduleEASAlert;

import SoundResources.LayoutIds;
import SoundResources.MenuIds;
import SoundResources.ResId;
import SoundResources.StringIds;
import SoundResources.StyleIds;

import ads.AdListenerBase;
import ads.AdLoadError;
import ads.AdRequest;
import ads.AdViewImpl;
import app.ads.AdsConfig;
import eas.alert.model.StoredAlert;
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import app.alert.presets.PlayServicesHelper;

import android.Manifest;
import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.DateValidatorPointForward;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.symerel.eassimulator.workers.ScheduleEASAlertWorker;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class ScheduleEASAlertActivity extends AppCompatActivity {
    /**
     * Bundle keys for onSaveInstanceState and the restore branch of onCreate, so these strings
     * must match in both places.
     */
    private static final String EASAlertToPlayName = "EASAlertToPlayName";
    private static final String EASAlertToPlayTitle = "EASAlertToPlayTitle";
    private static final String isDefaultAlertKey = "IsDefaultAlert";
    private static final String calendarKey = "Calendar";
    /**
     * Wall-clock parts of the chosen moment in the device time zone, with month zero-based as
     * Calendar.MONTH gives it, so January is 0.
     */
    int hour;
    int minute;
    int year;
    int day;
    int month;
    TextView dateView;
    TextView timeView;
    TextView alertNameView;
    /**
     * Null until an alert comes back from the picker, and updateScheduleButton treats null as no
     * alert chosen.
     */
    String alertName;
    String alertTitle;
    boolean isDefault;
    /**
     * Read from the launching intent in onCreate and passed on to the picker activity; the value
     * "FREE" turns on the banner ad.
     */
    String version = "FREE";
    private ActivityResultLauncher permissionLauncher;
    private ActivityResultLauncher alertPickerLauncher;
    private final int fixedId = 314159265;

    protected FirebaseAnalytics analytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        analytics = FirebaseAnalytics.getInstance(this);
        AdsConfig.logAppInfo(this, analytics);

        // Both launchers are registered in onCreate because the AndroidX result API requires
        // registration before the activity is started.
        permissionLauncher =
                registerForActivityResult(new RequestPermission(), isGranted -> {
                    showPermissionDenied(isGranted);
                });
        requestNotificationPermission();

        // Launcher for ChooseEASAlertToScheduleActivity
        alertPickerLauncher =
                registerForActivityResult(new StartActivityForResult(),
                        result -> {
                            handleAlertResult(result);
                        });

        // The launching intent must carry a "Version" extra, because getExtras() is dereferenced
        // directly here.
        version = (String)getIntent().getExtras().getSerializable("Version");

        setContentView(LayoutIds.activity_schedule_eas_alert);

        // After recreation, the chosen moment comes back as one Calendar and is split into the
        // five fields, so a rotation keeps the user's choice.
        if (savedInstanceState != null) {
            alertName = (String) savedInstanceState.get(EASAlertToPlayName);
            alertTitle = (String) savedInstanceState.get(EASAlertToPlayTitle);
            isDefault = (boolean) savedInstanceState.get(isDefaultAlertKey);
            java.util.Calendar savedCalendar = (java.util.Calendar) savedInstanceState.get(calendarKey);
            day = savedCalendar.get(java.util.Calendar.DAY_OF_MONTH);
            month = savedCalendar.get(Calendar.MONTH);
            year = savedCalendar.get(Calendar.YEAR);
            hour = savedCalendar.get(Calendar.HOUR_OF_DAY);
            minute = savedCalendar.get(Calendar.MINUTE);
        }
        else {
            // Get current time, 5 minutes ahead
            java.util.Calendar now = java.util.Calendar.getInstance();
            // Calendar.add carries overflow into larger fields, so 14:58 on the last day of a
            // month becomes 15:03 on the first of the next month.
            now.add(Calendar.MINUTE, 5);

            day = now.get(java.util.Calendar.DAY_OF_MONTH);
            month = now.get(java.util.Calendar.MONTH);
            year = now.get(java.util.Calendar.YEAR);
            hour = now.get(java.util.Calendar.HOUR_OF_DAY);
            minute = now.get(java.util.Calendar.MINUTE);
        }

        showHomeUp();

        timeView = (TextView) findViewById(ResId.popup_time_text);
        dateView = (TextView) findViewById(ResId.popup_date_text);
        alertNameView = (TextView) findViewById(ResId.popup_alert_name_text);

        // The banner is built only for the "FREE" version, and only when
        // PlayServicesHelper.checkPlayServices passes.
        if(version.equals("FREE")) {
            // Initialize the BANNER
            if (PlayServicesHelper.checkPlayServices(this)) {
                // Create the BANNER
                final AdViewImpl adView = new AdViewImpl(this);
                adView.setAdUnitId(AdsConfig.bannerAdUnitId);

                // Set the ad size.
                adView.setAdSize(AdsConfig.getAdSize(this));

                // Create an ad request.
                AdRequest.Builder adRequestBuilder = new AdRequest.Builder();

                AdRequest adRequest = adRequestBuilder.build();

                LinearLayout layout = (LinearLayout) findViewById(ResId.banner_ad_container);

                // The banner starts hidden so an empty slot never shows, and only the listener
                // below makes it visible after a successful load.
                adView.setVisibility(View.GONE);
                layout.addView(adView);

                // Toggle the banner's visibility from the ad callbacks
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

                // Start loading the BANNER in the background
                adView.loadAd(adRequest);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(MenuIds.menu_schedule_eas_alert, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int itemId = item.getItemId();
        // The info menu item reuses the same dialog as the on-screen info button, and passes null
        // because infoSchedule ignores its view.
        if (itemId == ResId.menuInfoSchedule) {
            infoSchedule(null);
            return true;
        }
        // The action bar Up arrow enabled by showHomeUp behaves like Back instead of navigating to
        // a parent activity.
        if (itemId == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redrawing on each resume also re-runs the button check, so with no alert picked the "no
        // alert" toast appears whenever the screen comes back.
        updateDisplay();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState)  {
        super.onSaveInstanceState(savedInstanceState);

            // Save file setting values
        savedInstanceState.putString(EASAlertToPlayName, alertName);
        savedInstanceState.putString(EASAlertToPlayTitle, alertTitle);
        savedInstanceState.putBoolean(isDefaultAlertKey, isDefault);

        java.util.Calendar now = java.util.Calendar.getInstance();
        now.setTimeInMillis(java.lang.System.currentTimeMillis());
        // clear() zeroes every field, so the saved Calendar holds only the chosen minute, with
        // seconds and milliseconds at zero.
        now.clear();

        now.set(year, month, day,
            hour, minute);

        savedInstanceState.putSerializable(calendarKey, now);
    }

    /**
     * Packs the current alert choice into a StoredAlert, with demo and limited both forced off
     * because this is a real scheduled play.
     */
    public StoredAlert buildAlertData() {
        StoredAlert alertData = new StoredAlert();
        alertData.setTitle(alertTitle);
        alertData.setFileName(alertName);
        alertData.setDefaultAlert(isDefault);
        alertData.setDemo(false);
        alertData.setLimited(false);
        return alertData;
    }

    /**
     * Reports the alert kind and the lead time to Firebase Analytics; the title is sent only for
     * default alerts. Any exception is caught, so a logging failure never stops a schedule that
     * was already enqueued.
     */
    private void logScheduleEvent(final StoredAlert eventData,
                                 final long expectedOnTime) {
        try {
            // Write a message to Firebase
            Bundle bundle = new Bundle();
            bundle.putString("eas_alert_type",
                    (eventData.isDefaultAlert()) ? "default" : "custom");

            if(eventData.isDefaultAlert())
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME,
                        eventData.getTitle());

            // Get current time
            Date now = new Date();
            long nowTimeStamp = now.getTime();

            double deltaTimeInMilliSeconds = expectedOnTime - nowTimeStamp;
            // Milliseconds to minutes: an alert due in 10 minutes gives 600000 / 1000 / 60 = 10.0.
            double deltaTimeInMinutes = deltaTimeInMilliSeconds / 1000.0f / 60.0f;

            bundle.putDouble("delay_in_minutes", deltaTimeInMinutes);

            analytics.logEvent("schedule_eas_alert", bundle);
        } catch(Exception ex) {
        }
    }

    /**
     * Returns whether scheduling is allowed and sets the confirm button to match. When it is not
     * allowed, it shows one toast, and the time problem takes priority over the missing alert.
     */
    public boolean updateScheduleButton() {
        Calendar current = Calendar.getInstance();
        Calendar proposed = Calendar.getInstance();

        proposed.setTimeInMillis(System.currentTimeMillis());
        // With seconds cleared, the proposed time sits at the start of its minute. So choosing the
        // current minute fails: at 15:03:20, a choice of 15:03 means 15:03:00, which is in the
        // past.
        proposed.clear();
        proposed.set(year, month, day,
                hour, minute);

        boolean isValidTime = (proposed.getTimeInMillis() > current.getTimeInMillis());
        boolean isSelectedAlert = (this.alertName != null);
        boolean isEnabled = (isValidTime && isSelectedAlert);

        Button btn = (Button)findViewById(ResId.popup_confirm);

        if(isEnabled)
            btn.setEnabled(true);
        else {
            btn.setEnabled(false);

            if(!isValidTime)
                Toast.makeText(
                        this,
                        getResources().getString(StringIds.popup_schedule_invalid_time),
                        Toast.LENGTH_LONG).show();
            else if(!isSelectedAlert)
                Toast.makeText(
                        this,
                        getResources().getString(StringIds.popup_schedule_invalid_alert),
                        Toast.LENGTH_LONG).show();
        }

        return isEnabled;
    }

    private void requestNotificationPermission() {
        // POST_NOTIFICATIONS is a runtime permission only from API 33, so older devices skip the
        // request entirely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(
                    this, Manifest.permission.POST_NOTIFICATIONS) !=
                    PackageManager.PERMISSION_GRANTED) {
                // The result reaches showPermissionDenied, which shows a toast only on refusal and
                // leaves scheduling available either way.
                permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
            }
        }
    }

    private void showPermissionDenied(Boolean isGranted) {
        if(!isGranted) {
            Toast.makeText(this,
                    getResources().getString(StringIds.permission_denied), Toast.LENGTH_LONG).show();
       }
    }

    public void showHomeUp() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Takes the alert picked in ChooseEASAlertToScheduleActivity. A cancelled pick, or a result
     * with no data, leaves the previous choice in place.
     */
    private void handleAlertResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent intent = result.getData();
            if (intent != null) {
                Bundle extras = intent.getExtras();
                // Reads the extras keys "EASAlertName", "EASAlertTitle" and "IsDefault"; the name
                // is stored as alertName and decides whether an alert counts as selected.
                String alertName = extras.getString("EASAlertName");
                String alertTitle = extras.getString("EASAlertTitle");
                boolean isDefaultAlert = extras.getBoolean("IsDefault");

                this.alertName = alertName;
                this.alertTitle = alertTitle;
                isDefault = isDefaultAlert;

                updateDisplay();
                updateScheduleButton(); // update the schedule button
            }
        }
    }

    private void updateDisplay() {
        // Builds a GregorianCalendar in the default zone from the stored fields, so the labels
        // show exactly the wall-clock moment the user picked.
        GregorianCalendar cal = new GregorianCalendar(year, month, day, hour, minute);
        // The time uses the locale's short pattern, while the date below uses the user's system
        // date format setting.
        String alarmTime = DateFormat.getTimeInstance(DateFormat.SHORT).format(cal.getTime());
        timeView.setText(alarmTime);

        String dateString = android.text.format.DateFormat.getDateFormat(getApplicationContext())
                .format(cal.getTime());
        dateView.setText(dateString);

        // The check is on the file name, while the label shows the human-readable title.
        if(alertName != null)
            alertNameView.setText(alertTitle);
        else
            alertNameView.setText(getResources().getString(StringIds.popup_no_alert_picked));

        updateScheduleButton(); // update the schedule button
    }

    /**
     * Cancels every request tagged "SCHEDULE_EAS_ALERT", so all pending schedules are removed, not
     * only the latest one. The toast is shown even when nothing was pending.
     */
    public void cancelAlert(android.view.View v) {
        WorkManager.getInstance(getApplicationContext()).cancelAllWorkByTag(
                "SCHEDULE_EAS_ALERT");
        String messageToShow = getResources().getString(StringIds.popup_cancelled);

        Toast.makeText(
                this,
                messageToShow,
                Toast.LENGTH_LONG).show();
    }

    public void selectAlert(android.view.View view) {
        // The version is forwarded so the picker can apply its own free-version handling, and the
        // reply arrives in handleAlertResult.
        Intent intent = new Intent(this, ChooseEASAlertToScheduleActivity.class);
        intent.putExtra("Version", version);
        alertPickerLauncher.launch(intent);
    }

    /**
     * MaterialDatePicker reads and returns dates as UTC-midnight milliseconds, so local times are
     * shifted by the zone offset before being handed to it.
     */
    public void selectDateButton(View v) {
        Calendar current_time = Calendar.getInstance();
        current_time.set(Calendar.HOUR, 0);
        current_time.set(Calendar.MINUTE, 0);
        current_time.set(Calendar.SECOND, 0);

        // Zone plus daylight offset in milliseconds. For example, UTC-5 without daylight saving
        // gives -18000000. Adding it moves a local timestamp so its UTC reading shows the same
        // wall-clock date.
        int timezoneOffset = current_time.get(Calendar.ZONE_OFFSET) +
                current_time.get(Calendar.DST_OFFSET);

        Calendar selection = Calendar.getInstance();
        selection.set(Calendar.DAY_OF_MONTH, day);
        selection.set(Calendar.MONTH, month);
        selection.set(Calendar.YEAR, year);
        selection.set(Calendar.HOUR, 0);
        selection.set(Calendar.MINUTE, 0);
        selection.set(Calendar.SECOND, 0);

        // Limit dates to future
        DateValidatorPointForward validators =
                DateValidatorPointForward.from(
                        current_time.getTimeInMillis() +
                                timezoneOffset -
                                (3600000 * 24)
                );

        CalendarConstraints.Builder constraintsBuilderRange =
                new CalendarConstraints.Builder();

        // The calendar view starts at the same point as the validator, so earlier months are not
        // offered.
        constraintsBuilderRange.setStart(current_time.getTimeInMillis() +
                timezoneOffset - (3600000 * 24));
        constraintsBuilderRange.setValidator(validators);

        MaterialDatePicker.Builder<Long> builder =
                MaterialDatePicker.Builder.datePicker();

        builder.setCalendarConstraints(constraintsBuilderRange.build());
        builder.setTitleText(StringIds.button_select_date);
        // The current choice is shifted the same way so the picker opens with the stored day
        // highlighted.
        builder.setSelection(selection.getTimeInMillis() + timezoneOffset);

        final MaterialDatePicker<Long> picker = builder.build();

        picker.show(getSupportFragmentManager(), picker.toString());

        picker.addOnPositiveButtonClickListener(
                new MaterialPickerOnPositiveButtonClickListener<Object>() {
                    @Override
                    public void onPositiveButtonClick(Object selection) {
                        // The selection is UTC midnight of the picked day, so it is read in UTC.
                        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                        calendar.setTimeInMillis((long)selection);
                        // Only the date fields change, so a previously chosen hour and minute
                        // survive a new date pick.
                        day = calendar.get(Calendar.DAY_OF_MONTH);
                        month = calendar.get(Calendar.MONTH);
                        year = calendar.get(Calendar.YEAR);

                        updateDisplay();
                    }
                }
        );
    }

    /**
     * The dialog opens at the stored hour and minute in 24-hour mode, and a confirmed choice
     * updates only those two fields.
     */
    public void selectTimeButton(View v) {
        // the callback received when the user "sets" the time in the dialog
        TimePickerDialog.OnTimeSetListener onTimeSet = new TimePickerDialog.OnTimeSetListener() {
            public void onTimeSet(TimePicker view, int selectedHour, int selectedMinute) {
                hour = selectedHour;
                minute = selectedMinute;
                updateDisplay();
            }
        };

        TimePickerDialog timeSelectionDialog = new TimePickerDialog(ScheduleEASAlertActivity.this,
                StyleIds.MyTimePickerDialogTheme, onTimeSet, hour, minute, true);

        // Tapping outside the dialog dismisses it without calling onTimeSet, so the stored time
        // stays unchanged.
        timeSelectionDialog.setCanceledOnTouchOutside(true);

        timeSelectionDialog.show();
    }

    /**
     * Repeats the full validity check first. If the time has become past or no alert is chosen, it
     * returns after the check's toast and enqueues nothing.
     */
    public void confirmSchedule(View v) {
        if(!updateScheduleButton())
            return;

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // Calculate delta
        java.util.Calendar proposed = java.util.Calendar.getInstance();

        proposed.setTimeInMillis(java.lang.System.currentTimeMillis());
        proposed.clear();

        proposed.set(year, month, day,
                hour, minute);

        // The confirmation text reuses the labels already formatted by updateDisplay, so it
        // matches what the screen shows.
        String messageToShow = getResources().getString(StringIds.event) +
                ": " +
                dateView.getText().toString() +
                " @ " +
                timeView.getText().toString();

        StoredAlert alertData = buildAlertData();

        // Work input data holds only simple types, so the alert travels as a byte array that the
        // worker must decode with StoredAlert's matching format.
        byte[] alertBytes = alertData.toBytes();

        // Get the time

        Calendar current = Calendar.getInstance();
        current.setTimeInMillis(java.lang.System.currentTimeMillis());

        // The delay is measured from this moment. For example, a choice of 15:10:00 made at
        // 15:03:20 gives 400000 ms.
        long timeDelta = proposed.getTimeInMillis() - current.getTimeInMillis();

        // We have to calculate the initial delay based on the current time.

        String alertDataKey = "com.pjp.eassimulator.playEASAlertCommand";
        Data alertDataPackage = new Data.Builder()
                .putByteArray(
                        alertDataKey,
                        alertBytes)
                .build();

        // The "SCHEDULE_EAS_ALERT" tag is what cancelAlert relies on, so any new scheduling path
        // needs the same tag to remain cancellable.
        final OneTimeWorkRequest scheduleEASAlert =
                new OneTimeWorkRequest.Builder(ScheduleEASAlertWorker.class)
                            .setInitialDelay(
                                    timeDelta, TimeUnit.MILLISECONDS)
                        .setInputData(alertDataPackage)
                        .addTag("SCHEDULE_EAS_ALERT")
                        .build();

        WorkManager.getInstance(getApplicationContext()).enqueue(
                scheduleEASAlert);

        messageToShow += "\n" + getResources().getString(StringIds.has_been_scheduled);

        // Logged after enqueueing, using the absolute target time, so logScheduleEvent computes
        // the lead time against its own clock reading.
        logScheduleEvent(alertData, proposed.getTimeInMillis());

        Toast.makeText(
                this,
                messageToShow,
                Toast.LENGTH_LONG).show();
    }

    /**
     * Builds one HTML message from the title, seven info strings and a bold note. Each resource is
     * first parsed by Html.fromHtml, then joined as text with the added <b> and <br/> tags, which
     * the final fromHtml call turns into formatting.
     */
    public void infoSchedule(View v) {
        String title = "<b>" + getString(StringIds.title_schedule_info) + "</b><br/>";

        Spanned msg0 = Html.fromHtml(getString(StringIds.msg_schedule_info_0));
        Spanned msg1 = Html.fromHtml(getString(StringIds.msg_schedule_info_1));
        Spanned msg2 = Html.fromHtml(getString(StringIds.msg_schedule_info_2));
        Spanned msg3 = Html.fromHtml(getString(StringIds.msg_schedule_info_3));
        Spanned msg4 = Html.fromHtml(getString(StringIds.msg_schedule_info_4));

        String note = "<b>" + Html.fromHtml(getString(StringIds.note_schedule_info)) + "</b><br/>";

        Spanned msg5 = Html.fromHtml(getString(StringIds.msg_schedule_info_5));
        Spanned msg6 = Html.fromHtml(getString(StringIds.msg_schedule_info_6));
        Spanned msg7 = Html.fromHtml(getString(StringIds.msg_schedule_info_7));


        Spanned infoMessage = Html.fromHtml(title + "" +
                msg0 + "<br/>" + msg1 + "<br/>" + msg2 + "<br/>" + msg3 + "<br/>" + msg4 + "<br/>" +
                "<br/>" +
                note + msg5 + "<br/>" +
                msg6 + "<br/>" +
                msg7 + "<br/>");

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
        // The OK button has a null listener, so pressing it only dismisses the dialog, and
        // setCancelable(true) also lets Back close it.
        builder.setTitle(StringIds.button_info)
                .setMessage(infoMessage)
                .setCancelable(true)
                .setPositiveButton(StringIds.button_ok, null);

        builder.show();
    }
}
