/*
 * Launches the game from scratch and checks the loading screen and the state set up during start:
 * screen size, API level, device state, A/B group, network receiver and video readiness. The A/B
 * group lives in the "ab_data" preferences. The second test shows that the group survives a
 * restart and is reset to -1 once the stored version string differs.
 */
package com.elneria.logo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Build;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.jalnetor.game.Configuration;
import com.jalnetor.game.actor.CImageButton;
import com.jalnetor.game.manager.AndroidGame;
import com.jalnetor.game.screen.LoadingScreen;
import com.jalnetor.game.screen.MainMenuScreen;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends DeviceTest {

    private SharedPreferences ab() {
        return device.activity.getSharedPreferences("ab_data", 0);
    }

    private void restart() {
        device.restart();
        assertTrue(device.until(() -> screen() == MainMenuScreen.class, 30));
    }

    @Test
    public void loadingFillsTheBarThenTheMainMenu() {
        device.launch();
        assertEquals(LoadingScreen.class, screen());
        Actor bar = null;
        // The bar is child 1 of the last actor whose class is exactly Group. Its width is read
        // while loading is still running.
        for (Actor a : device.actors()) if (a.getClass() == Group.class) bar = ((Group) a).getChild(1);
        float empty = bar.getWidth();
        assertTrue(device.until(() -> screen() == MainMenuScreen.class, 30));
        // The bar must start empty and grow to its full width by the time the main menu shows.
        assertEquals(0, empty, 0);
        assertEquals(486, bar.getWidth(), 0.5);
        device.waitSeconds(1);
        assertTrue(shows("Play") && shows("Daily Challenge"));
        assertEquals(2, device.actors().stream().filter(a -> a instanceof CImageButton).count());

        assertEquals(720, Configuration.screen_width);
        assertEquals(1280, Configuration.screen_height);
        assertEquals(Build.VERSION.SDK_INT, Configuration.APILevel);
        assertEquals(Configuration.DeviceState.good, Configuration.device_state);
        assertTrue(Configuration.ABType == 0 || Configuration.ABType == 1);
        // The group chosen on start is 0 or 1, and it is the one saved under ABTest_CurType_Key.
        assertEquals(Configuration.ABType, ab().getInt("ABTest_CurType_Key", -1));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .anyMatch(w -> w.broadcastReceiver instanceof NetWorksListener));
        assertTrue(AndroidGame.isVideoReady());
    }

    @Test
    public void abGroupKeptUntilTheVersionChanges() {
        start();
        int type = Configuration.ABType;
        restart();
        assertEquals(type, Configuration.ABType);
        // With a different stored version string, the next start sets the group to -1 both in
        // memory and in storage. The fallback of 0 proves that the key was rewritten.
        ab().edit().putString("version", "0.9").commit();
        restart();
        assertEquals(-1, Configuration.ABType);
        assertEquals(-1, ab().getInt("ABTest_CurType_Key", 0));
    }
}
