/*
 * Builds a two-button dialog once init gets the current game stage: Play opens the daily
 * challenge, and Later returns to the logo list of the package that the stage's logo belongs to.
 */
package com.jalnetor.game.actor.menu.dialog;

import com.jalnetor.game.MainGame;
import com.jalnetor.game.stage.GameStage;

/**
 * Shown by Back on the game page once the daily challenge has unlocked: play it now, or go on to
 * the logo list as Back would have.
 */
public class UnlockDailyChallengeGroup extends DialogGroup {

    public UnlockDailyChallengeGroup(MainGame mainGame) {
        super(mainGame);
    }

    public void init(final GameStage gameStage) {
        // This runnable goes both to initPane and to the Later button. The package id is read when
        // it runs, not when the dialog is built.
        Runnable later = new Runnable() {
            @Override
            public void run() {
                getMainGame().goToLogoList(gameStage.getGameGroup().getLogo().packageId);
            }
        };
        initPane("Daily Challenge", "Unlocked!\nFive new logos every day.", later);
        addButton("Later", 170, later);
        addButton("Play", 450, new Runnable() {
            @Override
            public void run() {
                getMainGame().goToDailyChallenge(true);
            }
        });
        addShowAction();
    }
}
