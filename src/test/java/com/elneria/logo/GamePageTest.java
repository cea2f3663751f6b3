/*
 * Plays logo 1 of package 1, whose answer is RED, through the game page: placing and returning
 * letters, the shake on a wrong answer and swiping to neighbouring logos. It also covers magnifier
 * and video hints, the bonus and status props, paid clues, the pass, and the first-start tutorial
 * and hint guide. Most tests start as a returning player so the guides stay away. Page state is
 * read through slots, trayTiles and badge.
 */
package com.elneria.logo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.doodlemobile.helper.DoodleAds;
import com.jalnetor.game.GameConfig;
import com.jalnetor.game.actor.game.DownLetterObject;
import com.jalnetor.game.actor.game.UpLetterGroup;
import com.jalnetor.game.screen.LogoListScreen;
import com.jalnetor.game.util.FilesUtils;
import com.spine.MySpineActor;
import java.lang.reflect.Field;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import standin.Device;

/** The game page: letters, swipe, hints, props, clues and the first start's guides. */
public class GamePageTest extends DeviceTest {

    @Test
    public void playLogo() {
        returningPlayer();
        openLogo(1, 1);
        // Three empty slots for RED.
        assertEquals("___", slots());
        type("D");
        assertEquals("D__", slots());
        // Tapping a filled slot sends its letter back to the tray.
        tapSlot(0);
        assertEquals("___", slots());
        type("DER");
        // A full wrong answer rotates tiles to signal the error.
        assertTrue(device.until(() -> page().getDownLetterObjects().stream().anyMatch(o -> o.getRotation() != 0), 1));
        device.waitSeconds(0.5);
        for (int i = 0; i < 3; i++) tapSlot(i);
        assertEquals("___", slots());
        type("RED");
        assertTrue(device.until(() -> shows("Next"), 10));
        assertTrue(shows("RED"));
        // Solving marks the logo clear, counts it for the package and gives 10 experience.
        assertTrue(FilesUtils.isLogoClear(page().getLogo()));
        assertEquals(1, FilesUtils.getPackageClearNumber(1));
        assertEquals(10, FilesUtils.getPlayerExps());
    }

    @Test
    public void swipeToNeighbours() {
        returningPlayer();
        openLogo(1, 1);
        // Dragging right to left at mid-height moves to the next logo, BLUE, which has four slots.
        device.drag(600, 650, 100, 650);
        device.waitSeconds(1);
        assertEquals("BLUE", page().getLogo().answer);
        assertEquals("____", slots());
        device.drag(100, 650, 600, 650);
        device.waitSeconds(1);
        // Two swipes back pass over RED and land on GREEN.
        device.drag(100, 650, 600, 650);
        device.waitSeconds(1);
        assertEquals("GREEN", page().getLogo().answer);
        device.back();
        // Back from a game page returns to the logo list.
        assertTrue(device.until(() -> screen() == LogoListScreen.class, 6));
    }

    @Test
    public void magnifierAndFreeHints() {
        returningPlayer();
        FilesUtils.updateHintNum(0);
        openLogo(1, 1);
        // With no hints, the magnifier badge offers an ad.
        assertEquals("AD", badge());
        // The first tap grants one hint without revealing a letter.
        tapMagnifier();
        assertEquals(1, FilesUtils.getHintNum());
        assertEquals("___", slots());
        assertEquals("1", badge());
        // The second tap spends that hint and reveals one letter in its own slot.
        tapMagnifier();
        assertEquals(0, FilesUtils.getHintNum());
        assertTrue(slots(), slots().matches("R__|_E_|__D"));
        assertEquals("AD", badge());
        // A clue with no hints offers a video; watching it adds one hint and closes the dialog.
        tap("Clue 1");
        assertTrue(shows("Not enough hints!\nWatch a video to get 1 free hint."));
        tap("Watch video");
        assertEquals(1, FilesUtils.getHintNum());
        assertFalse(shows("Watch video"));
        // With no video loaded, both the magnifier and the clue dialog show a toast and give
        // nothing.
        videoNotLoaded();
        FilesUtils.updateHintNum(0);
        tapMagnifier();
        assertEquals("Incentive video is not ready,check for internet connection", ShadowToast.getTextOfLatestToast());
        tap("Clue 1");
        tap("Watch video");
        assertEquals("AD is not available.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, FilesUtils.getHintNum());
    }

    @Test
    public void propsAndClues() {
        returningPlayer();
        FilesUtils.setSuperHintNum(1);
        openLogo(1, 1);
        tap("Got it");
        // Bonus uses the single super hint and reveals two letters, after which the hint count is
        // 20.
        tap("Bonus");
        assertEquals(2, slots().replace("_", "").length());
        assertEquals(20, FilesUtils.getHintNum());
        assertEquals(0, FilesUtils.getSuperHintNum());
        // This prop costs 3 hints and leaves one tile in the tray.
        page().getGameMenuGroup().statusClick(5, 3);
        device.waitSeconds(1);
        assertEquals(17, FilesUtils.getHintNum());
        assertEquals(1, trayTiles());
        // Clue 2 costs one hint the first time, and reopening it is free.
        tap("Clue 2");
        assertTrue(shows("The colour of a stop sign"));
        tap("OK");
        tap("Clue 2");
        assertTrue(shows("The colour of a stop sign"));
        tap("OK");
        assertEquals(16, FilesUtils.getHintNum());
        assertEquals("16", badge());
        String revealed = slots();
        // Leaving and reopening the logo keeps the revealed letters, the removed tiles and the
        // bought clue.
        device.back();
        device.waitSeconds(1.5);
        tapNamed("logo1");
        device.waitSeconds(2);
        assertEquals(revealed, slots());
        assertEquals(1, trayTiles());
        tap("Clue 2");
        assertTrue(shows("The colour of a stop sign"));
        tap("OK");
        assertEquals(16, FilesUtils.getHintNum());
        // A second 3-hint prop finishes the logo.
        page().getGameMenuGroup().statusClick(2, 3);
        assertTrue(device.until(() -> shows("Next"), 10));
        assertEquals(13, FilesUtils.getHintNum());
    }

    @Test
    public void passNeedsNineHints() {
        returningPlayer();
        FilesUtils.updateHintNum(8);
        openLogo(1, 1);
        // With 8 hints, the 9-hint pass opens the video offer and charges nothing; back closes the
        // offer.
        page().getGameMenuGroup().statusClick(6, 9);
        device.waitSeconds(0.5);
        assertTrue(shows("Watch video"));
        assertEquals(8, FilesUtils.getHintNum());
        device.back();
        assertFalse(shows("Watch video"));
        FilesUtils.addHintNum(1);
        // With exactly 9 hints, the pass solves the logo and spends them all.
        page().getGameMenuGroup().statusClick(6, 9);
        assertTrue(device.until(() -> shows("Next"), 10));
        assertEquals(0, FilesUtils.getHintNum());
        assertEquals("RED", slots());
    }

    @Test
    public void firstStartGuides() {
        start();
        openLogo(1, 1);
        // The tutorial hand points at the first answer letter, and a wrong letter is refused.
        assertEquals("R", handOn());
        type("E");
        assertEquals("___", slots());
        type("R");
        // After a correct letter, the hand moves to the next one.
        assertEquals("E", handOn());
        type("ED");
        assertTrue(device.until(() -> shows("Next"), 10));
        // Solving the first logo ends the first start.
        assertFalse(FilesUtils.isIsFirstStart());
        device.waitSeconds(1.5);
        tap("Next");
        // The next logo opens with the hint guide.
        assertTrue(device.until(() -> shows("Got it"), 5));
        assertTrue(shows("If you get stuck try tapping Magnifying Glass"));
        DownLetterObject tile = page().getDownLetterObjects().get(6);
        // Tiles ignore taps while the guide shows; after Got it, the same tile fills the first of
        // four slots.
        tapTile(tile);
        assertEquals("____", slots());
        tap("Got it");
        assertFalse(shows("Got it"));
        assertFalse(FilesUtils.isFirstHintGuide());
        tapTile(tile);
        assertEquals(tile.getLetter() + "___", slots());
    }

    /** A player past the first start's tutorial and hint guide, on the main menu (no daily unlock pending from an earlier method). */
    private void returningPlayer() {
        // Cleared before launch so no unlock is pending; the first-start flags are set after
        // launch.
        GameConfig.setIsUnlockDaily(false);
        start();
        FilesUtils.setIsFirstStart(false);
        FilesUtils.setFirstHintGuide(false);
    }

    /** The answer slots as shown: a letter or _ each. */
    private String slots() {
        StringBuilder s = new StringBuilder();
        for (UpLetterGroup u : page().getUpLetterGroups()) {
            Actor label = u.findActor("label");
            // A hidden label marks an empty slot.
            s.append(label.isVisible() ? Device.text(label) : "_");
        }
        return s.toString();
    }

    private void tapSlot(int i) {
        tapTile(page().getUpLetterGroups().get(i));
    }

    private void tapTile(Actor a) {
        Vector2 p = device.toScreen(a, a.getWidth() / 2, a.getHeight() / 2);
        device.tap(p.x, p.y);
        device.waitSeconds(0.3);
    }

    /** Letter tiles shown in the tray, not in a slot. */
    private long trayTiles() {
        // upIndex -1 means the tile is not in a slot, and hidden tiles are removed ones.
        return page().getDownLetterObjects().stream().filter(o -> o.isVisible() && o.upIndex == -1).count();
    }

    /** The hint count on the magnifier. */
    private String badge() {
        // The first child with text holds the count or "AD".
        for (Actor a : page().getGameMenuGroup().getHintGroup().getChildren()) if (Device.text(a) != null) return Device.text(a);
        return null;
    }

    private void tapMagnifier() {
        Actor hint = page().getGameMenuGroup().getHintGroup();
        Vector2 p = device.toScreen(hint, hint.getWidth() / 2, hint.getHeight() / 2);
        device.tap(p.x, p.y);
        device.waitSeconds(0.5);
    }

    /** The letter of the tile under the tutorial hand. */
    private String handOn() {
        // The tutorial hand is the only MySpineActor expected on screen.
        Actor hand = device.actors().stream().filter(a -> a instanceof MySpineActor).findFirst().get();
        Vector2 h = device.toScreen(hand, 0, 0);
        for (DownLetterObject o : page().getDownLetterObjects()) {
            Vector2 a = device.toScreen(o, 0, 0), b = device.toScreen(o, o.getWidth(), o.getHeight());
            // Screen y grows downward, so the hand's origin must lie between the tile's top-right
            // corner's y and its origin's y.
            if (h.x > a.x && h.x < b.x && h.y > b.y && h.y < a.y) return String.valueOf(o.getLetter());
        }
        return null;
    }

    /** The ad network has no rewarded video loaded (as without a connection). */
    private static void videoNotLoaded() {
        try {
            Field ready = DoodleAds.class.getDeclaredField("videoReady");
            ready.setAccessible(true);
            // The field is static, so the target is null; any reflection failure fails the test.
            ready.setBoolean(null, false);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
