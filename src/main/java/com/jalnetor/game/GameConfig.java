/*
 * Holds game-wide selection, daily-challenge and dialog settings in static fields with plain
 * getters and setters. init sets the game type to level, the selected pack index to 1 and a new
 * empty set of newly unlocked packs. unlockPackNew and gameType stay null until init has run.
 */
package com.jalnetor.game;

import com.jalnetor.game.util.GameType;

import java.util.HashSet;

public class GameConfig {
    public static GameType gameType;
    public static HashSet<Integer> unlockPackNew;
    private static boolean isSetBg2;


    public static void init() {
        gameType = GameType.level;
        // Replaces the -1 default of selectedPackIndex with 1.
        selectedPackIndex = 1;
        unlockPackNew = new HashSet<>();
    }

    /**
     * -1 means nothing is selected until a setter runs.
     */
    private static int selectedPackIndex = -1;
    private static int selectedLogoIndex = -1;
    private static int selectedPackId = -1;
    /**
     * Starts at 5 until setDailyReward changes it.
     */
    private static int dailyReward = 5;
    private static int selectYear;
    private static int selectMonth;
    private static int selectDay;
    /**
     * -1 until setFlurryDayIndex is called.
     */
    private static int flurryDayIndex = -1;
    private static boolean isUnlockDaily = false;
    private static boolean showDailyTW = false;
    /**
     * Starts true, so by default the daily screen first selects today.
     */
    private static boolean needInitSelect = true;


    public static final float dialogBgAlpha = 0.75f;
    /**
     * The close-button size is fixed; it has getters but no setters.
     */
    private static float closeWidth = 46;
    private static float closeHeight = 49;

    public static int getDailyReward() {
        return dailyReward;
    }

    public static void setDailyReward(int dailyReward) {
        GameConfig.dailyReward = dailyReward;
    }

    public static int getSelectYear() {
        return selectYear;
    }

    public static void setSelectYear(int selectYear) {
        GameConfig.selectYear = selectYear;
    }

    public static int getSelectMonth() {
        return selectMonth;
    }

    public static void setSelectMonth(int selectMonth) {
        GameConfig.selectMonth = selectMonth;
    }

    public static int getSelectDay() {
        return selectDay;
    }

    public static void setSelectDay(int selectDay) {
        GameConfig.selectDay = selectDay;
    }

    public static int getFlurryDayIndex() {
        return flurryDayIndex;
    }

    public static void setFlurryDayIndex(int flurryDayIndex) {
        GameConfig.flurryDayIndex = flurryDayIndex;
    }

    public static boolean isIsUnlockDaily() {
        return isUnlockDaily;
    }

    public static void setIsUnlockDaily(boolean isUnlockDaily) {
        GameConfig.isUnlockDaily = isUnlockDaily;
    }


    public static int getSelectedPackIndex() {
        return selectedPackIndex;
    }

    public static void setSelectedPackIndex(int selectedPackIndex) {
        GameConfig.selectedPackIndex = selectedPackIndex;
    }

    public static int getSelectedLogoIndex() {
        return selectedLogoIndex;
    }

    public static int getSelectedPackId() {
        return selectedPackId;
    }

    /**
     * Logo index and pack id can only be set together, which keeps them paired; the getters return
     * -1 for both until this is called.
     */
    public static void setSelectedLogoIndex(int selectedLogoIndex, int selectedPackId) {
        GameConfig.selectedLogoIndex = selectedLogoIndex;
        GameConfig.selectedPackId = selectedPackId;
    }

    /**
     * False by default, since a static boolean starts false and init does not touch it.
     */
    public static boolean isIsSetBg2() {
        return isSetBg2;
    }

    public static void setIsSetBg2(boolean isSetBg2) {
        GameConfig.isSetBg2 = isSetBg2;
    }

    public static boolean isShowDailyTW() {
        return showDailyTW;
    }

    public static void setShowDailyTW(boolean showDailyTW) {
        GameConfig.showDailyTW = showDailyTW;
    }

    /**
     * The flag of goToDailyChallenge: true selects today on the daily screen, false keeps the
     * selected date.
     */
    public static boolean isNeedInitSelect() {
        return needInitSelect;
    }

    public static void setNeedInitSelect(boolean needInitSelect) {
        GameConfig.needInitSelect = needInitSelect;
    }

    public static float getCloseWidth() {
        return closeWidth;
    }

    public static float getCloseHeight() {
        return closeHeight;
    }

}
