/*
 * Posts notifications on one channel with id "default", named after the app. From Android 8, where
 * every notification needs a channel, the channel is created on each call. The builder comes with
 * an icon and auto-cancel already set, and the caller's consumer then sets the title, text and the
 * rest.
 */
package com.renrirex.xm.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.util.Consumer;

public class NotificationUtils {
    private static final String CHANNEL_ID = "default";

    /**
     * Posts a notification on the app's default channel; the consumer fills in the builder.
     */
    @SuppressWarnings("MissingPermission")
    public static void notify(String tag, int id, Consumer<NotificationCompat.Builder> consumer) {
        Context context = Utils.getApp();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Creating a channel that already exists does not add a second one.
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    AppUtils.getAppName(), NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon : android.R.drawable.sym_def_app_icon)
                .setAutoCancel(true);
        consumer.accept(builder);
        // The tag and id together identify the notification, so posting the same pair again
        // replaces it.
        NotificationManagerCompat.from(context).notify(tag, id, builder.build());
    }
}
