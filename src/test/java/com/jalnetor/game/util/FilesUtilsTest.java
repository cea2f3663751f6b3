/*
 * Checks that clear counts per package and per mode are rebuilt from saved cleared logos on every
 * start, and that a pending package unlock is detected, applied when the package list opens, and
 * kept. clear() marks logos cleared directly through FilesUtils.clearLogo, and restart() reloads
 * the game so the counts come from storage.
 */
package com.jalnetor.game.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.elneria.logo.DeviceTest;
import com.jalnetor.game.MainGame;
import com.jalnetor.game.data.Csv;
import com.jalnetor.game.screen.MainMenuScreen;
import org.junit.Test;

public class FilesUtilsTest extends DeviceTest {

    @Test
    public void countsRebuiltOnStartAndUnlockByType() {
        start();
        clear(GameType.level, 1, 2, 7);
        clear(GameType.extra, 1);
        clear(GameType.expert, 1, 2);
        restart();
        // Logo 7 lies in package 5, still locked: it counts for its package, not for level mode.
        assertArrayEquals(new int[] {2, 0, 1, 2, 1, 0}, packageCounts());
        assertArrayEquals(new int[] {2, 1, 2}, modeCounts());
        assertNull(FilesUtils.checkUnlockPackage());

        // Packages 1 and 6 (the last) have all their logos cleared.
        clear(GameType.level, 3, 10, 11, 12);
        restart();
        assertArrayEquals(new int[] {3, 1, 2}, modeCounts());
        assertEquals(2, FilesUtils.getClearPackageNum(GameType.level));
        assertTrue(FilesUtils.getClearPackage(1) && FilesUtils.getClearPackage(6));
        assertEquals(5, FilesUtils.checkUnlockPackage().packageId);

        tap("Play");
        // Opening the package list applies the unlock. The level count becomes 4 because logo 7,
        // in the now open package 5, counts as well, and nothing is left pending.
        assertTrue(device.until(() -> FilesUtils.isUnlock(5), 4));
        assertEquals(4, FilesUtils.getLevelClearNumber());
        assertNull(FilesUtils.checkUnlockPackage());
        restart();
        assertTrue(FilesUtils.isUnlock(5));
        assertArrayEquals(new int[] {4, 1, 2}, modeCounts());
    }

    private void clear(GameType type, int... logoIds) {
        Csv csv = ((MainGame) device.game()).getCsv();
        // Each id is looked up in that mode's logo table.
        for (int id : logoIds) FilesUtils.clearLogo(csv.getLogoList(type).get(id), type);
    }

    private void restart() {
        device.restart();
        assertTrue(device.until(() -> device.game().getScreen() instanceof MainMenuScreen, 30));
        device.waitSeconds(1);
    }

    private static int[] packageCounts() {
        int[] n = new int[6];
        for (int i = 0; i < 6; i++) n[i] = FilesUtils.getPackageClearNumber(i + 1);
        return n;
    }

    private static int[] modeCounts() {
        return new int[] {FilesUtils.getLevelClearNumber(), FilesUtils.getExtraClearNumber(), FilesUtils.getExpertClearNumber()};
    }
}
