/*
 * init builds the pane and shows it at once, and the same goOn runnable serves both OK and the
 * close icon.
 */
package com.jalnetor.game.actor.menu.dialog;

import com.jalnetor.game.MainGame;
import com.jalnetor.game.data.Package;
import com.jalnetor.game.stage.GameStage;

/**
 * Next after a win: a cleared package leads to the package list, a package that can now be
 * unlocked is announced before the next logo.
 */
public class LevelDialogGroup extends DialogGroup {
    private GameStage gameStage;

    public LevelDialogGroup(MainGame mainGame, GameStage gameStage) {
        super(mainGame);
        this.gameStage = gameStage;
    }

    public void init(Package pack, final boolean isClear) {
        Runnable goOn = new Runnable() {
            @Override
            public void run() {
                // On a clear, the whole page is replaced, so the dialog is not removed first.
                // Otherwise it is removed, then the stage moves to the next logo.
                if (isClear) {
                    getMainGame().goToPackageList();
                } else {
                    remove();
                    gameStage.goToNextGame(true);
                }
            }
        };
        // The message is the package name above "complete!" or "unlocked!".
        initPane(isClear ? "Well Done!" : "New Package", pack.name + (isClear ? "\ncomplete!" : "\nunlocked!"), goOn);
        addButton("OK", pane.getWidth() / 2, goOn);
        addShowAction();
    }
}
