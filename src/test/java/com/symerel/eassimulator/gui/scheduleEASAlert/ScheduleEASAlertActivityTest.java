/*
 * Tests the screen that schedules an alert as delayed WorkManager work. open starts the screen
 * with the intent MainActivity's Schedule button sends, choose runs the chooser activity and feeds
 * its result back, and scheduled and scheduledWork read the work back by tag and then from
 * WorkManager's database. The @Before step clears WorkManager's static instance so that each
 * test's application builds a fresh one. The other tests drive the date and time pickers, the info
 * menu and the permission request, and read the outcome off the screen's text views, dialogs and
 * toasts.
 */
package com.symerel.eassimulator.gui.scheduleEASAlert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.WorkSpec;

import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.symerel.eassimulator.R;
import com.symerel.eassimulator.free.MainActivity;
import com.symerel.eassimulator.workers.ScheduleEASAlertWorker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.DateFormat;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.CompletableFuture;

import eas.alert.model.AlertDeserializer;
import eas.alert.model.StoredAlert;

@RunWith(RobolectricTestRunner.class)
public class ScheduleEASAlertActivityTest {
    /**
     * The tag the screen's work carries; scheduled looks the work up by it, so it has to match the
     * screen's tag.
     */
    public static final String TAG = "SCHEDULE_EAS_ALERT";
    /**
     * Input key under which the work carries the serialized alert.
     */
    public static final String KEY = "com.pjp.eassimulator.playEASAlertCommand";

    /**
     * WorkManager keeps its instance in statics that outlive each test's application: drop it, so
     * the application starts a new one on demand, as it does in the app.
     */
    @Before
    public void forgetWorkManager() throws Exception {
        // getInstance returns the delegate when one is set, so both the delegate and the default
        // instance must be null for a new manager to be built.
        WorkManagerImpl.setDelegate(null);
        // The default instance field is private and is reached by reflection; a missing field
        // makes getDeclaredField throw NoSuchFieldException and fails every test here.
        Field instance = WorkManagerImpl.class.getDeclaredField("sDefaultInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** The schedule screen as MainActivity's Schedule button starts it. */
    public static ScheduleEASAlertActivity open() {
        return open(null);
    }

    private static ScheduleEASAlertActivity open(Bundle savedState) {
        // MainActivity is set up only to produce the intent its Schedule button starts, so the
        // screen gets the same extras as in the app.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Clears anything MainActivity started during setup, so the next started activity is the
        // one from the button.
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.scheduleAlertButton).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        ActivityController<ScheduleEASAlertActivity> controller = Robolectric.buildActivity(ScheduleEASAlertActivity.class, intent);
        // With a saved state, setup passes the bundle to onCreate and onRestoreInstanceState, as
        // after a rotation.
        ScheduleEASAlertActivity screen = (savedState == null ? controller.setup() : controller.setup(savedState)).get();
        // Drops what the screen started while opening, so choose reads the chooser request first.
        shadowOf(screen).clearNextStartedActivities();
        return screen;
    }

    /** Taps Choose, taps the alert at (group, child) in the chooser and hands its result back. */
    public static ChooseEASAlertToScheduleActivity choose(ScheduleEASAlertActivity screen, int group, int child) {
        screen.findViewById(R.id.popup_select_alert).performClick();
        // The Choose button starts the chooser for a result; its intent builds the chooser, so the
        // chooser sees the same extras.
        Intent request = shadowOf(screen).getNextStartedActivity();
        ChooseEASAlertToScheduleActivity chooser =
                Robolectric.buildActivity(ChooseEASAlertToScheduleActivity.class, request).setup().get();
        ExpandableListView list = chooser.findViewById(R.id.alerts_expandable_list);
        list.expandGroup(group);
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child)), 0);
        // Only a finishing chooser has set a result; a refused pick leaves it open and the screen
        // receives nothing.
        if (chooser.isFinishing())
            shadowOf(screen).receiveResult(request, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        return chooser;
    }

    public static List<WorkInfo> scheduled(Context context) throws Exception {
        // get() blocks on the returned future until WorkManager's query finishes.
        return WorkManager.getInstance(context).getWorkInfosByTag(TAG).get();
    }

    /** The stored request of the one scheduled work (read off the main thread, as Room wants). */
    public static WorkSpec scheduledWork(Context context) throws Exception {
        List<WorkInfo> infos = scheduled(context);
        assertEquals(1, infos.size());
        String id = infos.get(0).getId().toString();
        // supplyAsync runs the DAO call on the common ForkJoinPool, and get waits for it,
        // rethrowing any failure wrapped in ExecutionException.
        return CompletableFuture.supplyAsync(() ->
                WorkManagerImpl.getInstance(context).getWorkDatabase().workSpecDao().getWorkSpec(id)).get();
    }

    private static TextView text(ScheduleEASAlertActivity screen, int id) {
        return screen.findViewById(id);
    }

    @Test
    public void schedulesThePickedPresetAsOneDelayedWork() throws Exception {
        // Taken before open, so the lower bound on the delay can allow for every millisecond spent
        // before Confirm.
        long opened = System.currentTimeMillis();
        ScheduleEASAlertActivity screen = open();
        // Without a pick the name shows a placeholder and Confirm stays disabled.
        assertEquals(screen.getString(R.string.popup_no_alert_picked), text(screen, R.id.popup_alert_name_text).getText().toString());
        assertFalse(screen.findViewById(R.id.popup_confirm).isEnabled());

        ExpandableListView list = choose(screen, 0, 0).findViewById(R.id.alerts_expandable_list);
        // Two groups, presets then saved alerts; the preset group is expected to hold 17 children.
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
        assertEquals(17, list.getExpandableListAdapter().getChildrenCount(0));
        assertEquals("EAS Test", text(screen, R.id.popup_alert_name_text).getText().toString());
        assertTrue(screen.findViewById(R.id.popup_confirm).isEnabled());

        screen.findViewById(R.id.popup_confirm).performClick();
        long spent = System.currentTimeMillis() - opened;

        // Worked bounds: opened at 10:00:45, the time shown is 10:05:00, 255000 ms after opening,
        // and the delay checked below is that less the time spent before Confirm.
        WorkSpec work = scheduledWork(screen);
        assertEquals(ScheduleEASAlertWorker.class.getName(), work.workerClassName);
        // Five minutes after the screen opened, seconds dropped, less the time spent choosing.
        assertTrue(String.valueOf(work.initialDelay), work.initialDelay > 240000 - spent && work.initialDelay <= 300000);
        // The work input carries the alert as bytes; they deserialize to a StoredAlert marked
        // default, since it came from the preset group.
        StoredAlert alert = (StoredAlert) AlertDeserializer.deserialize(work.input.getByteArray(KEY));
        assertEquals("EAS Test", alert.getTitle());
        assertTrue(alert.isDefaultAlert());
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith(screen.getString(R.string.has_been_scheduled)));
    }

    @Test
    public void confirmIsRefusedWithoutAlertOrForAPastTime() throws Exception {
        ScheduleEASAlertActivity screen = open();
        // Opening with no alert already toasts the invalid-alert message, before Confirm is
        // pressed.
        assertEquals(screen.getString(R.string.popup_schedule_invalid_alert), ShadowToast.getTextOfLatestToast());
        // View.performClick does not check isEnabled, so the listener runs and must itself refuse
        // to schedule.
        screen.findViewById(R.id.popup_confirm).performClick();
        assertTrue(scheduled(screen).isEmpty());

        // The screen comes back (after a rotation) with an alert and yesterday's date.
        Bundle state = new Bundle();
        // These keys mirror the screen's saved-state keys; open hands the bundle to setup as a
        // restored instance.
        state.putString("EASAlertToPlayName", "Test");
        state.putString("EASAlertToPlayTitle", "EAS Test");
        state.putBoolean("IsDefaultAlert", true);
        Calendar yesterday = Calendar.getInstance();
        // A date one day back puts the chosen time in the past whatever the current hour.
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        state.putSerializable("Calendar", yesterday);
        screen = open(state);

        assertEquals("EAS Test", text(screen, R.id.popup_alert_name_text).getText().toString());
        // A restored alert with a past time keeps Confirm disabled and toasts the invalid-time
        // message instead.
        assertFalse(screen.findViewById(R.id.popup_confirm).isEnabled());
        assertEquals(screen.getString(R.string.popup_schedule_invalid_time), ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.popup_confirm).performClick();
        assertTrue(scheduled(screen).isEmpty());
    }

    @Test
    public void datePickerAllowsTodayAndLaterAndKeepsThePickedDayWestOfUtc() {
        TimeZone zone = TimeZone.getDefault();
        // MaterialDatePicker works in UTC midnights; west of UTC such a value read as local time
        // falls on the previous evening, so this zone shows whether the screen keeps the picked
        // day.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        try {
            ScheduleEASAlertActivity screen = open();
            // The date shown before picking, compared again after the picker's preselected day is
            // confirmed.
            String date = text(screen, R.id.popup_date_text).getText().toString();

            screen.findViewById(R.id.popup_select_date).performClick();
            // The picker is a DialogFragment shown by a posted transaction; idling makes it the
            // first fragment.
            shadowOf(Looper.getMainLooper()).idle();

            MaterialDatePicker<?> picker = (MaterialDatePicker<?>) screen.getSupportFragmentManager().getFragments().get(0);
            CalendarConstraints constraints = picker.getArguments().getParcelable("CALENDAR_CONSTRAINTS_KEY");
            // The validator takes UTC-midnight millis, so today is built at the UTC start of day;
            // 86400000 ms is one day either side.
            long today = LocalDate.now().atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli();
            assertTrue(constraints.getDateValidator().isValid(today));
            assertTrue(constraints.getDateValidator().isValid(today + 86400000L));
            assertFalse(constraints.getDateValidator().isValid(today - 86400000L));

            // Confirming without changing the selection keeps the preselected day, so the date
            // text is expected unchanged.
            picker.getDialog().findViewById(com.google.android.material.R.id.confirm_button).performClick();
            assertEquals(date, text(screen, R.id.popup_date_text).getText().toString());
        } finally {
            // The default zone is JVM-wide and would leak into later tests, hence the finally.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void timePickerSetsTheTime() {
        ScheduleEASAlertActivity screen = open();
        screen.findViewById(R.id.popup_select_time).performClick();

        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateTime(23, 59);
        // updateTime only moves the dialog's pickers; the positive button delivers the time to the
        // screen's listener.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The expected text is built with the same default short time format, which leaves out the
        // calendar's date.
        String expected = DateFormat.getTimeInstance(DateFormat.SHORT).format(new GregorianCalendar(2000, 0, 1, 23, 59).getTime());
        assertEquals(expected, text(screen, R.id.popup_time_text).getText().toString());
    }

    @Test
    public void cancelRemovesTheScheduledWork() throws Exception {
        ScheduleEASAlertActivity screen = open();
        choose(screen, 0, 0);
        screen.findViewById(R.id.popup_confirm).performClick();
        // Work enqueued with an initial delay is ENQUEUED, not yet running.
        assertEquals(WorkInfo.State.ENQUEUED, scheduled(screen).get(0).getState());

        screen.findViewById(R.id.popup_cancel).performClick();

        // The cancelled work stays queryable by tag, now in CANCELLED state, so get(0) still finds
        // it.
        assertEquals(WorkInfo.State.CANCELLED, scheduled(screen).get(0).getState());
        assertEquals(screen.getString(R.string.popup_cancelled), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void infoMenuShowsTheInfoDialog() {
        ScheduleEASAlertActivity screen = open();
        shadowOf(screen).clickMenuItem(R.id.menuInfoSchedule);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The message is read from the platform message view of the dialog, and only its start is
        // compared with the title string.
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        assertTrue(message, message.startsWith(screen.getString(R.string.title_schedule_info)));
    }

    @Test
    public void asksForTheNotificationPermissionAndTellsWhenDenied() {
        ScheduleEASAlertActivity screen = open();
        // The screen asks for POST_NOTIFICATIONS while opening, so the request is already
        // recorded.
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, request.requestedPermissions[0]);

        // Robolectric does not answer permission requests itself, so the denial is delivered by
        // hand.
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});

        assertEquals(screen.getString(R.string.permission_denied), ShadowToast.getTextOfLatestToast());
    }
}
