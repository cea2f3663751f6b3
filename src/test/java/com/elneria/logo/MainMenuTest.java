/*
 * Drives the main menu through the device harness inherited from DeviceTest. The first test plays
 * a logo to earn points, then checks the stats panel, the settings toggles, the rate request and
 * the BACK chain that ends by finishing the activity. Saved state is read both from the FilesUtils
 * statics and from the preference file FilesUtils.FILE_NAME, so each check confirms that the value
 * in memory and its stored copy agree. The second test shows that the R key wipes that file only
 * once debug logging is on, and that a restart then comes up as a first start.
 */
package com.elneria.logo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.SharedPreferences;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.jalnetor.game.screen.MainMenuScreen;
import com.jalnetor.game.util.FilesUtils;
import org.junit.Test;
import standin.Device;

public class MainMenuTest extends DeviceTest {

    private void settings() {
        // Taps a fixed screen point, then waits a second so the caller's next taps land on what it
        // opened.
        device.tap(55, 57);
        device.waitSeconds(1);
    }

    private void stats() {
        device.tap(148, 57);
        device.waitSeconds(1);
    }

    private SharedPreferences saved() {
        // Mode 0 is Context.MODE_PRIVATE: this is the same file whose values the assertions
        // compare with the FilesUtils statics.
        return device.activity.getSharedPreferences(FilesUtils.FILE_NAME, 0);
    }

    private String statsText() {
        // Returns the first actor text that starts with "Player level", or null when none is on
        // screen. The test uses that null to show the stats panel closed after BACK.
        for (Actor a : device.actors()) {
            String text = Device.text(a);
            if (text != null && text.startsWith("Player level")) return text;
        }
        return null;
    }

    @Test
    public void settingsStatsRateAndBack() {
        start();
        openLogo(1, 1);
        type("RED");
        device.waitSeconds(4);
        // After the win, BACK brings up a prompt that offers Later. The next two BACKs, each with
        // time to settle, return to the main menu.
        device.back();
        tap("Later");
        device.waitSeconds(1.5);
        device.back();
        device.waitSeconds(1.5);
        device.back();
        assertTrue(device.until(() -> screen() == MainMenuScreen.class, 3));
        device.waitSeconds(1);

        stats();
        // The text must quote the same point total FilesUtils holds. The message argument prints
        // the actual text when the prefix does not match.
        assertTrue(statsText(), statsText().startsWith("Player level: 1\nPoints: " + FilesUtils.getPlayerExps() + "\n\nLevel: 1/"));
        assertTrue(FilesUtils.getPlayerExps() > 0);
        device.back();
        device.waitSeconds(1);
        assertEquals(null, statsText());

        settings();
        tap("Sound");
        tap("Notifications");
        // One tap on each toggle must leave both off in memory. Because true is the fallback, the
        // saved check also fails if either key was never written.
        assertFalse(FilesUtils.isSoundOn || FilesUtils.isNoti);
        assertFalse(saved().getBoolean("isSoundOn", true) || saved().getBoolean("isNoti", true));
        tap("Rate Us");
        tap("Rate");
        // The newest started intent must be a VIEW of the store link for this package, and the
        // rate flag must be saved.
        Intent rate = device.started.get(device.started.size() - 1);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.elneria.logo", rate.getDataString());
        assertTrue(saved().getBoolean("rate", false));
        device.back();
        device.waitSeconds(1);
        assertFalse(shows("Settings"));
        // The first BACK only closes Settings; the activity finishes on the second BACK, from the
        // main menu.
        assertFalse(device.activity.isFinishing());
        device.back();
        assertTrue(device.activity.isFinishing());
    }

    @Test
    public void keyRClearsSavedProgress() {
        start();
        settings();
        tap("Sound");
        device.back();
        device.waitSeconds(1);
        assertFalse(saved().getAll().isEmpty());
        // A developer's shortcut: without debug logging the R key leaves the progress.
        device.key("R");
        assertFalse(saved().getAll().isEmpty());
        Gdx.app.setLogLevel(Application.LOG_DEBUG);
        device.key("R");
        assertTrue(saved().getAll().isEmpty());
        // After the wipe, the restart must rebuild the defaults: sound on and the first-start flag
        // set.
        device.restart();
        assertTrue(device.until(() -> screen() == MainMenuScreen.class, 30));
        assertTrue(FilesUtils.isSoundOn);
        assertTrue(FilesUtils.isIsFirstStart());
    }
}
