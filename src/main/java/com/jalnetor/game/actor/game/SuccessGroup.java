/*
 * A strip 107 high across the top of the world that takes no taps. It shows the solved answer and
 * calls gameGroup.gameGroupEnd to start the win sequence. initPos resets its alpha, actions and
 * scale, and should run before init so the fade-in starts from transparent. Outside the daily
 * challenge init also updates save flags, and getComple reports whether this win finished the
 * package.
 */
package com.jalnetor.game.actor.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.jalnetor.game.Configuration;
import com.jalnetor.game.GameConfig;
import com.jalnetor.game.MainGame;
import com.jalnetor.game.Resource.Resource;
import com.jalnetor.game.actor.base.BaseGroup;
import com.jalnetor.game.data.Logo;
import com.jalnetor.game.stage.GameStage;
import com.jalnetor.game.util.FilesUtils;

/**
 * Shows the solved answer in the top strip, where the top bar hides during the win sequence, and
 * starts that sequence. A new clear outside the daily challenge raises the rate prompt for the
 * next page, unlocks the daily challenge the first time, and records a completed package.
 */
public class SuccessGroup extends BaseGroup {
    private Label label;
    private boolean comple;
    private GameStage gameStage;

    public SuccessGroup(MainGame mainGame, GameStage gameStage) {
        super(mainGame);
        this.gameStage = gameStage;
        setBounds(0, mainGame.getWorldHeight() - 107, mainGame.getWorldWidth(), 107);
        setOrigin(Align.center);
        setTouchable(Touchable.disabled);
        label = new Label("", new Label.LabelStyle(Resource.bold.getFont(), Color.valueOf("#2d2d2d")));
        label.setFontScale(0.55f);
        label.setAlignment(Align.center);
        label.setSize(getWidth(), getHeight());
        addActor(label);
    }

    public void initPos() {
        clearActions();
        // Alpha 0 makes init's fade-in start from transparent; without it the strip would already
        // be visible.
        getColor().a = 0;
        setScale(1);
    }

    public void init(Logo logo, GameGroup gameGroup, boolean isDaily) {
        label.setText(logo.answer.toUpperCase());
        addAction(Actions.fadeIn(0.3f));
        // Reset on each win, so a daily win always reports false.
        comple = false;
        if (!isDaily) {
            Configuration.showRate = true;
            // The flag is written to both the save and GameConfig, and only the first time.
            if (!FilesUtils.isIsUnlockDaily()) {
                FilesUtils.setIsUnlockDaily(true);
                GameConfig.setIsUnlockDaily(true);
            }
            comple = FilesUtils.getPackageClearNumber(logo.packageId) >= getMainGame().getCsv().getPackgeLogoNum(logo.packageId);
            // A package already recorded as cleared is not written again.
            if (comple && !FilesUtils.getClearPackage(logo.packageId)) {
                FilesUtils.setClearPackage(logo.packageId);
            }
        }
        // The cleared count and points shown when the top bar comes back.
        gameStage.getGameUpMenuGroup().updateMenu();
        gameGroup.gameGroupEnd();
    }

    /**
     * True when this win completed the logo's package.
     */
    public boolean getComple() {
        return comple;
    }

    public void closeAction() {
        // Fades out over 0.2 s, then hides; initPos restores alpha but not visibility.
        addAction(Actions.sequence(Actions.fadeOut(0.2f), Actions.visible(false)));
    }
}
