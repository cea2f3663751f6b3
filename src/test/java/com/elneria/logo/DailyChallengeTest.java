/*
 * Drives the daily challenge end to end: the calendar's playable days, five answers in a row with
 * the progress row and a one-time reward, and the unlock after a first clear. It also checks the
 * date arithmetic and persistence of DailyChallengeUtil by calling them directly. That class
 * caches its preferences and entries in static fields, so each test resets them by reflection
 * first.
 */
package com.elneria.logo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.jalnetor.game.GameConfig;
import com.jalnetor.game.actor.game.DailyProcessGroup;
import com.jalnetor.game.data.Csv;
import com.jalnetor.game.data.DailyChallengeData;
import com.jalnetor.game.screen.DailyChallengeScreen;
import com.jalnetor.game.screen.GameScreen;
import com.jalnetor.game.screen.MainMenuScreen;
import com.jalnetor.game.stage.GameStage;
import com.jalnetor.game.util.DailyChallengeUtil;
import com.jalnetor.game.util.FilesUtils;
import java.lang.reflect.Field;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import standin.Device;

public class DailyChallengeTest extends DeviceTest {

    /** DailyChallengeUtil keeps its preferences and dates in statics: start each test as a new process would. */
    @Before
    public void newProcess() throws Exception {
        // Dropping the cached Preferences makes the next getPrefs open the file again.
        Field prefs = DailyChallengeUtil.class.getDeclaredField("prefs");
        prefs.setAccessible(true);
        prefs.set(null, null);
        clearCache();
    }

    private static void clearCache() throws Exception {
        // Emptying the date cache forces the next getDailyChallengeData to rebuild the entry and
        // reload its done flags from preferences.
        Field datas = DailyChallengeUtil.class.getDeclaredField("datas");
        datas.setAccessible(true);
        ((Map<?, ?>) datas.get(null)).clear();
    }

    @Test
    public void fiveLogosInOrderThenFiveHintsOnce() {
        start();
        tap("Daily Challenge");
        assertTrue(device.until(() -> screen() == DailyChallengeScreen.class && shows("Play"), 5));
        // With no date selected before, updateDaily selects today, so the selected day equals
        // today.
        int today = DailyChallengeUtil.day;
        assertEquals(today, GameConfig.getSelectDay());
        for (Actor a : device.actors()) {
            // Calendar markers are named "day" plus the day number, and only today and earlier
            // days are tappable.
            if (a.getName() != null && a.getName().startsWith("day")) {
                assertEquals(a.getName(), Integer.parseInt(a.getName().substring(3)) <= today, Device.touchable(a));
            }
        }
        device.waitSeconds(1);
        tap("Play");
        String[] answers = {"NAVY", "TEAL", "MINT", "PLUM", "GOLD"};
        int hints = 0;
        for (int i = 0; i < 5; i++) {
            // Waits for each logo to load on the game screen in daily mode.
            assertTrue(device.until(() -> screen() == GameScreen.class && ((GameStage) device.stage()).isDailyChallenge(), 5));
            assertEquals(answers[i], page().getLogo().answer);
            // The first marker is white while its logo is current and green once it is solved; the
            // last stays gray until the fifth logo.
            assertEquals(i == 0 ? Color.WHITE : Color.GREEN, rowColor(0));
            assertEquals(i == 4 ? Color.WHITE : Color.GRAY, rowColor(4));
            device.waitSeconds(1);
            // A guide dialog may cover the page and is dismissed if shown.
            if (shows("Got it")) tap("Got it");
            // Read on every round, so after the loop it holds the count before the last answer.
            hints = FilesUtils.getHintNum();
            type(answers[i]);
            tapNext();
        }
        // Completing all five logos adds exactly 5 hints.
        assertEquals(hints + 5, FilesUtils.getHintNum());
        assertTrue(device.until(() -> shows("Complete!\n+5 hints"), 3));
        // Today's reward flag is stored under "done_" plus the date key.
        assertTrue(Gdx.app.getPreferences("daily_challenge").getBoolean("done_" + DailyChallengeUtil.year + "_" + DailyChallengeUtil.month + "_" + today));
        tap("OK");
        assertTrue(device.until(() -> screen() == DailyChallengeScreen.class, 5));
        device.waitSeconds(1);
        // Back on the calendar, the reward dialog does not show again and a finished day has no
        // Play.
        assertFalse(shows("Complete!\n+5 hints"));
        assertFalse(shows("Play"));
        device.back();
        assertTrue(device.until(() -> screen() == MainMenuScreen.class, 5));
        // Returning to the menu grants nothing more.
        assertEquals(hints + 5, FilesUtils.getHintNum());
    }

    @Test
    public void firstClearUnlocksDailyWithDialogOnBack() {
        start();
        // Solving the first logo of the first package unlocks daily mode; leaving the page shows
        // the unlock dialog, whose Play opens the calendar.
        openLogo(1, 1);
        type("RED");
        assertTrue(device.until(() -> onPage("Next") != null, 12));
        assertTrue(FilesUtils.isIsUnlockDaily());
        device.back();
        assertTrue(device.until(() -> shows("Unlocked!\nFive new logos every day."), 3));
        tap("Play");
        assertTrue(device.until(() -> screen() == DailyChallengeScreen.class, 5));
    }

    @Test
    public void daySlotsRotateOneRowADayAndDoneFlagsAreSavedPerDate() throws Exception {
        start();
        // The epoch is day 0, and 2000 is a leap year, so 28 February to 1 March spans two days.
        assertEquals(0, DailyChallengeUtil.getDayIndex(1970, 1, 1));
        assertEquals(11323, DailyChallengeUtil.getDayIndex(2001, 1, 1));
        assertEquals(2, DailyChallengeUtil.getDayIndex(2000, 3, 1) - DailyChallengeUtil.getDayIndex(2000, 2, 28));
        // Ids appended to slots 1 and 2 lengthen their cycles, so consecutive days pick different
        // rows there.
        Csv csv = new Csv();
        csv.logoSequence.get(1).add(6);
        csv.logoSequence.get(2).addAll(7, 8);
        assertArrayEquals(new int[]{6, 7, 3, 4, 5}, DailyChallengeUtil.getDailyChallengeData(2001, 1, 1, csv).logoIds);
        assertArrayEquals(new int[]{1, 8, 3, 4, 5}, DailyChallengeUtil.getDailyChallengeData(2001, 1, 2, csv).logoIds);
        // Marks logo 6 done on the cached entry; saveData writes its flag, and clearCache forces a
        // reload from preferences.
        DailyChallengeUtil.getDailyChallengeData(2001, 1, 1, csv).done(6);
        DailyChallengeUtil.saveData();
        clearCache();
        DailyChallengeData saved = DailyChallengeUtil.getDailyChallengeData(2001, 1, 1, csv);
        assertArrayEquals(new boolean[]{true, false, false, false, false}, saved.dones);
        // With the first logo done, the next to do is the second, id 7.
        assertEquals(7, saved.getTodoLogoId());
        // Flags are kept per date, so the logo in the same position on another date stays undone.
        assertFalse(DailyChallengeUtil.getDailyChallengeData(2001, 1, 3, csv).dones[0]);
    }

    /** The colour of a marker of the daily page's progress row. */
    private Color rowColor(int i) {
        // Returns the colour of the first child of marker i in the current page's progress group,
        // or null when the page has none.
        for (Actor a : device.actors()) {
            if (a instanceof DailyProcessGroup && a.isDescendantOf(page())) {
                return ((DailyProcessGroup) a).getDailyProcessItemGroups().get(i).getChildren().get(0).getColor();
            }
        }
        return null;
    }
}
