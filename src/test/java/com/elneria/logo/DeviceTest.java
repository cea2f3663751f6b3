/*
 * Base for the game's Robolectric tests. Each helper drives the Device the way a player would:
 * launching, waiting, tapping text, named actors or tiles, and typing answers letter by letter.
 * Helpers wait with device.until or waitSeconds before and after acting, because screens and
 * actions animate. After each test the device's collected errors must be empty.
 */
package com.elneria.logo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.jalnetor.game.actor.game.DownLetterObject;
import com.jalnetor.game.actor.game.GameGroup;
import com.jalnetor.game.screen.MainMenuScreen;
import com.jalnetor.game.stage.GameStage;
import java.util.Collections;
import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.Device;

/** The tests' moves: a player on the stand-in device, and no uncaught exception on the way. */
@RunWith(RobolectricTestRunner.class)
public abstract class DeviceTest {
    protected final Device device = new Device();

    @After
    public void noExceptions() {
        // Uncaught exceptions the device gathered during the test fail it here.
        assertEquals(Collections.emptyList(), device.errors);
    }

    /** Launches the game and waits for the main menu. */
    protected void start() {
        device.launch();
        // Allows up to 30 s for loading before the main menu appears.
        assertTrue(device.until(() -> device.game().getScreen() instanceof MainMenuScreen, 30));
        device.waitSeconds(1);
    }

    protected Class<?> screen() {
        return device.game().getScreen().getClass();
    }

    /** Taps the actor showing text, waiting up to 5 s for it to show. */
    protected void tap(String text) {
        // The wait's result is ignored; the assertion on tap then reports the missing text by
        // name.
        device.until(() -> device.actors().stream().anyMatch(a -> text.equals(Device.text(a)) && Device.touchable(a)), 5);
        assertTrue(text, device.tap(text));
        device.waitSeconds(0.5);
    }

    /** Taps the centre of the visible, touchable actor of that name, waiting up to 5 s for it. */
    protected void tapNamed(String name) {
        device.until(() -> device.actors().stream().anyMatch(a -> name.equals(a.getName()) && Device.touchable(a)), 5);
        for (Actor a : device.actors()) {
            // Only the first matching actor in actor order is tapped.
            if (name.equals(a.getName()) && Device.touchable(a)) {
                tapActor(a);
                device.waitSeconds(1.5);
                return;
            }
        }
        // Reached only when no touchable actor of that name exists.
        fail("no actor named " + name);
    }

    protected boolean shows(String text) {
        // Unlike tap, this neither waits nor requires the actor to be touchable.
        for (Actor a : device.actors()) if (text.equals(Device.text(a))) return true;
        return false;
    }

    /** From the main menu to the game page of a package's logo. */
    protected void openLogo(int packageId, int logo) {
        tap("Play");
        // Each step waits for the screen transition before the next tap.
        device.waitSeconds(1);
        tapNamed("package" + packageId);
        tapNamed("logo" + logo);
        device.waitSeconds(2);
    }

    /** Taps the centre of the actor. */
    protected void tapActor(Actor a) {
        // Converts the actor's local centre to screen coordinates so the device's tap lands on it.
        Vector2 c = device.toScreen(a, a.getWidth() / 2, a.getHeight() / 2);
        device.tap(c.x, c.y);
    }

    protected GameGroup page() {
        // Valid only while the current stage is a GameStage.
        return ((GameStage) device.stage()).getGameGroup();
    }

    /** A touchable actor of the current logo's page showing text (the pages beside it have their own). */
    protected Actor onPage(String text) {
        for (Actor a : device.actors()) {
            // Limiting the search to descendants of page() skips the identical buttons on the
            // neighbouring pages.
            if (text.equals(Device.text(a)) && Device.touchable(a) && a.isDescendantOf(page())) return a;
        }
        return null;
    }

    /** Taps the page's tiles in order, each letter on a tile not yet placed. */
    protected void type(String letters) {
        for (char c : letters.toCharArray()) {
            Actor tile = null;
            for (Actor a : device.actors()) {
                // Takes the first unselected tile with the letter, so a repeated letter uses a
                // different tile each time.
                if (tile == null && a instanceof DownLetterObject && !((DownLetterObject) a).isSelected() && ((DownLetterObject) a).getLetter() == c
                        && Device.touchable(a) && a.isDescendantOf(page())) tile = a;
            }
            assertNotNull("no tile " + c, tile);
            tapActor(tile);
            // Gives the tile time to move before the next tap.
            device.waitSeconds(0.3);
        }
    }

    /** Waits for the success panel's Next and taps it. */
    protected void tapNext() {
        // The success panel may take up to 12 s to appear.
        assertTrue(device.until(() -> onPage("Next") != null, 12));
        device.waitSeconds(0.5);
        tapActor(onPage("Next"));
        device.waitSeconds(0.5);
    }
}
