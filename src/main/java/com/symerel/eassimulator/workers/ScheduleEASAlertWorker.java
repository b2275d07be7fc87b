/*
 * Runs as a WorkManager job that turns alert bytes from its input data into a high-priority,
 * ongoing alarm notification. doWork deserializes the bytes only to read the alert title and makes
 * sure the notification channel exists. It fills two copies of one custom layout with that title
 * and the current date and time. One PendingIntent, which opens EASAlertPlayerActivity with the
 * unchanged bytes, serves as both the tap action and the full-screen intent.
 */
package com.symerel.eassimulator.workers;

import SoundResources.AlertType;
import SoundResources.ColorRes;
import SoundResources.LayoutIds;
import SoundResources.ResId;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.symerel.eassimulator.gui.EASAlertPlayerActivity;

import eas.alert.model.AlertDeserializer;
import eas.alert.model.AlertModel;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

public class ScheduleEASAlertWorker extends Worker {
  private final int notificationSeed = 314159265;

  Context context;

  public ScheduleEASAlertWorker(Context context, WorkerParameters params) {
    super(context, params);
    this.context = context;
  }

  @Override
  public ListenableWorker.Result doWork() {
    // The same key reads the input and names the extra on the activity intent, so the player
    // receives exactly the bytes the job was scheduled with.
    final byte[] alertBytes = getInputData().getByteArray("com.pjp.eassimulator.playEASAlertCommand");
    final Intent easIntent = new Intent(context, EASAlertPlayerActivity.class);
    // NEW_TASK is needed to start an activity from a non-activity context, and CLEAR_TASK makes
    // the player replace any task already open for it.
    easIntent.setFlags((Intent.FLAG_ACTIVITY_NEW_TASK)
        | (Intent.FLAG_ACTIVITY_CLEAR_TASK));
    easIntent.putExtra("com.pjp.eassimulator.playEASAlertCommand", alertBytes);
    final AlertModel alert = AlertDeserializer.deserialize(alertBytes);
    // FLAG_CANCEL_CURRENT discards an earlier PendingIntent with the same request code, so the
    // extras of this run are the ones delivered.
    final PendingIntent playIntent =
        PendingIntent.getActivity(context, 44223243, easIntent,
            PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    String NOTIFICATION_CHANNEL_ID = "com.symerel.eassimulator.alerts.v2";
    // The channel is created only when it is absent; the system keeps an existing channel's
    // importance and settings, so edits here do not reach installs that already have this id.
    if (notificationManager.getNotificationChannel(NOTIFICATION_CHANNEL_ID) == null) {
      NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "EAS", NotificationManager.IMPORTANCE_HIGH);
      channel.setName("EAS");
      channel.enableLights(true);
      channel.setShowBadge(false);
      channel.setLightColor(Color.RED);
      channel.setVibrationPattern(new long[]{100, 200, 100, 200, 100, 200, 100, 200, 300, 400});
      notificationManager.createNotificationChannel(channel);
    }
    final NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
        .setDefaults(NotificationCompat.DEFAULT_ALL)
        .setChannelId(NOTIFICATION_CHANNEL_ID)
        .setColor(context.getResources().getColor(ColorRes.ACCENT))
        .setColorized(true)
        .setSmallIcon(AlertType.NOTIFICATION_ICON)
        .setPriority(NotificationCompat.PRIORITY_HIGH)
        .setCategory(Notification.CATEGORY_ALARM)
        .setVisibility(Notification.VISIBILITY_PUBLIC)
        .setOngoing(true);
    // One timestamp feeds both layouts so the collapsed and expanded views show the same time,
    // formatted per the device's date and time settings.
    final Date now = Calendar.getInstance().getTime();
    final DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(getApplicationContext());
    final DateFormat timeFormat = android.text.format.DateFormat.getTimeFormat(getApplicationContext());
    final RemoteViews notificationLayout = new RemoteViews(context.getPackageName(), LayoutIds.NOTIFICATION_ALERT);
    final RemoteViews notificationLayoutExpanded = new RemoteViews(context.getPackageName(), LayoutIds.NOTIFICATION_ALERT);
    notificationLayout.setTextViewText(ResId.TITLE_ID, alert.getTitle());
    notificationLayout.setTextViewText(ResId.TIME_ID, dateFormat.format(now) + " " + timeFormat.format(now));
    notificationLayoutExpanded.setTextViewText(ResId.TITLE_ID, alert.getTitle());
    notificationLayoutExpanded.setTextViewText(ResId.TIME_ID, dateFormat.format(now) + " " + timeFormat.format(now));
    notificationBuilder
        .setCustomContentView(notificationLayout)
        .setCustomBigContentView(notificationLayoutExpanded);
    notificationBuilder.setContentIntent(playIntent);
    // Auto-cancel lets a tap remove the notification even though it is marked ongoing.
    notificationBuilder.setAutoCancel(true);
    notificationBuilder.setFullScreenIntent(playIntent, true);
    int id = (int) System.currentTimeMillis() / 1000;
    notificationManager.notify(id, notificationBuilder.build());
    // Returns success unconditionally, so WorkManager does not retry the job.
    return ListenableWorker.Result.success();
  }
}
