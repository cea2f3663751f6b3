/*
 * Builds a one-button dialog naming the finished package lastPack, looked up in the csv. OK and
 * the close icon both go to the package list. showAction is the way to show it: it first asks the
 * game group to clear the stage, then pops the pane.
 */
package com.jalnetor.game.actor.menu.dialog;

import com.jalnetor.game.MainGame;
import com.jalnetor.game.actor.game.GameGroup;

/**
 * "Package complete", shown once per game page when Back leaves a completed package's success
 * screen. Back is swallowed while it shows; OK or close lead on to the package list.
 */
public class UnLockLevelGroup extends DialogGroup {
    private GameGroup gameGroup;

    public UnLockLevelGroup(final MainGame mainGame, int lastPack, GameGroup gameGroup) {
        super(mainGame);
        setName("unLockLevelGroup");
        this.gameGroup = gameGroup;
        Runnable toPackages = new Runnable() {
            @Override
            public void run() {
                mainGame.goToPackageList();
            }
        };
        initPane("Well Done!", mainGame.getCsv().getPackage(lastPack).name + "\ncomplete!", toPackages);
        addButton("OK", pane.getWidth() / 2, toPackages);
    }

    public void showAction() {
        // The stage is cleared before the pop starts, so the dialog appears over a cleared page.
        gameGroup.clearStageWhenUnlock();
        addShowAction();
    }
}
