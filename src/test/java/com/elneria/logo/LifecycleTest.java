/*
 * Checks the app lifecycle through Robolectric shadows. Pausing writes pending progress and
 * schedules one reminder alarm about a day ahead, and resuming refetches the server time offset. A
 * restart keeps a solved logo. The second test fires the alarm and checks the reminder and its
 * launch intent, then turns notifications off so the next pause schedules nothing.
 */
package com.elneria.logo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import com.jalnetor.game.MainGame;
import com.jalnetor.game.screen.MainMenuScreen;
import com.jalnetor.game.util.FilesUtils;
import com.jalnetor.game.util.GameType;
import com.jalnetor.game.util.TimeUtil;
import java.util.List;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

public class LifecycleTest extends DeviceTest {

    private List<ScheduledAlarm> alarms() {
        return shadowOf((AlarmManager) device.activity.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) device.activity.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void pauseSavesResumeFetchesTimeRestartKeepsProgress() {
        start();
        openLogo(1, 1);
        type("RED");
        device.waitSeconds(3);
        // Changed only in memory, so pause must write it out.
        FilesUtils.updateExps(7); // points put but not yet written
        device.pause();
        assertEquals(FilesUtils.getPlayerExps(), device.activity.getSharedPreferences(FilesUtils.FILE_NAME, 0).getInt("playerExps", 0));
        assertEquals(1, alarms().size());
        long delay = alarms().get(0).triggerAtTime - System.currentTimeMillis();
        // The reminder fires between 23 and 24 hours after the pause.
        assertTrue(delay > 23 * 3600000L && delay <= 24 * 3600000L);
        // A large offset is set so that resume must replace it with a freshly fetched small one.
        TimeUtil.localOffsetServer = 123456789;
        device.resume();
        assertTrue(TimeUtil.localOffsetServer >= 0 && TimeUtil.localOffsetServer < 1000);
        device.restart();
        assertTrue(device.until(() -> screen() == MainMenuScreen.class, 30));
        // The solved logo survives a full restart.
        assertTrue(FilesUtils.isLogoClear(((MainGame) device.game()).getCsv().logoLevelList.get(1), GameType.level));
    }

    @Test
    public void reminderNotificationOpensTheGameUnlessSwitchedOff() {
        start();
        device.pause();
        // Firing the scheduled alarm posts the reminder.
        device.alarm();
        assertEquals(1, notifications().size());
        Notification n = notifications().get(0);
        assertEquals("A new Daily Challenge is waiting. Can you guess all five logos?", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Tapping the notification opens the launcher activity.
        assertEquals(AndroidLauncher.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
        device.resume();
        device.tap(55, 57); // settings
        device.waitSeconds(1);
        tap("Notifications");
        device.pause();
        // With notifications off, pause schedules no alarm and the earlier reminder is no longer
        // posted.
        assertTrue(alarms().isEmpty());
        assertTrue(notifications().isEmpty());
    }
}
