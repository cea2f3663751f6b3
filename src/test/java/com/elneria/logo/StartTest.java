package com.elneria.logo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jalnetor.game.screen.MainMenuScreen;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.Device;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void loadingEndsInMainMenu() {
        Device device = new Device().launch();
        assertTrue(device.until(() -> device.game().getScreen() instanceof MainMenuScreen, 30));
        device.frames(30);
        assertEquals(MainMenuScreen.class, device.game().getScreen().getClass());
    }
}
