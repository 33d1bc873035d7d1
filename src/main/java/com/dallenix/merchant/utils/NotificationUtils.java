/*
 * Posts high-priority system notifications that open MainActivity when tapped. The constructor
 * keeps the application context and fetches the NotificationManager. On Android 8 and later it
 * also registers the channel that every notification is posted to. Each sendNotification call then
 * builds and posts one notification, taking a fresh number from the shared counter as both its
 * notification id and its PendingIntent request code.
 */
package com.dallenix.merchant.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.dallenix.merchant.ui.activitys.MainActivity;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 推送消息的系统通知，点击打开MainActivity。每条消息一个id，不会互相覆盖。
 */
public class NotificationUtils {
    private static final String CHANNEL_ID = "merchant_message";
    /**
     * Seeded with the current time in seconds; incrementAndGet keeps ids distinct across threads
     * and across all instances in the process.
     */
    private static final AtomicInteger NOTIFY_ID = new AtomicInteger((int) (System.currentTimeMillis() / 1000));

    private final Context context;
    private final NotificationManager manager;

    public NotificationUtils(Context context) {
        // Uses the application context, so holding it does not keep an Activity alive.
        this.context = context.getApplicationContext();
        manager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager != null) {
            // Registering a channel id that already exists does not create a duplicate, so
            // constructing several instances is fine.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "消息通知", NotificationManager.IMPORTANCE_HIGH));
        }
    }

    public void sendNotification(String title, String content) {
        if (manager == null) {
            return;
        }
        int id = NOTIFY_ID.incrementAndGet();
        Intent intent = new Intent(context, MainActivity.class);
        // NEW_TASK is needed to start an Activity from a non-Activity context, and CLEAR_TOP
        // removes any activities above an existing MainActivity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        // A distinct request code per notification keeps each PendingIntent separate, so
        // FLAG_UPDATE_CURRENT does not merge them into one.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent, flags);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(title)
                .setContentText(content)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(content))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setPriority(NotificationCompat.PRIORITY_HIGH);
        manager.notify(id, builder.build());
    }
}
