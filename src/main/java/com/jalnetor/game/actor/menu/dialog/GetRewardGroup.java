/*
 * Builds a one-button dialog whose OK button and close icon both reopen the daily screen.
 */
package com.jalnetor.game.actor.menu.dialog;

import com.jalnetor.game.GameConfig;
import com.jalnetor.game.MainGame;
import com.jalnetor.game.stage.GameStage;

/**
 * Next after the last logo of a daily challenge: the hints the finished day gave (already
 * added), then the daily screen, which then does not repeat the notice.
 */
public class GetRewardGroup extends DialogGroup {

    public GetRewardGroup(final MainGame mainGame, GameStage gameStage) {
        super(mainGame);
        // Cleared at construction, before the dialog is shown, so the daily screen opened
        // afterwards skips the notice.
        GameConfig.setShowDailyTW(false);
        Runnable toDaily = new Runnable() {
            @Override
            public void run() {
                mainGame.goToDailyChallenge(true);
            }
        };
        // The reward shown is read from GameConfig when the dialog is built.
        initPane("Daily Challenge", "Complete!\n+" + GameConfig.getDailyReward() + " hints", toDaily);
        addButton("OK", pane.getWidth() / 2, toDaily);
    }
}
