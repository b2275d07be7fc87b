/*
 * Runs the alert worker that the schedule screen enqueues, then checks the alarm notification it
 * posts and the playback that follows. One alert is scheduled through the screen's helpers. The
 * worker is rebuilt from the stored WorkSpec the way WorkManager would build it, and doWork is
 * called directly on the test thread. The test then follows the notification's intent into the
 * player activity and advances the main looper until the header sound should have started.
 */
package com.symerel.eassimulator.workers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.work.Configuration;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.WorkSpec;

import com.symerel.eassimulator.R;
import com.symerel.eassimulator.gui.EASAlertPlayerActivity;
import com.symerel.eassimulator.gui.scheduleEASAlert.ScheduleEASAlertActivity;
import com.symerel.eassimulator.gui.scheduleEASAlert.ScheduleEASAlertActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class ScheduleEASAlertWorkerTest {

    /**
     * Filled by the create listener in setUp with the shadow of every MediaPlayer made during the
     * test, so the listener must be set before any player exists.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        new ScheduleEASAlertActivityTest().forgetWorkManager();
        // Every source reports 60000 ms of duration and no preparation delay, so prepare finishes
        // at once and no clip ends within the 2.1 s the test advances.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    @Test
    public void scheduledWorkPostsTheAlarmThatOpensThePlayer() throws Exception {
        ScheduleEASAlertActivity screen = ScheduleEASAlertActivityTest.open();
        ScheduleEASAlertActivityTest.choose(screen, 0, 0);
        screen.findViewById(R.id.popup_confirm).performClick();
        WorkSpec work = ScheduleEASAlertActivityTest.scheduledWork(screen);

        // The worker as WorkManager builds it, by its class name, with the stored input.
        Context app = screen.getApplicationContext();
        Configuration configuration = ((Configuration.Provider) app).getWorkManagerConfiguration();
        // Runnable::run as the background executor runs work inline on the calling thread; attempt
        // count 0 marks a first run.
        WorkerParameters parameters = new WorkerParameters(UUID.fromString(work.id), work.input,
                Collections.singleton(ScheduleEASAlertActivityTest.TAG), new WorkerParameters.RuntimeExtras(), 0,
                Runnable::run, WorkManagerImpl.getInstance(app).getWorkTaskExecutor(),
                configuration.getWorkerFactory(), null, null);
        // The app's factory is asked first, with reflection on the class name as fallback; the
        // cast needs the worker to extend Worker, so doWork returns synchronously.
        Worker worker = (Worker) configuration.getWorkerFactory()
                .createWorkerWithDefaultFallback(app, work.workerClassName, parameters);

        assertEquals(ListenableWorker.Result.success(), worker.doWork());

        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // With no notification posted, get(0) throws and the test fails.
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals(NotificationManager.IMPORTANCE_HIGH, manager.getNotificationChannel(notification.getChannelId()).getImportance());
        assertEquals(Notification.CATEGORY_ALARM, notification.category);
        View custom = notification.contentView.apply(app, new FrameLayout(app));
        assertEquals("EAS Test", ((TextView) custom.findViewById(R.id.notificationTitle)).getText().toString());
        assertFalse(((TextView) custom.findViewById(R.id.notificationTime)).getText().toString().isEmpty());

        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        // filterEquals ignores extras, so the payload of the content intent is compared on its own
        // below.
        assertTrue(open.filterEquals(shadowOf(notification.fullScreenIntent).getSavedIntent()));
        assertEquals(EASAlertPlayerActivity.class.getName(), open.getComponent().getClassName());
        assertArrayEquals(work.input.getByteArray(ScheduleEASAlertActivityTest.KEY),
                open.getByteArrayExtra(ScheduleEASAlertActivityTest.KEY));

        // The player plays the alert: the "EAS Test" preset's SAME header starts after 2 s.
        Robolectric.buildActivity(EASAlertPlayerActivity.class, open).setup();
        // 2100 ms passes the 2 s delay with 100 ms to spare, so the delayed header start has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        boolean headerStarted = false;
        // Several players may exist, so any started one with the header0 source passes.
        for (ShadowMediaPlayer player : players)
            headerStarted |= player.getSourceResId() == R.raw.header0 && player.getState() == ShadowMediaPlayer.State.STARTED;
        assertTrue(headerStarted);
    }
}
