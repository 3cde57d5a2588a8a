/*
 * Schedules and cancels a repeating broadcast to AlarmReceiver through AlarmManager; both paths
 * build the same PendingIntent, so a cancel finds what a set made.
 */
package cleaners.whats.app.services;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import cleaners.whats.app.preferences.AppConstants;

/**
 * Sets and cancels the repeating alarm that wakes AlarmReceiver for the weekly notice.
 */
public class AlarmManagerHelper {

    public static void setAlarms(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Fires first one SEARCH_CHECK_INTERVALE from now, then every interval after that;
        // ELAPSED_REALTIME doesn't wake the device, so a due alarm waits until the device is
        // awake.
        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + AppConstants.SEARCH_CHECK_INTERVALE,
                AppConstants.SEARCH_CHECK_INTERVALE, getPendingIntent(context));
    }

    public static void cancelAlarms(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(getPendingIntent(context));
    }

    private static PendingIntent getPendingIntent(Context context) {
        Intent intent = new Intent(context, AlarmReceiver.class);
        // The target and request code 0 are the same on every call, so setting again replaces the
        // alarm instead of adding another; FLAG_IMMUTABLE is required on recent Android versions.
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
