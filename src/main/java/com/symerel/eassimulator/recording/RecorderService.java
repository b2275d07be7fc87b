/*
 * Runs screen recording as a foreground service controlled only through start intents. A
 * RECORD_NOW intent carries the screen-capture permission result together with the duration, title
 * and export directory type. onStartCommand stores these values, shows the notification and calls
 * startRecording, which builds a ScreenRecorder from a MediaProjection. The notification's stop
 * button sends ACTION_STOP back to this service, which stops the recorder and then the service.
 * startRecording and stopRecording are synchronized and share the recorder field, and their
 * failures are reported to Firebase Analytics.
 */
package com.symerel.eassimulator.recording;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.symerel.eassimulator.R;
import app.ads.AdsConfig;

public class RecorderService extends Service {

    /**
     * Actions matched in onStartCommand; ACTION_STOP is also the intent behind the notification's
     * stop button.
     */
    private static final String ACTION_STOP = "com.symerel.eassimulator.STOP";
    private static final String ACTION_RECORD_NOW = "com.symerel.eassimulator.RECORD_NOW";
    private static final String CHANNEL_ID = "com.symerel.eassimulator.recording.v1";
    /**
     * A fixed id lets notify and startForeground address the same notification.
     */
    private static final int NOTIFICATION_ID = 8734;

    /**
     * Together with resultIntent, this is the capture grant taken from a RECORD_NOW intent and
     * passed to getMediaProjection.
     */
    private int resultCode;
    private Intent resultIntent;
    /**
     * Non-null only between a successful start and a stop, so it guards against starting a second
     * recorder.
     */
    private ScreenRecorder recorder = null;
    private boolean foregroundStarted = false;
    private String title = "VIDEO";
    /**
     * Kept when a RECORD_NOW intent has no recordingDuration extra.
     */
    private int duration = 30000;
    private ExportDirectoryType exportDirectoryType = ExportDirectoryType.PUBLIC_EXTERNAL_FILES_DIR;


    protected FirebaseAnalytics analytics;

    /**
     * The intent targets this service's own class, so tapping the action delivers it to
     * onStartCommand.
     */
    private PendingIntent buildActionIntent(String action) {
        Intent intent = new Intent(this, getClass());
        intent.setAction(action);
        return PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
    }

    private void showForegroundNotification(){
        NotificationManager mgr = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);

        // Notification channels exist only from API 26, and the channel is created just once.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            if (mgr.getNotificationChannel(CHANNEL_ID) == null) {
                mgr.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                        getResources().getString(R.string.notification_recording_channel),
                        NotificationManager.IMPORTANCE_LOW));
            }
        }

        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(this, CHANNEL_ID);

        builder.setAutoCancel(true)
                .setDefaults(NotificationCompat.DEFAULT_ALL);

        builder.setContentTitle(getString(R.string.recording_in_progress))
                .setSmallIcon(R.drawable.ic_notification)
                .setTicker(getString(R.string.notification_recording_ticker));

        builder.addAction(R.drawable.ic_stop, getString(R.string.stop_recording),
                buildActionIntent(ACTION_STOP));

        // The first call promotes the service to the foreground, later calls only update the notification
        if (foregroundStarted) {
            mgr.notify(NOTIFICATION_ID, builder.build());
        } else {
            startForeground(NOTIFICATION_ID, builder.build());
            foregroundStarted = true;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding throws, so callers must use start intents.
        throw new IllegalStateException();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any onStartCommand so logRecordingError has an analytics instance.
        analytics = FirebaseAnalytics.getInstance(this);
        AdsConfig.logAppInfo(this, analytics);
    }

    @Override
    public void onDestroy() {
        Log.d("RecorderService", "onDestroy()");

        // Stops any running recording when the system destroys the service.
        stopRecording();

        stopForeground(true);

        super.onDestroy();
    }

    private synchronized void startRecording() {

        try {
            // A RECORD_NOW intent during a recording starts nothing new, although onStartCommand
            // has already overwritten title, duration and export type.
            if (recorder == null) {
                final Context context = getApplicationContext();
                MediaProjectionManager mgr = (MediaProjectionManager) context.getSystemService(MEDIA_PROJECTION_SERVICE);
                final MediaProjection projection = mgr.getMediaProjection(resultCode, resultIntent);
                recorder = new ScreenRecorder(context, new RecorderOutput(context), projection, this.title, this.duration, exportDirectoryType);
                recorder.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
            logRecordingError(e);
            // A recorder that failed to start is dropped, so the next request can try again.
            recorder = null;
        }
    }

    private synchronized  void stopRecording() {
        try {
            if (recorder != null) {
                // recorder is cleared only after stop returns, so a stop that throws leaves the
                // field set.
                recorder.stop();
                this.recorder = null;
            }
        } catch (Exception e) {
            // Shows the user a toast and reports the error to analytics.
            Toast.makeText(getApplicationContext(),
                    getApplicationContext().getResources().getString(R.string.recording_error),
                    Toast.LENGTH_LONG).show();
            logRecordingError(e);
        }
    }

    private void logRecordingError(Exception e){
        try {
            Bundle params = new Bundle();
            params.putInt("recording_duration", this.duration);
            // If exportDirectoryType is null, toString throws here, and the catch below absorbs
            // it.
            params.putString("recording_export_video_dir_type", exportDirectoryType.toString());
            params.putString("exception", e.toString());
            // Logging errors are swallowed so that failure reporting never throws out of the
            // caller's own catch block.
            analytics.logEvent("error_record_eas_alert", params);
        } catch (Exception ignored){

        }
    }

    @Override
    public int onStartCommand(Intent i, int flags, int startId) {
        if (ACTION_RECORD_NOW.equals(i.getAction())) {

            Log.d("RecorderService", "onStartCommand() - ACTION_RECORD_NOW");
            resultCode = i.getIntExtra("resultCode", 2448);
            resultIntent = i.getParcelableExtra("resultIntent");
            // The duration falls back to its previous value, but title and export type become null
            // when their extras are absent.
            this.duration = i.getIntExtra("recordingDuration", duration);
            this.title = i.getStringExtra("recordingTitle");
            this.exportDirectoryType = (ExportDirectoryType)i.getSerializableExtra("ExportVideoDirectoryType");

            // Without a grant intent, no notification is shown and no recording starts.
            if (resultIntent != null) {
                showForegroundNotification();
                startRecording();
            }
        } else if (ACTION_STOP.equals(i.getAction())) {
            Log.d("RecorderService", "onStartCommand() - ACTION_STOP");
            stopRecording();
            // stopSelf leads to onDestroy, whose second stopRecording call does nothing because
            // recorder is already null.
            stopSelf();
        }

        // The system does not recreate the service after killing it, so recording resumes only on
        // a new RECORD_NOW intent.
        return (START_NOT_STICKY);
    }


}
