/*
 * Builds and tracks the daily challenge. Each date maps to up to five logo ids taken from rotating
 * slots. Each date's entry is cached in memory, and its flags are kept as booleans in a
 * preferences file. updateDaily fixes today from the corrected clock and warms the cache, while
 * getDailyChallengeData builds a date's entry once and loads its done flags. saveData writes back
 * only the flags that are true; reward and clue flags are written straight through under their own
 * key prefixes, and resetData wipes both the file and the cache so later lookups rebuild from the
 * sequence.
 */
package com.jalnetor.game.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.IntArray;
import com.jalnetor.game.GameConfig;
import com.jalnetor.game.data.Csv;
import com.jalnetor.game.data.DailyChallengeData;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

/**
 * Dates are year, month (1 to 12) and day. A date's five logos are taken from the daily slots 1 to
 * 5 of Csv.logoSequence by its day number, so each slot rotates one row a day. Progress is kept in
 * its own preferences file, apart from FilesUtils'.
 */
public class DailyChallengeUtil {
    private static final String FILE_NAME = "daily_challenge";
    /**
     * Today by the server-corrected clock, set by updateDaily.
     */
    public static int year, month, day;
    /**
     * Opened on first use by getPrefs and then reused for every read and write.
     */
    private static Preferences prefs;
    /**
     * Built entries keyed by key(), for example "2001_1_1"; entries are mutable, so done flags set
     * on them reach saveData through this map.
     */
    private static final HashMap<String, DailyChallengeData> datas = new HashMap<String, DailyChallengeData>();

    private static Preferences getPrefs() {
        if (prefs == null) {
            prefs = Gdx.app.getPreferences(FILE_NAME);
        }
        return prefs;
    }

    /**
     * No zero padding, so 2001-01-05 becomes "2001_1_5"; the underscores keep 2001_1_15 and
     * 2001_11_5 apart.
     */
    private static String key(int year, int month, int day) {
        return year + "_" + month + "_" + day;
    }

    /**
     * Reads today from TimeUtil, so changing the device clock does not move it, and selects today
     * while no date is selected.
     */
    public static void updateDaily(Csv csv) {
        // Calendar.getInstance uses the default time zone, so today follows the local day of the
        // corrected time, while getDayIndex counts UTC days.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(TimeUtil.getCurrentTimes());
        year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based; adding 1 gives the 1 to 12 range the class uses.
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
        // A select year of 0 means nothing is selected yet, so a date chosen earlier is kept.
        if (GameConfig.getSelectYear() == 0) {
            select(year, month, day);
        }
        // The result is discarded; the call only builds and caches today's entry.
        getDailyChallengeData(year, month, day, csv);
    }

    /**
     * Makes the date the one the daily game plays and logs.
     */
    public static void select(int year, int month, int day) {
        GameConfig.setSelectYear(year);
        GameConfig.setSelectMonth(month);
        GameConfig.setSelectDay(day);
        // Also stores the date's day index, for example 11323 for 2001-01-01.
        GameConfig.setFlurryDayIndex(getDayIndex(year, month, day));
    }

    /**
     * Days since 1970-01-01.
     */
    public static int getDayIndex(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // clear() zeroes the hour, minute, second and millisecond, so the time is exactly midnight
        // UTC and the division below has no remainder.
        calendar.clear();
        calendar.set(year, month - 1, day);
        // For example, 2001-01-01 lies 11323 days of 86400000 ms after the epoch; the long literal
        // keeps the division in long arithmetic.
        return (int) (calendar.getTimeInMillis() / (24 * 60 * 60 * 1000L));
    }

    public static DailyChallengeData getDailyChallengeData(int year, int month, int day, Csv csv) {
        String key = key(year, month, day);
        // Each date is built at most once until resetData; later calls return the same object and
        // ignore csv.
        DailyChallengeData data = datas.get(key);
        if (data == null) {
            int dayIndex = getDayIndex(year, month, day);
            IntArray ids = new IntArray();
            // Slots 1 to 5 are read in order, and an empty slot adds nothing, so a date can have
            // fewer than five logos.
            for (int i = 1; i <= 5; i++) {
                IntArray slot = csv.logoSequence.get(i);
                if (slot.size > 0) {
                    // Each slot advances one row per day: a slot of 3 ids gives index 11323 % 3 =
                    // 1 on 2001-01-01 and index 2 the day after.
                    ids.add(slot.get(dayIndex % slot.size));
                }
            }
            data = new DailyChallengeData(ids.toArray());
            for (int i = 0; i < data.logoIds.length; i++) {
                // Done keys add the logo id to the date key, for example "2001_1_1_6"; an unset
                // key reads as false.
                data.dones[i] = getPrefs().getBoolean(key + "_" + data.logoIds[i], false);
            }
            datas.put(key, data);
        }
        return data;
    }

    public static void saveData() {
        // Only true flags are written, so a saved flag is never set back to false here; flush runs
        // once after all entries.
        for (Map.Entry<String, DailyChallengeData> entry : datas.entrySet()) {
            DailyChallengeData data = entry.getValue();
            for (int i = 0; i < data.logoIds.length; i++) {
                if (data.dones[i]) {
                    getPrefs().putBoolean(entry.getKey() + "_" + data.logoIds[i], true);
                }
            }
        }
        getPrefs().flush();
    }

    /**
     * Records that the date's reward was given.
     */
    public static void dailyDone(int year, int month, int day) {
        // The "done_" prefix keeps the reward flag apart from the per-logo done flags of the same
        // date.
        getPrefs().putBoolean("done_" + key(year, month, day), true);
        getPrefs().flush();
    }

    public static boolean getIsLogoClue(int logoId, int year, int month, int day, int clueIndex) {
        // For logo 6, 2001-01-01 and clue 0 the key is "clue_6_2001_1_1_0"; it reads false until
        // setLogoClue writes it.
        return getPrefs().getBoolean("clue_" + logoId + "_" + key(year, month, day) + "_" + clueIndex, false);
    }

    public static void setLogoClue(int logoId, int year, int month, int day, int clueIndex) {
        getPrefs().putBoolean("clue_" + logoId + "_" + key(year, month, day) + "_" + clueIndex, true);
        getPrefs().flush();
    }

    public static void resetData() {
        // Wipes the done, reward and clue flags of every date; the selected date in GameConfig and
        // the static today fields are left as they are.
        getPrefs().clear();
        getPrefs().flush();
        // The cache is cleared too, or stale entries would keep their old done flags.
        datas.clear();
    }
}
