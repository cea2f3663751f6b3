/*
 * Sends named analytics events, each with an optional key and value, through the static helper
 * once init has stored a game. The stored game is used only as a gate. Each public method fixes an
 * event name and builds its key from a pack or day index. The value is usually a logo id or index,
 * sometimes joined to a status or id with an underscore.
 */
package com.jalnetor.game.manager;

import com.jalnetor.game.MainGame;
import com.jalnetor.game.data.Logo;
import com.jalnetor.game.util.GameType;

/**
 * Analytics events, each sent through DoodleHelper.flurry with at most one parameter. Events
 * before init are dropped.
 */
public class FlurryManager {
    /**
     * Indexed by the stage argument of donwloadInfo, so that stage must be 0 to 3. Any other value
     * throws ArrayIndexOutOfBoundsException.
     */
    private static final String[] DOWNLOAD_STAGES = {"unlock", "start", "success", "select"};
    private static MainGame game;

    public static void init(MainGame game) {
        FlurryManager.game = game;
    }

    private static void log(String event) {
        if (game != null) {
            AndroidGame.doodleHelper.flurry(event);
        }
    }

    private static void log(String event, String key, Object value) {
        if (game != null) {
            // The value becomes text through String.valueOf, so a null value is sent as the string
            // "null".
            AndroidGame.doodleHelper.flurry(event, key, String.valueOf(value));
        }
    }

    public static void flurryLog_guide_loading_first_start() {
        log("guide_loading_first_start");
    }

    public static void flurryLog_guide_loading_first_end() {
        log("guide_loading_first_end");
    }

    public static void flurryLog_guide_guide_step(int step) {
        log("guide_step", "step", step);
    }

    public static void flurryLog_logo_start(Logo logo, int packIndex) {
        log("logo_start", "pack_" + packIndex, logo.logoId);
    }

    public static void flurryLog_logo_win(Logo logo, int packIndex) {
        log("logo_win", "pack_" + packIndex, logo.logoId);
    }

    public static void flurryLog_logo_fail(Logo logo, int packIndex) {
        log("logo_fail", "pack_" + packIndex, logo.logoId);
    }

    public static void flurryLog_level_quit(Logo logo, int packIndex) {
        log("level_quit", "pack_" + packIndex, logo.logoId);
    }

    /**
     * status: 1 one letter, 2 all letters, 3 and 4 clues, 5 remove extra letters, 6 pass.
     */
    public static void flurryLog_logo_prop(Logo logo, int packIndex, int status) {
        // Logo 12 with status 3 in pack 2 sends the key pack_2 with the value 12_3.
        log("logo_prop", "pack_" + packIndex, logo.logoId + "_" + status);
    }

    public static void flurryLog_daily_win(int dailyLogoIndex, int dayIndex) {
        log("daily_win", "day_" + dayIndex, dailyLogoIndex);
    }

    public static void flurryLog_daily_fail(int dailyLogoIndex, int logoId, int dayIndex) {
        log("daily_fail", "day_" + dayIndex, dailyLogoIndex + "_" + logoId);
    }

    public static void flurryLog_daily_quit(int dayIndex) {
        // Unlike the win and fail events, the key here is the fixed word day and the day index is
        // the value.
        log("daily_quit", "day", dayIndex);
    }

    public static void adsVideo(int gameTypeId, boolean isDaily) {
        // The mode is the literal daily when isDaily is set; otherwise it is the name of the
        // GameType for the id.
        log("ads_video", "mode", isDaily ? "daily" : GameType.getType(gameTypeId).name());
    }

    public static void adsVideoSuc() {
        log("ads_video_suc");
    }

    public static void itemUseCount(String packName, int gameTypeId) {
        // The game type becomes part of the event name itself, so each type gets its own event.
        log("item_use_" + GameType.getType(gameTypeId).name(), "pack", packName);
    }

    /**
     * stage: 0 unlocked, 1 download started, 2 download finished, 3 a ready package selected.
     */
    public static void donwloadInfo(int stage, String packName) {
        // The package name is the key and the stage word is the value; for example, stage 2 sends
        // success.
        log("download_info", packName, DOWNLOAD_STAGES[stage]);
    }
}
