/*
 * Holds two IM helpers. One orders conversations with pinned ones first and newest activity first.
 * The other sets up a notification builder so that a tap opens the app's home activity.
 */
package com.renrirex.feature.im.utils;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.renrirex.feature.im.OpenIMAPI;
import com.renrirex.feature.im.entity.ShowConversation;
import com.renrirex.xm.router.RouterIndex;
import com.renrirex.xm.utils.ActivityLifecycleImpl;
import com.therouter.TheRouter;

import java.util.Comparator;

public class IMUtils {

    public static Comparator<ShowConversation> simpleComparator() {
        return (o1, o2) -> {
            if (o1.conversationInfo.isPinned() == o2.conversationInfo.isPinned()) {
                // Activity time is the later of draft time and last send time, and comparing o2 to
                // o1 sorts newest first: A with draft 500 and message 300 scores 500, B with
                // message 400 scores 400, so A comes first.
                return Long.compare(Math.max(o2.conversationInfo.getDraftTextTime(), o2.conversationInfo.getLatestMsgSendTime()),
                        Math.max(o1.conversationInfo.getDraftTextTime(), o1.conversationInfo.getLatestMsgSendTime()));
            }
            // Only pinned-before-unpinned returns -1. The one remaining case, unpinned before
            // pinned, returns 1.
            if (o1.conversationInfo.isPinned() && !o2.conversationInfo.isPinned()) {
                return -1;
            }
            return 1;
        };
    }


    public static void configNotificationBuilder(NotificationCompat.Builder builder) {
        builder
                .setSmallIcon(OpenIMAPI.getNotificationIcon())
                .setAutoCancel(true)
                .setNumber(1)
                .setPriority(android.app.Notification.PRIORITY_MAX)
        ;

        // The top activity is the context used to build the intent and PendingIntent below.
        Activity activity = ActivityLifecycleImpl.getInstance().getTopActivity();
        // With no activity on top the notification opens nothing.
        if (activity == null) {
            return;
        }

        Intent intent = TheRouter.build(RouterIndex.APPSTORE_ACTIVITY_HOME)
                .createIntent(activity);

        // NEW_TASK lets the activity start from outside an activity context, and CLEAR_TASK
        // empties that task so the home activity becomes its only entry.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        PendingIntent pendingIntent;
        // From Android 12 (S) every PendingIntent must state its mutability. Here S and later get
        // FLAG_MUTABLE and older versions get FLAG_IMMUTABLE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getActivity(activity, 0, intent, PendingIntent.FLAG_MUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(activity, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        }

        builder.setContentIntent(pendingIntent);
    }

}
