/*
 * Keeps the game's saved progress in one libGDX Preferences store and mirrors most of it in static
 * arrays and counters. init opens the store first. prepare then takes the Csv game data: loginInit
 * sizes the arrays from it and loads the saved values, and initPro rebuilds per-package and
 * per-mode clear counts and experience from the cleared-logo flags. After that, setters change the
 * in-memory copy and write the matching key, most of them flushing at once, while getters read the
 * copy. All state is static and shared, so no other call works before init and prepare have run.
 */
package com.jalnetor.game.util;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.jalnetor.game.data.Csv;
import com.jalnetor.game.data.Level;
import com.jalnetor.game.data.Logo;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.HashSet;
import java.util.logging.Logger;

/**
 * Every member is static, so one copy of the progress state serves the whole process.
 */
public class FilesUtils {

    public static final String FILE_NAME = "game_preferences";
    // first start
    private static final String FIRST_START = "firstStart";
    /**
     * Key for the notification switch that loginInit reads into isNoti, defaulting to true.
     */
    private static final String IS_NOTI_ON = "isNoti";

    // unlock pack
    private static final String UNLOCK_PACKAGE = "unlockPackage";
    /**
     * Mode counts add the mode's string form to the key. Per-package flags add the package id, so
     * UNLOCK_PACKAGE + 3 holds the unlock flag of package 3.
     */
    private static final String UNLOCK_PACKAGE_NUM = "unlockPackageNum";
    private static final String CLEAR_PACKAGE_NUM = "clearPackageNum";
    private static final String CLEAR_PACKAGE = "clearPackage";
    /**
     * This prefix is joined with the id, a dash and the package version, so a flag saved for one
     * version is not found once Csv reports another.
     */
    private static final String PACKAGE_DOWNLOAD = "packageDownload";
    private static final String PACKAGE_FIRST_CLICK = "packageFirstClick";

    // clear level
    private static final String KEY_CLEAR = "isClear";

    // finish one level
    private static final String CLEAR_LOGO = "clearLogo";
    /**
     * Joined with a mode for the mode total, or with "package" and an id for one package's count.
     */
    private static final String CLEAR_NUMBER = "clearNumber";

    // player level
    private static final String PLAYER_LEVEL = "playerLevel";
    private static final String PLAYER_EXPS = "playerExps";

    // logo clue
    private static final String LOGO_CLUE = "logoClue";

    /**
     * These three prefixes are joined with the mode and the logo index. TIP_LETTER_INDEX also adds
     * a dash and the letter slot.
     */
    private static final String TIP_LETTER_INDEX = "tipLetterIndex";
    private static final String DOWN_LETTER_REMOVE = "downLetterRemove";
    private static final String TIP_LETTER = "tipLetter";

    private static final String IS_SOUND_ON = "isSoundOn";

    /**
     * The hint count has no cached copy; each read and write goes to the store.
     */
    private static final String HINT_NUM = "hintNum";
    private static final String USED_HINT_NUM = "useHintNum";
    private static final String IS_UNLOCK_DAILY = "isUnlockDaily";

    /**
     * Holds the TimeUtil time at which the free-hint countdown started. Zero means no countdown.
     */
    private static final String FREE_HINT_TIME = "freeHintTime";
    /**
     * Keys for useToolNum slots 1 to 4. Slots 5 and 6 are saved under "use_prop_" plus the slot
     * number.
     */
    private static final String USE_TIP_NUM = "useTipNum";
    private static final String USE_REMOVE_NUM = "useRemoveNum";
    private static final String USE_PROMPT_NUM = "usePromptNum";
    private static final String USE_PASS_NUM = "usePassNum";
    private static final String PACKAGE = "package";

    private static final String IS_REMOVE_ADS = "isRemoveAds";
    /**
     * Prefix for the per-logo flags mirrored in isRemoveAll.
     */
    private static final String IS_REMOVE_ALL = "isRemoveAll";

    /**
     * Public mirrors of the sound and notification switches. They read true until loginInit loads
     * the saved values.
     */
    public static boolean isSoundOn = true;
    public static boolean isNoti = true;
    private static boolean isFirstStart;
    /**
     * Package arrays are indexed by package id from 1 to the package count, and slot 0 stays
     * unused.
     */
    private static boolean[] unlockPackage;
    public static int[] packageClearNum;
    /**
     * These three-slot arrays are indexed 0 level, 1 extra, 2 expert.
     */
    private static int[] unlockPackageNum;
    private static int[] clearPackageNum;
    private static int[] useHintNum;
    /**
     * The same map object as csv.packageList, set in loginInit.
     */
    private static HashMap<Integer, com.jalnetor.game.data.Package> packageList;
    private static boolean[] clearPackage;
    /**
     * Maps a package id to the version recorded as downloaded.
     */
    private static HashMap<Integer, Integer> packageDownload;
    private static boolean[] packageFirstClick;
    /**
     * Cleared flags per mode, indexed by logoId. The extra array has one slot more than the other
     * two.
     */
    private static boolean[] clearLogoLevel;
    private static boolean[] clearLogoExtra;
    private static boolean[] clearLogoExpert;


    /**
     * The per-logo hint arrays use another mode order: 0 level, 1 expert, 2 extra. Their second
     * index is the logo id, up to the largest of the three logo lists.
     */
    private static boolean[][] isRemoveAll;

    private static int[][] downLetterRemove;
    private static int[][] tipLetter;
    /**
     * The third index is a letter slot from 0 to maxWordNum.
     */
    private static boolean[][][] tipLetterIndex;
    /**
     * loginInit reloads letter slots 0 to maxWordNum - 1 from the store.
     */
    private static int maxWordNum = 50;
    /**
     * Cleared-logo totals per mode. initPro counts level and expert only over packages within the
     * unlocked count.
     */
    public static int levelClearNumber;
    public static int extraClearNumber;
    private static int expertClearNumber;
    /**
     * Totals of logos per mode, counted up in initPro.
     */
    public static int levelTotalNum;
    public static int extraTotalNum;

    private static int playerLevel;
    private static int playerExps;
    private static int usedHintNum;
    /**
     * Boxed, so each comparison with a long unboxes it. Zero means no countdown is running.
     */
    private static Long freeHintTime;
    /**
     * Tool-use counts in slots 1 to 6. Slot 0 is never set.
     */
    private static int[] useToolNum;
    private static Preferences prefs;
    private static boolean isUnlockDaily;
    /**
     * loginInit starts this at level. It lives only in memory.
     */
    private static GameType curGameType;
    /**
     * Kept only in memory, so it reads true again after each launch.
     */
    private static boolean showPackScrollAction = true;
    public static boolean adShow;
    /**
     * Set by prepare. Array sizes and every package and logo lookup come from it.
     */
    private static Csv csv;


    /**
     * Must run before prepare and any other method, since all of them read or write prefs.
     */
    public static void init() {
        prefs = Gdx.app.getPreferences(FILE_NAME);
    }

    /**
     * csv is stored before loginInit because loginInit sizes every array from it. initPro then
     * overwrites the counts that loginInit loaded with values recomputed from the cleared-logo
     * flags.
     */
    public static void prepare(Csv csv) {
        FilesUtils.csv = csv;
        loginInit();
        initPro();
    }

    /**
     * Rebuilds per-package clear counts, the mode totals, the cleared-package flags and counts,
     * and playerExps from the clearLogo arrays, then saves them all. loginInit must have run,
     * since this reads unlockPackageNum and the clearLogo arrays.
     */
    public static void initPro() {
        HashSet<Integer> levelSet = new HashSet<>();
        HashSet<Integer> extraSet = new HashSet<>();
        HashSet<Integer> expertSet = new HashSet<>();
        // Slot 0 is unused. clearPackage is reset here and set again below for every package whose
        // logos are all cleared, with the cleared-package counts.
        for (int i = 1; i < clearPackage.length; i++) {
            clearPackage[i] = false;
        }
        // Counts are zeroed so that each one is rebuilt from the logo flags, not added to the
        // stored value.
        for (int i = 1; i < packageClearNum.length; i++) {
            packageClearNum[i] = 0;
        }
        HashMap<Integer, Logo> levelLogoHashMap = csv.logoLevelList;
        // The level list is read by keys 1 to its size, so its keys must run from 1 with no gap. A
        // missing key gives a null logo and isLogoClear throws.
        for (int i = 1; i <= levelLogoHashMap.size(); i++) {
            Logo logo = levelLogoHashMap.get(i);
            if (isLogoClear(logo, GameType.level)) {
                packageClearNum[logo.packageId]++;
            }
            levelTotalNum++;
        }
        HashMap<Integer, com.jalnetor.game.data.Package> packageHashMap = csv.packageList;
        levelClearNumber = 0;
        int unlockPackNum = 1;
        // Only the first unlockPackageNum[0] type-1 packages in id order are counted. With an
        // unlock count of 2 and types 1, 3, 1, 1 for ids 1 to 4: id 1 counts, id 2 is skipped, id
        // 3 counts, and at id 4 unlockPackNum is 3, which is more than 2, so the loop stops.
        for (int i = 1; i <= csv.getPackageSize(); i++) {
            com.jalnetor.game.data.Package pack = packageHashMap.get(i);
            if (unlockPackNum > unlockPackageNum[0]) {
                break;
            }
            if (pack.type == 1) {
                unlockPackNum++;
                levelClearNumber = levelClearNumber + packageClearNum[pack.packageId];
                if (!levelSet.contains(pack.packageId)) {
                    levelSet.add(pack.packageId);
                }
            }
        }
        // Experience restarts at zero with the points of cleared level logos in the counted
        // packages. The extra and expert passes below add to it.
        playerExps = 0;
        for (int i = 1; i <= levelLogoHashMap.size(); i++) {
            Logo logo = levelLogoHashMap.get(i);
            if (levelSet.contains(logo.packageId) && isLogoClear(logo, GameType.level)) {
                playerExps += logo.points;
            }
        }
        // Experience is saved after each mode pass. The expert pass writes the final total.
        prefs.putInteger(PLAYER_EXPS, playerExps);
        prefs.putInteger(CLEAR_NUMBER + GameType.level, levelClearNumber);
        // Per-package counts are written after every pass. The last pass holds the counts of all
        // three modes.
        for (int i = 1; i <= csv.getPackageSize(); i++) {
            prefs.putInteger(CLEAR_NUMBER + "package" + i, FilesUtils.packageClearNum[i]);
        }
        // A type-1 package is cleared when its count equals logoAmount. A package with 20 logos
        // and 20 cleared is counted; with 19 cleared it is not.
        clearPackageNum[0] = 0;
        for (int i = 1; i <= csv.getPackageSize(); i++) {
            com.jalnetor.game.data.Package pack = packageHashMap.get(i);
            if (pack.type == 1 && packageClearNum[i] == pack.logoAmount) {
                clearPackage[i] = true;
                clearPackageNum[0]++;
            }
        }
        prefs.putInteger(CLEAR_PACKAGE_NUM + GameType.level, clearPackageNum[0]);


        // Extra logos are read by values(), so gaps in the keys do no harm. Every type-2 package
        // counts toward extraClearNumber, with no unlock limit.
        HashMap<Integer, Logo> extraLogoHashMap = csv.logoExtraList;
        for (Logo logo : extraLogoHashMap.values()) {
            if (isLogoClear(logo, GameType.extra)) {
                packageClearNum[logo.packageId]++;
            }
            extraTotalNum++;
        }

        extraClearNumber = 0;
        for (int i = 1; i <= csv.getPackageSize(); i++) {
            com.jalnetor.game.data.Package pack = packageHashMap.get(i);
            if (pack.type == 2) {
                extraClearNumber = extraClearNumber + packageClearNum[pack.packageId];
                if (!extraSet.contains(pack.packageId)) {
                    extraSet.add(pack.packageId);
                }
            }
        }
        for (Logo logo : extraLogoHashMap.values()) {
            if (extraSet.contains(logo.packageId) && isLogoClear(logo, GameType.extra)) {
                playerExps = playerExps + logo.points;
            }
        }
        prefs.putInteger(PLAYER_EXPS, playerExps);
        prefs.putInteger(CLEAR_NUMBER + GameType.extra, extraClearNumber);
        for (int i = 1; i <= csv.getPackageSize(); i++) {
            prefs.putInteger(CLEAR_NUMBER + "package" + i, FilesUtils.packageClearNum[i]);
        }

        clearPackageNum[1] = 0;
        for (int i = 1; i <= csv.getPackageSize(); i++) {
            com.jalnetor.game.data.Package pack = packageHashMap.get(i);
            if (pack.type == 2 && packageClearNum[i] == pack.logoAmount) {
                clearPackage[i] = true;
                clearPackageNum[1]++;
            }
        }
        prefs.putInteger(CLEAR_PACKAGE_NUM + GameType.extra, clearPackageNum[1]);

        HashMap<Integer, Logo> expertLogoHashMap = csv.logoExpertList;

        // The expert pass follows the level pass: keys 1 to size, and only the first
        // unlockPackageNum[2] type-3 packages count.
        for (int i = 1; i <= expertLogoHashMap.size(); i++) {
            Logo logo = expertLogoHashMap.get(i);
            if (isLogoClear(logo, GameType.expert)) {
                packageClearNum[logo.packageId]++;
            }
        }

        expertClearNumber = 0;
        unlockPackNum = 1;
        for (int i = 1; i <= csv.getPackageSize(); i++) {
            com.jalnetor.game.data.Package pack = packageHashMap.get(i);
            if (unlockPackNum > unlockPackageNum[2]) {
                break;
            }
            if (pack.type == 3) {
                unlockPackNum++;
                expertClearNumber = expertClearNumber + packageClearNum[pack.packageId];
                if (!expertSet.contains(pack.packageId)) {
                    expertSet.add(pack.packageId);
                }
            }
        }
        for (int i = 1; i <= expertLogoHashMap.size(); i++) {
            Logo logo = expertLogoHashMap.get(i);
            if (expertSet.contains(logo.packageId) && isLogoClear(logo, GameType.expert)) {
                playerExps += logo.points;
            }
        }
        prefs.putInteger(PLAYER_EXPS, playerExps);
        prefs.putInteger(CLEAR_NUMBER + GameType.expert, expertClearNumber);
        for (int i = 1; i <= csv.getPackageSize(); i++) {
            prefs.putInteger(CLEAR_NUMBER + "package" + i, FilesUtils.packageClearNum[i]);
        }

        clearPackageNum[2] = 0;
        for (int i = 1; i <= csv.getPackageSize(); i++) {
            com.jalnetor.game.data.Package pack = packageHashMap.get(i);
            if (pack.type == 3 && packageClearNum[i] == pack.logoAmount) {
                clearPackage[i] = true;
                clearPackageNum[2]++;
            }
        }
        prefs.putInteger(CLEAR_PACKAGE_NUM + GameType.expert, clearPackageNum[2]);
        // One flush after all the puts of the three passes.
        prefs.flush();
        Logger.getLogger("testtest").info("level clearNum " + prefs.getInteger(CLEAR_NUMBER + GameType.level));
        Logger.getLogger("testtest").info("level totalNum " + levelTotalNum);
    }

    /**
     * Adds an unlocked package's existing clear count to its mode total, since initPro left
     * packages past the unlock count out of the level and expert totals. Types other than 1 and 2
     * go to expert. Experience is taken only from the level logo list, by that package id. Neither
     * value is saved here.
     */
    public static void updateWhenCheckUnlock(int packageId) {
        com.jalnetor.game.data.Package pack = csv.getPackage(packageId);
        if (pack.type == 1) {
            levelClearNumber = levelClearNumber + packageClearNum[packageId];
        } else if (pack.type == 2) {
            extraClearNumber = extraClearNumber + packageClearNum[packageId];
        } else {
            expertClearNumber = expertClearNumber + packageClearNum[packageId];
        }
        HashMap<Integer, Logo> levelLogoHashMap = csv.logoLevelList;
        for (int i = 1; i <= levelLogoHashMap.size(); i++) {
            Logo logo = levelLogoHashMap.get(i);
            if (logo.packageId == packageId && isLogoClear(logo, GameType.level)) {
                playerExps += logo.points;
            }
        }
    }

    public static void loginInit() {
        // On desktop the whole store is wiped at every launch, so each desktop run starts from
        // defaults and goes through the first-start setup.
        if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
            prefs.clear();
        }
        unlockPackage = new boolean[csv.getPackageSize() + 1];
        packageClearNum = new int[csv.getPackageSize() + 1];
        clearPackage = new boolean[csv.getPackageSize() + 1];
        packageDownload = new HashMap<>();
        packageFirstClick = new boolean[csv.getPackageSize() + 1];
        clearLogoLevel = new boolean[csv.getLevelLogoSize() + 1];
        // The extra flag array is one slot longer than the other logo arrays.
        clearLogoExtra = new boolean[csv.getExtraLogoSize() + 2];
        clearLogoExpert = new boolean[csv.getExpertLogoSize() + 1];
        packageList = csv.packageList;
        unlockPackageNum = new int[3];
        clearPackageNum = new int[3];
        useHintNum = new int[3];
        // The longest logo list sets the row width, so one row fits any mode.
        int maxLogoSize = Math.max(Math.max(csv.getLevelLogoSize(), csv.getExtraLogoSize()), csv.getExpertLogoSize());
        playerLevel = prefs.getInteger(PLAYER_LEVEL, 1);
        playerExps = prefs.getInteger(PLAYER_EXPS, 0);
        //the index 0 is normal mode
        downLetterRemove = new int[3][maxLogoSize + 1];
        tipLetter = new int[3][maxLogoSize + 1];
        isRemoveAll = new boolean[3][maxLogoSize + 1];
        tipLetterIndex = new boolean[3][maxLogoSize + 1][maxWordNum + 1];
        useToolNum = new int[7];
        usedHintNum = prefs.getInteger(USED_HINT_NUM, 0);
        isUnlockDaily = prefs.getBoolean(IS_UNLOCK_DAILY, false);
        freeHintTime = prefs.getLong(FREE_HINT_TIME, 0);
        // A saved start time later than now restarts the countdown at the current time.
        if (freeHintTime != 0 && freeHintTime > TimeUtil.getCurrentTimes()) {
            setFreeHintTime();
        }
        isSoundOn = prefs.getBoolean(IS_SOUND_ON, true);
        isNoti = prefs.getBoolean(IS_NOTI_ON, true);
        // Each pass fills the slot for one mode, in the order level, extra, expert.
        for (int i = 0; i < 3; i++) {
            switch (i) {
            case 0:
                unlockPackageNum[0] = prefs.getInteger(UNLOCK_PACKAGE_NUM + GameType.level, 0);
                clearPackageNum[0] = prefs.getInteger(CLEAR_PACKAGE_NUM + GameType.level, 0);
                useHintNum[0] = prefs.getInteger(USED_HINT_NUM + GameType.level, 0);
                break;
            case 1:
                unlockPackageNum[1] = prefs.getInteger(UNLOCK_PACKAGE_NUM + GameType.extra, 0);
                clearPackageNum[1] = prefs.getInteger(CLEAR_PACKAGE_NUM + GameType.extra, 0);
                useHintNum[1] = prefs.getInteger(USED_HINT_NUM + GameType.extra, 0);
                break;
            case 2:
                unlockPackageNum[2] = prefs.getInteger(UNLOCK_PACKAGE_NUM + GameType.expert, 0);
                clearPackageNum[2] = prefs.getInteger(CLEAR_PACKAGE_NUM + GameType.expert, 0);
                useHintNum[2] = prefs.getInteger(USED_HINT_NUM + GameType.expert, 0);
                break;
            default:
                break;
            }
        }
        // csv.packageList must hold every id from 1 to the package size; a missing id throws when
        // its version is read.
        for (int i = 1; i <= csv.getPackageSize(); i++) {
            unlockPackage[i] = prefs.getBoolean(UNLOCK_PACKAGE + i, false);
            packageClearNum[i] = prefs.getInteger(CLEAR_NUMBER + "package" + i, 0);
            clearPackage[i] = prefs.getBoolean(CLEAR_PACKAGE + i, false);
            packageFirstClick[i] = prefs.getBoolean(PACKAGE_FIRST_CLICK + i, true);
            int packVersion = csv.packageList.get(i).version;
            // The downloaded state is kept only when the saved flag matches the version now in
            // Csv.
            if (prefs.getBoolean(PACKAGE_DOWNLOAD + i + "-" + packVersion, false)) {
                packageDownload.put(i, packVersion);
            }
        }
        // Level flags go to row 0 of the hint arrays, expert to row 1 and extra to row 2, matching
        // the getters below.
        for (int i = 1; i <= csv.getLevelLogoSize(); i++) {
            clearLogoLevel[i] = prefs.getBoolean(CLEAR_LOGO + GameType.level + i, false);
            downLetterRemove[0][i] = prefs.getInteger(DOWN_LETTER_REMOVE + GameType.level + i, 0);
            tipLetter[0][i] = prefs.getInteger(TIP_LETTER + GameType.level + i, 0);
            FilesUtils.isRemoveAll[0][i] = prefs.getBoolean(IS_REMOVE_ALL + GameType.level + i, false);
            for (int j = 0; j < maxWordNum; j++) {
                tipLetterIndex[0][i][j] = prefs.getBoolean(TIP_LETTER_INDEX + GameType.level + i + "-" + j, false);
            }
        }
        for (int i = 1; i <= csv.getExpertLogoSize(); i++) {
            clearLogoExpert[i] = prefs.getBoolean(CLEAR_LOGO + GameType.expert + i, false);
            downLetterRemove[1][i] = prefs.getInteger(DOWN_LETTER_REMOVE + GameType.expert + i, 0);
            tipLetter[1][i] = prefs.getInteger(TIP_LETTER + GameType.expert + i, 0);
            FilesUtils.isRemoveAll[1][i] = prefs.getBoolean(IS_REMOVE_ALL + GameType.expert + i, false);
            for (int j = 0; j < maxWordNum; j++) {
                tipLetterIndex[1][i][j] = prefs.getBoolean(TIP_LETTER_INDEX + GameType.expert + i + "-" + j, false);
            }
        }
        for (int i = 1; i <= csv.getExtraLogoSize(); i++) {
            clearLogoExtra[i] = prefs.getBoolean(CLEAR_LOGO + GameType.extra + i, false);
            downLetterRemove[2][i] = prefs.getInteger(DOWN_LETTER_REMOVE + GameType.extra + i, 0);
            tipLetter[2][i] = prefs.getInteger(TIP_LETTER + GameType.extra + i, 0);
            FilesUtils.isRemoveAll[2][i] = prefs.getBoolean(IS_REMOVE_ALL + GameType.extra + i, false);
            for (int j = 0; j < maxWordNum; j++) {
                tipLetterIndex[2][i][j] = prefs.getBoolean(TIP_LETTER_INDEX + GameType.extra + i + "-" + j, false);
            }
        }
        // Loaded here, but prepare calls initPro next, which recomputes all three.
        levelClearNumber = prefs.getInteger(CLEAR_NUMBER + GameType.level, 0);
        extraClearNumber = prefs.getInteger(CLEAR_NUMBER + GameType.extra, 0);
        expertClearNumber = prefs.getInteger(CLEAR_NUMBER + GameType.expert, 0);
        isFirstStart = prefs.getBoolean(FIRST_START, true);
        // On first start, packages 1 to 4 are unlocked and the unlock counts become 2 level, 10
        // extra and 1 expert when starting from zero. Each addUnlockPackageNum call flushes on its
        // own.
        if (isFirstStart) {
            isFirstStart = true;
            prefs.putBoolean(FIRST_START, false);
            unlockPackage[1] = true;
            unlockPackage[3] = true;

            unlockPackage[2] = true;
            unlockPackage[4] = true;

            addUnlockPackageNum(GameType.level, 2);
            addUnlockPackageNum(GameType.expert, 1);
            addUnlockPackageNum(GameType.extra, 10);

            prefs.putBoolean(UNLOCK_PACKAGE + 1, true);
            prefs.putBoolean(UNLOCK_PACKAGE + 3, true);
            prefs.putBoolean(UNLOCK_PACKAGE + 4, true);
            prefs.putBoolean(UNLOCK_PACKAGE + 2, true);
        } else {
            isFirstStart = false;
        }
        // Slot 0 of useToolNum is left at zero.
        useToolNum[1] = prefs.getInteger(USE_TIP_NUM, 0);
        useToolNum[2] = prefs.getInteger(USE_REMOVE_NUM, 0);
        useToolNum[3] = prefs.getInteger(USE_PROMPT_NUM, 0);
        useToolNum[4] = prefs.getInteger(USE_PASS_NUM, 0);
        useToolNum[5] = prefs.getInteger("use_prop_" + 5, 0);
        useToolNum[6] = prefs.getInteger("use_prop_" + 6, 0);
        prefs.flush();
        curGameType = GameType.level;
        // On desktop the first-start setup has already run, but the flag is forced false, so
        // callers never see a first start there.
        if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
            isFirstStart = false;
        }
    }

    /**
     * Valid slots are 1 to 6. Index 0 falls to the last branch and writes "use_prop_0". An index
     * of 7 or more throws, because the array has seven slots. Each call flushes.
     */
    public static void addUseToolNum(int index) {
        if (index == 1) {
            useToolNum[index]++;
            prefs.putInteger(USE_TIP_NUM, useToolNum[index]);
        } else if (index == 2) {
            useToolNum[index]++;
            prefs.putInteger(USE_REMOVE_NUM, useToolNum[index]);
        } else if (index == 3) {
            useToolNum[index]++;
            prefs.putInteger(USE_PROMPT_NUM, useToolNum[index]);
        } else if (index == 4) {
            useToolNum[index]++;
            prefs.putInteger(USE_PASS_NUM, useToolNum[index]);
        } else {
            useToolNum[index]++;
            prefs.putInteger("use_prop_" + index, useToolNum[index]);
        }
        prefs.flush();
    }

    public static int useToolNum(int index) {
        return useToolNum[index];
    }

    /**
     * Ids 4, 25 to 30 and 34 to 45 always report unlocked without reading the saved flags. For
     * example, 27 returns true while 31 falls through to unlockPackage. An id past the array
     * throws.
     */
    public static boolean isUnlock(int id) {
        if (id >= 25 && id <= 30) {
            return true;
        }
        if (id >= 34 && id <= 36) {
            return true;
        }
        if (id == 4 || (id >= 37 && id <= 45)) {
            return true;
        }
        return unlockPackage[id];
    }

    public static void saveunlockPackage(int id) {
        unlockPackage[id] = true;
        prefs.putBoolean(UNLOCK_PACKAGE + id, true);
        prefs.flush();
    }

    /**
     * A logoId past the array's end returns false instead of throwing. A mode other than the three
     * also returns false.
     */
    public static boolean isLogoClear(Logo logo, GameType type) {
        if (type == GameType.level) {
            if (logo.logoId >= clearLogoLevel.length) {
                return false;
            }
            return clearLogoLevel[logo.logoId];
        }
        if (type == GameType.extra) {
            if (logo.logoId >= clearLogoExtra.length) {
                return false;
            }
            return clearLogoExtra[logo.logoId];
        }
        if (type == GameType.expert) {
            if (logo.logoId >= clearLogoExpert.length) {
                return false;
            }
            return clearLogoExpert[logo.logoId];
        }
        return false;
    }

    /**
     * Reads only the level flags, whatever mode the logo belongs to.
     */
    public static boolean isLogoClear(Logo logo) {
        return clearLogoLevel[logo.logoId];
    }

    /**
     * Returns true only when the logo was not yet cleared. A second call for the same logo returns
     * false and changes nothing. Any mode other than level or expert is treated as extra. The
     * store is flushed in both cases.
     */
    public static boolean clearLogo(Logo logo, GameType type) {
        boolean success = false;
        if (type == GameType.level) {
            if (!clearLogoLevel[logo.logoId]) {
                success = true;
                clearLogoLevel[logo.logoId] = true;
                prefs.putBoolean(CLEAR_LOGO + type + logo.logoId, true);
            }
        } else if (type == GameType.expert) {
            if (!clearLogoExpert[logo.logoId]) {
                success = true;
                clearLogoExpert[logo.logoId] = true;
                prefs.putBoolean(CLEAR_LOGO + type + logo.logoId, true);
            }
        } else {
            if (!clearLogoExtra[logo.logoId]) {
                success = true;
                clearLogoExtra[logo.logoId] = true;
                prefs.putBoolean(CLEAR_LOGO + type + logo.logoId, true);
            }
        }
        prefs.flush();
        return success;
    }


    /**
     * Only the per-package count changes; the mode total and the cleared-package flag stay as they
     * were.
     */
    public static void addPackageClearNumber(int id) {
        packageClearNum[id]++;
        prefs.putInteger(CLEAR_NUMBER + "package" + id, packageClearNum[id]);
        prefs.flush();
    }

    public static int getPackageClearNumber(int id) {
        return packageClearNum[id];
    }



    public static void setPackFirstClick(int packId) {
        packageFirstClick[packId] = false;
        prefs.putBoolean(PACKAGE_FIRST_CLICK + packId, false);
        prefs.flush();
    }

    public static boolean getPackageFirstClick(int packId) {
        return packageFirstClick[packId];
    }


    /**
     * Writes without flushing, so the new total reaches disk at the next flush, such as saveData.
     * Any mode other than level or expert goes to extra.
     */
    public static void addClearNumber(GameType type) {
        if (type == GameType.level) {
            levelClearNumber++;
            prefs.putInteger(CLEAR_NUMBER + GameType.level, levelClearNumber);
        } else if (type == GameType.expert) {
            expertClearNumber++;
            prefs.putInteger(CLEAR_NUMBER + GameType.expert, expertClearNumber);
        } else {
            extraClearNumber++;
            prefs.putInteger(CLEAR_NUMBER + GameType.extra, extraClearNumber);
        }
    }


    /**
     * Moves up at most one level per call. With playerLevel 3, a level-4 threshold of 100 and
     * playerExps 95, adding 20 gives 115 and level 4, even if 115 also reaches level 5.
     * csv.playerLevelList must hold an entry for playerLevel + 1, or the threshold read throws.
     * Nothing is flushed.
     */
    public static void updateExps(int logoExps) {
        playerExps = playerExps + logoExps;
        prefs.putInteger(PLAYER_EXPS, playerExps);
        Level level = csv.playerLevelList.get(playerLevel + 1);
        if (playerExps >= level.exps) {
            playerLevel = playerLevel + 1;
            prefs.putInteger(PLAYER_LEVEL, playerLevel);
        }
    }

    /**
     * Returns the first locked package, by id, whose mode clear count has reached its unlockLogo,
     * or null. Ids with no package, such as those past a package stored under id 10000, are
     * passed over.
     */
    public static com.jalnetor.game.data.Package checkUnlockPackage() {
        for (int i = 1; i <= packageList.size(); i++) {
            if (!packageList.containsKey(i)) {
                continue;
            }
            com.jalnetor.game.data.Package pack = packageList.get(i);
            if (!isUnlock(pack.packageId)) {
                if (pack.gameType == GameType.level) {
                    if (levelClearNumber >= pack.unlockLogo) {
                        return pack;
                    }
                } else if (pack.gameType == GameType.expert) {
                    if (expertClearNumber >= pack.unlockLogo) {
                        return pack;
                    }
                } else if (extraClearNumber >= pack.unlockLogo) {
                    return pack;
                }
            }
        }
        return null;
    }



    /**
     * Same search, but ids already in packageIds are passed over. Adding each returned id to the
     * set and calling again gives the next candidate, until null.
     */
    public static com.jalnetor.game.data.Package checkUnlockPackage(HashSet<Integer> packageIds) {
        for (int i = 1; i <= packageList.size(); i++) {
            if (!packageList.containsKey(i)) {
                continue;
            }
            com.jalnetor.game.data.Package pack = packageList.get(i);
            if (!isUnlock(pack.packageId) && !packageIds.contains(pack.packageId)) {
                if (pack.gameType == GameType.level) {
                    if (levelClearNumber >= pack.unlockLogo) {
                        return pack;
                    }
                } else if (pack.gameType == GameType.expert) {
                    if (expertClearNumber >= pack.unlockLogo) {
                        return pack;
                    }
                } else if (extraClearNumber >= pack.unlockLogo) {
                    return pack;
                }
            }
        }
        return null;
    }

    /**
     * Returns the locked package of the given type with the lowest unlockLogo. On a tie the lower
     * id wins, because the comparison is strict. Null when no package of that type is locked.
     */
    public static com.jalnetor.game.data.Package getNextUnlockPackage(GameType type) {
        // Starting at Integer.MAX_VALUE lets the first locked package of the type become the
        // candidate.
        int minLevel = Integer.MAX_VALUE;
        com.jalnetor.game.data.Package curPackage = null;
        for (int i = 1; i <= packageList.size(); i++) {
            if (!packageList.containsKey(i)) {
                continue;
            }
            com.jalnetor.game.data.Package pack = packageList.get(i);
            if (pack.gameType == type
                    && !isUnlock(pack.packageId)
                    && pack.unlockLogo < minLevel) {
                curPackage = pack;
                minLevel = pack.unlockLogo;
            }
        }
        return curPackage;
    }

    /**
     * Returns the first package id of the type whose unlockLogo is still above the clear count of
     * the mode that Csv gives for that package, or -1. Unlock flags are not checked. For example,
     * unlockLogo 30 with 25 cleared gives 5, which is above 0, so that id is returned.
     */
    public static int getFirstLockId(GameType type) {
        for (int i = 1; i <= packageList.size(); i++) {
            if (!packageList.containsKey(i)) {
                continue;
            }
            com.jalnetor.game.data.Package pack = packageList.get(i);
            if (pack.gameType == type) {
                if (pack.unlockLogo - getLogoClearNumber(csv.getGameType(pack.packageId)) > 0) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Level adds to slot 0, expert to slot 2, and any other mode to slot 1. The result is saved
     * and flushed.
     */
    public static void addUnlockPackageNum(GameType type, int number) {
        if (type == GameType.level) {
            unlockPackageNum[0] = unlockPackageNum[0] + number;
            prefs.putInteger(UNLOCK_PACKAGE_NUM + GameType.level, unlockPackageNum[0]);
        } else if (type == GameType.expert) {
            unlockPackageNum[2] = unlockPackageNum[2] + number;
            prefs.putInteger(UNLOCK_PACKAGE_NUM + GameType.expert, unlockPackageNum[2]);
        } else {
            unlockPackageNum[1] = unlockPackageNum[1] + number;
            prefs.putInteger(UNLOCK_PACKAGE_NUM + GameType.extra, unlockPackageNum[1]);
        }
        prefs.flush();
    }


    public static void setSonud(boolean on) {
        isSoundOn = on;
        prefs.putBoolean(IS_SOUND_ON, on);
        prefs.flush();
    }

    public static void setNoti(boolean on) {
        isNoti = on;
        prefs.putBoolean(IS_NOTI_ON, on);
        prefs.flush();
    }


    /**
     * Returns the countdown left, counted in units of a thousand TimeUtil ticks, or 0 when none is
     * running or it has run out. Started at 5,000,000 and read at 5,300,000, elapsed is 5300 -
     * 5000 = 300, so 600 is returned.
     */
    public static long getFreeHintTime() {
        if (freeHintTime != 0) {
            // A start time more than one tick ahead of now gives the full 900.
            if (freeHintTime > TimeUtil.getCurrentTimes() + 1) {
                return 900L;
            }
            long times = TimeUtil.getCurrentTimes() / 1000;
            if (times - freeHintTime / 1000 >= 900L) {
                return 0;
            }
            return 900L - (times - freeHintTime / 1000);
        } else {
            return 0;
        }
    }

    public static void setFreeHintTime() {
        freeHintTime = TimeUtil.getCurrentTimes();
        prefs.putLong(FREE_HINT_TIME, freeHintTime);
        prefs.flush();
    }

    /**
     * Opens an HTTP connection to a fixed host and returns its Date header, which
     * HttpURLConnection gives as milliseconds since the epoch, or 0 when absent. The call blocks
     * on the network and passes any IOException to the caller.
     */
    public static long getTime() throws IOException {
        URL url = new URL("http://www.ntsc.ac.cn");//取资源对象
        HttpURLConnection uc = (HttpURLConnection) url.openConnection();//生成连接对象
        uc.connect(); //发出连接
        long ld = uc.getDate(); //取得网站日期时间
        uc.disconnect();
        return Long.valueOf(ld);
    }

    /**
     * Compares with equals, so a null type throws. Any mode other than level or expert reads the
     * extra total.
     */
    public static int getLogoClearNumber(GameType type) {
        if (type.equals(GameType.level)) {
            return levelClearNumber;
        } else if (type.equals(GameType.expert)) {
            return expertClearNumber;
        } else {
            return extraClearNumber;
        }
    }

    public static int getLevelClearNumber() {
        return levelClearNumber;
    }

    public static int getExtraClearNumber() {
        return extraClearNumber;
    }

    public static int getExpertClearNumber() {
        return expertClearNumber;
    }

    /**
     * Extra always reports 10, not the stored unlockPackageNum[1].
     */
    public static int getUnlockPackageNum(GameType type) {
        if (type == GameType.level) {
            return unlockPackageNum[0];
        } else if (type == GameType.extra) {
            return 10;
        } else {
            return unlockPackageNum[2];
        }
    }

    public static int getClearPackageNum(GameType type) {
        if (type == GameType.level) {
            return clearPackageNum[0];
        } else if (type == GameType.extra) {
            return clearPackageNum[1];
        } else {
            return clearPackageNum[2];
        }
    }

    /**
     * A mode outside the three counts nothing but still flushes.
     */
    public static void addClearPackageNum(GameType type) {
        if (type == GameType.level) {
            clearPackageNum[0]++;
            prefs.putInteger(CLEAR_PACKAGE_NUM + GameType.level, clearPackageNum[0]);
        } else if (type == GameType.extra) {
            clearPackageNum[1]++;
            prefs.putInteger(CLEAR_PACKAGE_NUM + GameType.extra, clearPackageNum[1]);
        } else if (type == GameType.expert) {
            clearPackageNum[2]++;
            prefs.putInteger(CLEAR_PACKAGE_NUM + GameType.expert, clearPackageNum[2]);
        }
        prefs.flush();
    }


    public static int getUseHintNum(GameType type) {
        if (type == GameType.level) {
            return useHintNum[0];
        } else if (type == GameType.extra) {
            return useHintNum[1];
        } else {
            return useHintNum[2];
        }
    }

    public static int getClearLogoAmount() {
        return levelClearNumber + extraClearNumber + expertClearNumber;
    }

    public static int getUseHintAmount() {
        return usedHintNum;
    }

    /**
     * Reads 20 when no count has been saved.
     */
    public static int getHintNum() {
        return prefs.getInteger(HINT_NUM, 20);
    }

    public static void updateHintNum(int num) {
        prefs.putInteger(HINT_NUM, num);
        prefs.flush();
    }

    /**
     * Reads the current count, default included, and writes the sum: from nothing saved, adding 5
     * stores 25.
     */
    public static void addHintNum(int add) {
        int old = getHintNum();
        old = old + add;
        prefs.putInteger(HINT_NUM, old);
        prefs.flush();
    }

    /**
     * Both the per-mode count and the overall count grow by num. A mode outside the three raises
     * only the overall count.
     */
    public static void updateUsedHintNum(int num, GameType type) {
        if (type == GameType.level) {
            useHintNum[0] = useHintNum[0] + num;
            prefs.putInteger(USED_HINT_NUM + GameType.level, useHintNum[0]);
        } else if (type == GameType.extra) {
            useHintNum[1] = useHintNum[1] + num;
            prefs.putInteger(USED_HINT_NUM + GameType.extra, useHintNum[1]);
        } else if (type == GameType.expert) {
            useHintNum[2] = useHintNum[2] + num;
            prefs.putInteger(USED_HINT_NUM + GameType.expert, useHintNum[2]);
        }
        usedHintNum = usedHintNum + num;
        prefs.putInteger(USED_HINT_NUM, usedHintNum);
        prefs.flush();
    }

    /**
     * Clue flags exist only in the store, under the mode, the logo index, an underscore and the
     * clue index.
     */
    public static boolean getIsLogoClue(GameType type, int index, int clueIndex) {
        return prefs.getBoolean(LOGO_CLUE + type + index + "_" + clueIndex, false);
    }

    public static void setLogoClue(GameType type, int index, int clueIndex) {
        prefs.putBoolean(LOGO_CLUE + type + index + "_" + clueIndex, true);
        prefs.flush();
    }


    public static int getDownLetterRemove(GameType type, int index) {
        if (type == GameType.level) {
            return downLetterRemove[0][index];
        } else if (type == GameType.expert) {
            return downLetterRemove[1][index];
        } else {
            return downLetterRemove[2][index];
        }
    }

    /**
     * Rows follow the hint-array order: level 0, expert 1, any other mode 2. The key uses the type
     * passed in.
     */
    public static void setDownLetterRemove(GameType type, int index, int data) {
        if (type == GameType.level) {
            downLetterRemove[0][index] = data;
            prefs.putInteger(DOWN_LETTER_REMOVE + type + index, data);
        } else if (type == GameType.expert) {
            downLetterRemove[1][index] = data;
            prefs.putInteger(DOWN_LETTER_REMOVE + type + index, data);
        } else {
            downLetterRemove[2][index] = data;
            prefs.putInteger(DOWN_LETTER_REMOVE + type + index, data);
        }
        prefs.flush();
    }


    public static int getTipLetter(GameType type, int index) {
        if (type == GameType.level) {
            return tipLetter[0][index];
        } else if (type == GameType.expert) {
            return tipLetter[1][index];
        } else {
            return tipLetter[2][index];
        }
    }

    /**
     * Sets the flag in memory and in the store. It is never cleared here.
     */
    public static void setIsRemoveAll(GameType type, int index) {
        if (type == GameType.level) {
            isRemoveAll[0][index] = true;
            prefs.putBoolean(IS_REMOVE_ALL + GameType.level + index, true);
        } else if (type == GameType.expert) {
            isRemoveAll[1][index] = true;
            prefs.putBoolean(IS_REMOVE_ALL + GameType.expert + index, true);
        } else {
            isRemoveAll[2][index] = true;
            prefs.putBoolean(IS_REMOVE_ALL + GameType.extra + index, true);
        }
        prefs.flush();
    }

    public static boolean getIsRemoveAll(GameType type, int index) {
        if (type == GameType.level) {
            return isRemoveAll[0][index];
        } else if (type == GameType.expert) {
            return isRemoveAll[1][index];
        } else {
            return isRemoveAll[2][index];
        }
    }

    /**
     * Uses the same row order as the setters: level 0, expert 1, otherwise 2.
     */
    public static boolean getTipLetterIndex(GameType type, int index, int indexOfLetter) {
        if (type == GameType.level) {
            return tipLetterIndex[0][index][indexOfLetter];
        } else if (type == GameType.expert) {
            return tipLetterIndex[1][index][indexOfLetter];
        } else {
            return tipLetterIndex[2][index][indexOfLetter];
        }
    }

    public static void setTipLetter(GameType type, int index, int data) {
        if (type == GameType.level) {
            tipLetter[0][index] = data;
            prefs.putInteger(TIP_LETTER + type + index, data);
        } else if (type == GameType.expert) {
            tipLetter[1][index] = data;
            prefs.putInteger(TIP_LETTER + type + index, data);
        } else {
            tipLetter[2][index] = data;
            prefs.putInteger(TIP_LETTER + type + index, data);
        }
        prefs.flush();
    }

    /**
     * data is the letter slot, from 0 to maxWordNum. The flag is only ever set to true.
     */
    public static void setTipLetterIndex(GameType type, int index, int data) {
        if (type == GameType.level) {
            tipLetterIndex[0][index][data] = true;
            prefs.putBoolean(TIP_LETTER_INDEX + type + index + "-" + data, true);
        } else if (type == GameType.expert) {
            tipLetterIndex[1][index][data] = true;
            prefs.putBoolean(TIP_LETTER_INDEX + type + index + "-" + data, true);
        } else {
            tipLetterIndex[2][index][data] = true;
            prefs.putBoolean(TIP_LETTER_INDEX + type + index + "-" + data, true);
        }
        prefs.flush();
    }


    public static int getPlayerExps() {
        return playerExps;
    }

    public static int getPlayerLevel() {
        return playerLevel;
    }


    public static boolean isIsUnlockDaily() {
        return isUnlockDaily;
    }

    public static void setIsUnlockDaily(boolean unlockDaily) {
        isUnlockDaily = unlockDaily;
        prefs.putBoolean(IS_UNLOCK_DAILY, unlockDaily);
        prefs.flush();
    }

    public static boolean getClearPackage(int id) {
        return clearPackage[id];
    }

    /**
     * Each call adds one to the mode's cleared-package count, so calling twice for the same id
     * counts it twice.
     */
    public static void setClearPackage(int id) {
        clearPackage[id] = true;
        addClearPackageNum(csv.getGameType(id));
        prefs.putBoolean(CLEAR_PACKAGE + id, true);
        prefs.flush();
    }

    /**
     * Records the version both in memory and under a key that includes the version.
     */
    public static void setPackageDownload(int id, int version) {
        packageDownload.put(id, version);
        prefs.putBoolean(PACKAGE_DOWNLOAD + id + "-" + version, true);
        prefs.flush();
    }

    public static boolean isIsFirstStart() {
        return isFirstStart;
    }

    /**
     * The store always gets false whatever the argument; only the in-memory flag takes the value
     * passed.
     */
    public static void setIsFirstStart(boolean firstStart) {
        isFirstStart = firstStart;
        prefs.putBoolean(FIRST_START, false);
        prefs.flush();

    }


    /**
     * Read straight from the store, default false.
     */
    public static boolean isADFree() {
        return prefs.getBoolean("ADFree", false);
    }

    public static void ADFree(boolean all) {
        prefs.putBoolean("ADFree", all);
        prefs.flush();
    }

    public static void setCurGameType(GameType type) {
        curGameType = type;
    }

    public static GameType getCurGameType() {
        return curGameType;
    }

    public static boolean isShowPackScrollAction() {
        return showPackScrollAction;
    }

    /**
     * Kept only in memory.
     */
    public static void setShowPackScrollAction(boolean enable) {
        showPackScrollAction = enable;
    }

    public static boolean isRate() {
        return prefs.getBoolean("rate", false);
    }

    public static void rate() {
        prefs.putBoolean("rate", true);
        prefs.flush();
    }

    /**
     * Defaults to package 1 when none has been saved.
     */
    public static int getLastPackId() {
        return prefs.getInteger("last_pack_id", 1);
    }

    public static void setLaskPackId(int packageId) {
        prefs.putInteger("last_pack_id", packageId);
        prefs.flush();
    }


    /**
     * Only the store is wiped. The in-memory arrays and counters keep their values until loginInit
     * runs again.
     */
    public static void resetData() {
        prefs.clear();
        prefs.flush();
        System.out.println("clear data");
    }

    public static void packageDownloaded(int packId, int version) {
        prefs.putBoolean("package_" + packId + "_" + version, true);
        prefs.flush();
    }

    public static boolean isPackageDownloaded(int packId, int version) {
        return prefs.getBoolean("package_" + packId + "_" + version, false);
    }

    /**
     * Flushes writes that were made without a flush, such as addClearNumber and updateExps. A null
     * store is skipped, and any exception is printed instead of thrown.
     */
    public static void saveData() {
        try {
            if (prefs != null) {
                prefs.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * An empty string splits to one empty element, so a level with no history returns null, not an
     * empty array.
     */
    public static String[] getLevelHistory(int level) {
        String data = prefs.getString("LevelHistory" + level, "");
        String[] ss  = data.split(";");
        if (ss[0].equals("")) {
            return null;
        }
        return ss;
    }

    /**
     * Appends the logo id with a semicolon: from nothing saved, 7 then 12 gives "7" and then
     * "7;12".
     */
    public static void setLevelHistory(int level, int logoId) {
        String data = prefs.getString("LevelHistory" + level, "");
        if (data.equals("")) {
            data = logoId+"";
        }else {
            data = data+";"+logoId;
        }
        prefs.putString("LevelHistory"+level,data);
        prefs.flush();
    }

    public static int getCurLevel() {
        return prefs.getInteger("curLevel", 1);
    }

    public static void addCurLevel() {
        int level = getCurLevel();
        prefs.putInteger("curLevel", level + 1);
        prefs.flush();
    }

    public static int getCurComple() {
        return prefs.getInteger("curComple", 0);
    }

    public static void addCurComple() {
        int level = getCurComple();
        prefs.putInteger("curComple", level + 1);
        prefs.flush();
    }

    public static void reSetComple() {
        prefs.putInteger("curComple", 0);
        prefs.flush();
    }

    /**
     * Builds the same semicolon list as setLevelHistory, under its own key.
     */
    public static void addLevelAddLogo(int level,int logoId){
        String data = prefs.getString("curLevelAddLogo"+level,"");
        if (data.equals(""))
            data+=logoId;
        else
            data = data+";"+logoId;
        prefs.putString("curLevelAddLogo"+level,data);
        prefs.flush();
    }

    /**
     * With nothing saved this returns a one-element array holding "", not null.
     */
    public static String[] getLevelAddLogo(int level){
        String data = prefs.getString("curLevelAddLogo"+level,"");
        return data.split(";");
    }

    /**
     * The key is the bare level number as a string, defaulting to true.
     */
    public static boolean getLevelTap(int level) {
        return prefs.getBoolean(level+"",true);
    }

    public static void setLevelTapFalse(int level){
        prefs.putBoolean(level+"",false);
        prefs.flush();
    }
    public static boolean getAddLogoDiaLog() {
        return prefs.getBoolean("addLogoDiaLog", true);
    }

    public static void setAddLogoDiaLog() {
        prefs.putBoolean("addLogoDiaLog", false);
        prefs.flush();
    }

    /**
     * True when level 1 has no saved history.
     */
    public static boolean getFirstLogoClear() {
        String[] data = getLevelHistory(1);
        return data == null || data[0] == "";
    }

    /**
     * Generic accessors; missing keys read true, 1 and "none".
     */
    public static boolean getBoolean(String key) {
        return prefs.getBoolean(key, true);
    }

    public static void setBoolean(String key, boolean data) {
        prefs.putBoolean(key, data);
        prefs.flush();
    }

    public static int getInteger(String key) {
        return prefs.getInteger(key, 1);
    }

    public static void setInteger(String key, int value) {
        prefs.putInteger(key, value);
        prefs.flush();
    }

    /**
     * Reads 0 when nothing has been saved.
     */
    public static int getAutoDownLoadPackId() {
        return prefs.getInteger("autoDownLoadPackId", 0);
    }

    public static void setAutoDownLoadPackId(int packId) {
        prefs.putInteger("autoDownLoadPackId", packId);
        prefs.flush();
    }

    public static boolean isFirstHintGuide() {
        return prefs.getBoolean("firstHintGuide", true);
    }

    public static void setFirstHintGuide(boolean value) {
        prefs.putBoolean("firstHintGuide", value);
        prefs.flush();
    }

    public static boolean getCategoryUnlock() {
        return prefs.getBoolean("categoryUnlock", false);
    }

    public static void setCategoryUnlock(boolean value) {
        prefs.putBoolean("categoryUnlock", value);
        prefs.flush();
    }

    public static boolean getCateUnlockAniFinish() {
        return prefs.getBoolean("cateUnlockAniFinish", false);
    }

    public static void setCateUnlockAniFinish(boolean value) {
        prefs.putBoolean("cateUnlockAniFinish", value);
        prefs.flush();
    }

    public static void setString(String key, String value) {
        prefs.putString(key, value);
        prefs.flush();
    }

    public static String getString(String key) {
        return prefs.getString(key, "none");
    }


    /**
     * The super hint count is read and written straight from the store, default 0.
     */
    public static int getSuperHintNum() {
        return prefs.getInteger("superHintNum", 0);
    }

    public static void setSuperHintNum(int value) {
        prefs.putInteger("superHintNum",value);
        prefs.flush();
    }

    public static int getOpenGiftCount() {
        return prefs.getInteger("openGiftCount", 0);
    }

    /**
     * Reads the count and writes it plus one, then flushes.
     */
    public static void addOpenGiftCount() {
        int num = getOpenGiftCount();
        prefs.putInteger("openGiftCount",num+1);
        prefs.flush();
    }

    public static int getGiftProgress() {
        return prefs.getInteger("giftProgress", 0);
    }

    public static void setGiftProgress(int num) {
        prefs.putInteger("giftProgress",num);
        prefs.flush();
    }

    /**
     * Defaults to true until set.
     */
    public static boolean  isFirstSuperHintGuide() {
        return prefs.getBoolean("isFirstSuperHintGuide",true);
    }

    public static void setFirstSuperHintGuide(boolean value) {
        prefs.putBoolean("isFirstSuperHintGuide",value);
        prefs.flush();
    }

    /**
     * Uses the key "superHintGuieStart" as written; renaming it would lose saved values.
     */
    public static boolean getSuperHintGuideStart() {
        return prefs.getBoolean("superHintGuieStart",false);
    }

    public static void setSuperHintGuideStart(boolean value) {
        prefs.putBoolean("superHintGuieStart",value);
        prefs.flush();
    }
}
