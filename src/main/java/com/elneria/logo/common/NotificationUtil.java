/*
 * Schedules a single wake-up alarm 24 hours ahead that broadcasts a notification id and text to
 * MyReceiver, and cancels that alarm together with every notification the app has posted. add and
 * cancelAll both build their PendingIntent through reminder, which is what lets cancel find the
 * alarm that add set.
 */
package com.elneria.logo.common;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/**
 * The reminder: one alarm a day after the game stops, which MyReceiver turns into a notification.
 */
public class NotificationUtil {
    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms.
     */
    private static final long DELAY = 24 * 60 * 60 * 1000L;

    private static PendingIntent reminder(Context context) {
        Intent intent = new Intent(context, MyReceiver.class);
        intent.putExtra("id", 1);
        intent.putExtra("text", "A new Daily Challenge is waiting. Can you guess all five logos?");
        // Request code 0 and an equal intent give back the same PendingIntent on every call, and
        // FLAG_UPDATE_CURRENT refreshes its extras, so calling add again replaces the pending
        // alarm instead of adding a second one.
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public static void add(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + DELAY, reminder(context));
    }

    public static void cancelAll(Context context) {
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(reminder(context));
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
    }
}
