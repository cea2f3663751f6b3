/*
 * Lays out the main menu's two stacked buttons and animates them. Play sets the game type to level
 * before opening the package list, and Daily Challenge selects pack 0 before opening the daily
 * screen. showAction fades the whole group in while addShowAction pops each button on its own.
 * closeAction only fades the group out and leaves it attached.
 */
package com.jalnetor.game.actor.menu;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.jalnetor.game.GameConfig;
import com.jalnetor.game.MainGame;
import com.jalnetor.game.actor.ButtonGroup;
import com.jalnetor.game.actor.base.BaseGroup;
import com.jalnetor.game.util.GameType;
import com.jalnetor.game.util.listener.SoundButtonListener;

/**
 * The main menu's buttons: Play leads to the package list, Daily Challenge to the daily screen.
 */
public class MainMenuGroup extends BaseGroup {
    private ButtonGroup play;
    private ButtonGroup daily;

    public MainMenuGroup(MainGame mainGame) {
        super(mainGame);
        // Two buttons 108 high with a 40 gap, 256 in all. Play sits at y 148 (108 + 40) above
        // Daily at y 0.
        setSize(486, 108 * 2 + 40);
        play = addButton("Play", 148);
        daily = addButton("Daily Challenge", 0);
        play.addListener(new SoundButtonListener() {
            @Override
            public void clickEffect() {
                GameConfig.gameType = GameType.level;
                getMainGame().goToPackageList();
            }
        });
        daily.addListener(new SoundButtonListener() {
            @Override
            public void clickEffect() {
                // Selected pack 0 is the daily challenge (Resource.unloadPack).
                GameConfig.setSelectedPackIndex(0);
                getMainGame().goToDailyChallenge(true);
            }
        });
    }

    private ButtonGroup addButton(String text, float y) {
        ButtonGroup button = new ButtonGroup(getMainGame(), "blue", text, 48);
        button.setSize(getWidth(), 108);
        button.setY(y);
        addActor(button);
        return button;
    }

    /**
     * Each button pops in place from 0.2 to 1.05 over 0.23 s, then settles at 1.0 over 0.2 s.
     */
    public void addShowAction() {
        for (ButtonGroup button : new ButtonGroup[]{play, daily}) {
            // Clearing first lets a repeated call restart the pop from 0.2 instead of stacking
            // scale actions.
            button.clearActions();
            button.setScale(0.2f);
            button.addAction(Actions.sequence(Actions.scaleTo(1.05f, 1.05f, 0.23f), Actions.scaleTo(1, 1, 0.2f)));
        }
    }

    public void showAction() {
        clearActions();
        // Alpha is zeroed so the fade always starts from transparent, and clearActions drops any
        // fade-out still running from closeAction.
        getColor().a = 0;
        addAction(Actions.fadeIn(0.4f));
    }

    public void closeAction() {
        addAction(Actions.fadeOut(0.3f));
    }
}
