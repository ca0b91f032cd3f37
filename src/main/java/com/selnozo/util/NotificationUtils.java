/*
 * Builds high-priority notifications without posting them. Each one plays the default notification
 * sound, uses the accent color and opens the given PendingIntent when tapped. notifyUser produces
 * a plain alert whose expanded form shows the full small text. createChatNotificationWith produces
 * a group summary with a large image and an inbox style supplied by the caller. Each method
 * returns the built Notification for the caller to post.
 */
package com.selnozo.util;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;

import com.selnozo.R;

public class NotificationUtils {

    public static Notification notifyUser(Context context, PendingIntent pendingIntent, String bigText,
                                          String smallText, int iconId, int notificationId, String serviceName) {

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // serviceName is passed as the notification channel id, so on platforms with notification
        // channels that channel must already exist for the notification to appear.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, serviceName);
        notificationBuilder.setColor(ContextCompat.getColor(context, R.color.colorAccent))
                .setSmallIcon(iconId)
                .setContentTitle(bigText)
                .setContentText(smallText)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(smallText))
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContentIntent(pendingIntent);

        return notificationBuilder.build();
    }

    public static Notification createChatNotificationWith(Context context, PendingIntent pendingIntent, String title,
                                                          String message, int iconId, int notificationId, String serviceName,
                                                          Bitmap imageIcon, NotificationCompat.InboxStyle inboxStyle) {

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, serviceName);
        // Same base settings as notifyUser, plus a large icon; the expanded look comes entirely
        // from the inboxStyle the caller supplies.
        notificationBuilder.setColor(ContextCompat.getColor(context, R.color.colorAccent))
                .setSmallIcon(iconId)
                .setContentTitle(title)
                .setContentText(message)
                .setLargeIcon(imageIcon)
                .setStyle(inboxStyle)
                .setAutoCancel(true)
                .setGroupSummary(true)
                .setSound(defaultSoundUri)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContentIntent(pendingIntent);

        return notificationBuilder.build();
    }
}
