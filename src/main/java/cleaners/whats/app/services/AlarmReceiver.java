/*
 * Turns each alarm broadcast into one notification. It reads the notice flag and the language
 * through SystemConfiguration, then registers the channel. It builds the message from
 * WhatsAppCleaner's total size and posts it under a fixed id.
 */
package cleaners.whats.app.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cleaners.whats.app.MainActivity;
import cleaners.whats.app.R;
import cleaners.whats.app.model.WhatsAppCleaner;
import cleaners.whats.app.preferences.AppConstants;
import cleaners.whats.app.preferences.SystemConfiguration;

/**
 * Gets the weekly alarm and, while no screen of the app is in front, tells how much room the
 * WhatsApp files take. A tap on the notice opens MainActivity.
 */
public class AlarmReceiver extends BroadcastReceiver {

    private static final String CHANNEL_ID = "whatsapp_files";

    @Override
    public void onReceive(Context context, Intent intent) {
        SystemConfiguration conf = SystemConfiguration.getInstance(context);
        if (!conf.isShowNotification()) {
            // Stops before doing any work when the flag is off.
            return;
        }
        // Must come before the getString calls below, or the channel name and the message would be
        // in the device's language.
        conf.changeApplicationLanguage();

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Creating a channel that already exists with this id does no harm, so this runs on every
        // alarm.
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                context.getString(R.string.txt_notification_channel), NotificationManager.IMPORTANCE_DEFAULT));

        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // The string resource is a format that takes the total size as its one argument.
        String message = String.format(context.getString(R.string.txt_notification_message),
                WhatsAppCleaner.getInstance().getTotalSize());

        Notification notification = new Notification.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(message)
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .build();
        // The id is fixed, so each new notice replaces the last one instead of stacking up.
        manager.notify(AppConstants.NOTIFICATION_ALERT, notification);
    }
}
