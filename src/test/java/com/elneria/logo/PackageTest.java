/*
 * Checks the package list and logo list screens: tile labels, locking, unlocking by solving logos,
 * and downloading a package archive from a local content server. Tiles and logos are found by
 * actor name ("package" + id, "logo" + id). They are read by joining the texts of their visible
 * labels with "|", so an expected value lists a tile's labels in child order. The tests use
 * device.restart() to show that unlocks and downloads are kept in storage, not only held in
 * memory.
 */
package com.elneria.logo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.jalnetor.game.Resource.Resource;
import com.jalnetor.game.screen.GameScreen;
import com.jalnetor.game.screen.LogoListScreen;
import com.jalnetor.game.screen.MainMenuScreen;
import com.jalnetor.game.screen.PackageListScreen;
import java.io.File;
import org.junit.Test;
import standin.ContentServer;
import standin.Device;

public class PackageTest extends DeviceTest {

    @Test
    public void packageList() {
        start();
        play();
        assertEquals(PackageListScreen.class, screen());
        // Tile 1 shows its name and a 0/3 count. Tile 3 shows only its name, as an undownloaded
        // package does in packageDownload. Tile 5 is locked, with three solves still needed.
        assertEquals("Colors|0/3", tile(1));
        assertEquals("Shapes", tile(3));
        assertEquals("Colors 3|Solve|3|logos to unlock", tile(5));
        // Tapping package2 at this point keeps the package list, while package1 opens its logo
        // list.
        tapNamed("package2");
        assertEquals(PackageListScreen.class, screen());
        tapNamed("package1");
        assertEquals(LogoListScreen.class, screen());
        device.back();
        device.waitSeconds(1.5);
        assertEquals(PackageListScreen.class, screen());
        device.back();
        device.waitSeconds(1.5);
        assertEquals(MainMenuScreen.class, screen());
    }

    @Test
    public void packageUnlock() {
        start();
        openLogo(1, 1);
        // Solving logo 1 and then logo 2 drops tile 5's requirement from 3 to 1, which the
        // singular "logo" in the expected text reflects.
        solve("RED");
        tapNext();
        device.waitSeconds(1);
        gotIt();
        solve("BLUE");
        backTo(PackageListScreen.class);
        assertEquals("Colors 3|Solve|1|logo to unlock", tile(5));
        tapNamed("package2");
        tapNamed("logo2");
        device.waitSeconds(2);
        // The third solve, in package2, brings the count to zero: tile 5 shows 0/3 and tile 6
        // becomes the next locked tile, needing three.
        solve("ORANGE");
        backTo(PackageListScreen.class);
        assertTrue(device.until(() -> tile(5).equals("Colors 3|0/3"), 5));
        assertEquals("Colors 4|Solve|3|logos to unlock", tile(6));
        // After a restart, the unlocked tile keeps its 0/3 label and opens a logo list, so the
        // unlock was stored.
        device.restart();
        assertTrue(device.until(() -> screen() == MainMenuScreen.class, 30));
        device.waitSeconds(1);
        play();
        assertEquals("Colors 3|0/3", tile(5));
        tapNamed("package5");
        assertEquals(LogoListScreen.class, screen());
    }

    @Test
    public void packageDownload() throws Exception {
        start();
        device.restart();
        assertTrue(device.until(() -> screen() == MainMenuScreen.class, 30));
        device.waitSeconds(1);
        ContentServer.start(new File("stubs/content"));
        play();
        tapActor(named("package3"));
        // While downloading, the tile shows a percentage. When it finishes, the tile shows the
        // count, the atlas is kept under package_local and the zip archive is gone.
        assertTrue(tile(3), tile(3).matches("Shapes\\|\\d+%"));
        assertTrue(device.until(() -> tile(3).equals("Shapes|0/3"), 10));
        assertTrue(Gdx.files.local("package_local/package3-v1.atlas").exists());
        assertFalse(Gdx.files.local("package_local/package3-v1.zip").exists());
        ContentServer.stop();
        // With the server stopped, the tap changes nothing: package 4 keeps its bare name and no
        // atlas is written.
        tapActor(named("package4"));
        device.waitSeconds(1);
        assertEquals("Shades", tile(4));
        assertFalse(Gdx.files.local("package_local/package4-v1.atlas").exists());
        // A server without the package answers 404: no archive is kept.
        ContentServer.start(new File("stubs/content/none"));
        tapActor(named("package4"));
        device.waitSeconds(1);
        assertEquals("Shades", tile(4));
        assertFalse(Gdx.files.local("package_local/package4-v1.zip").exists());
        // An entry that cannot be written fails the download.
        ContentServer.start(new File("stubs/content"));
        // A directory made at an entry's file path blocks that entry's write during unpacking.
        Gdx.files.local("package_local/gray.jpg").mkdirs();
        tapActor(named("package4"));
        device.waitSeconds(1);
        assertEquals("Shades", tile(4));
        ContentServer.stop();
        // Package 3, downloaded earlier, still opens with the server stopped, and its image is
        // loaded through the local asset manager.
        tapNamed("package3");
        tapNamed("logo1");
        device.waitSeconds(2);
        assertEquals(GameScreen.class, screen());
        assertTrue(Resource.getAssetManagerLocal().isLoaded("package_local/circle.jpg"));
    }

    @Test
    public void logoList() {
        start();
        openLogo(1, 1);
        solve("RED");
        backTo(LogoListScreen.class);
        // The title shows one of three solved. A solved logo's tile shows its answer and an
        // unsolved one shows no text.
        assertTrue(shows("Colors  1/3"));
        assertEquals("RED", texts(named("logo1")));
        assertEquals("", texts(named("logo2")));
        tapNamed("logo2");
        assertEquals(GameScreen.class, screen());
        backTo(PackageListScreen.class);
    }

    private void play() {
        tap("Play");
        device.waitSeconds(1);
    }

    /** BACK until that screen shows (the first BACK on a solved logo closes its panel). */
    private void backTo(Class<?> s) {
        // Sends at most four BACKs, polling up to two seconds after each. The assertion that
        // follows fails if the screen never came up.
        for (int i = 0; i < 4 && screen() != s; i++) {
            device.back();
            device.until(() -> screen() == s, 2);
        }
        assertEquals(s, screen());
        device.waitSeconds(0.5);
    }

    private void gotIt() {
        assertTrue(device.until(() -> shows("Got it"), 5));
        tap("Got it");
    }

    private Actor named(String name) {
        // Returns the first actor with that exact name, or null.
        for (Actor a : device.actors()) if (name.equals(a.getName())) return a;
        return null;
    }

    /** The texts of a package tile's visible labels, joined by "|". */
    private String tile(int id) {
        return texts(named("package" + id));
    }

    private static String texts(Actor a) {
        // Depth first: the actor's own text comes first, then each visible child's joined texts.
        // Hidden children and empty results add nothing, so no leading or doubled bar appears; a
        // tile whose progress label is hidden reads just "Shapes".
        String s = Device.text(a) != null ? Device.text(a) : "";
        if (a instanceof Group) {
            for (Actor c : ((Group) a).getChildren()) {
                String t = c.isVisible() ? texts(c) : "";
                if (!t.isEmpty()) s = s.isEmpty() ? t : s + "|" + t;
            }
        }
        return s;
    }

    /** Types the answer and waits for the success panel. */
    private void solve(String answer) {
        type(answer);
        // Polls up to twelve seconds for a Next button on the page, then waits one more second
        // before the caller acts.
        assertTrue(device.until(() -> onPage("Next") != null, 12));
        device.waitSeconds(1);
    }
}
