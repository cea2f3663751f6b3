/*
 * Builds a masked 620x560 pane with a message and two stacked buttons, each of which ends in the
 * pane's shrink animation. The pane's runnable then detaches the whole group. The mask and the
 * pane are kept in fields for callers to reach.
 */
package com.jalnetor.game.actor.menu.dialog;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;
import com.jalnetor.game.MainGame;
import com.jalnetor.game.actor.ButtonGroup;
import com.jalnetor.game.actor.base.BaseGroup;
import com.jalnetor.game.manager.AndroidGame;
import com.jalnetor.game.util.FilesUtils;
import com.jalnetor.game.util.listener.SoundButtonListener;

/**
 * Asks for a rating: Rate opens the store page and records it, Later just closes. Closing removes
 * the group.
 */
public class RateGroup extends BaseGroup {
    private Actor blackBg;
    private PaneGroup ratePaneGroup;

    public RateGroup(MainGame mainGame) {
        super(mainGame);
        setName("RateGroup");
        blackBg = PaneGroup.addMask(this);
        ratePaneGroup = new PaneGroup(620, 560, "Rate Us", new Runnable() {
            @Override
            public void run() {
                remove();
            }
        });
        addActor(ratePaneGroup);
        ratePaneGroup.addText("Enjoying the game?\nPlease rate us!", 0.4f, 330);
        // Rate sits at y 170, 20 above the 90-high Later button at y 60.
        addButton("Rate", 170).addListener(new SoundButtonListener() {
            @Override
            public void clickEffect() {
                // The rating is recorded and the store call made before the close animation
                // starts, so both happen even if the animation is cut short.
                FilesUtils.rate();
                AndroidGame.doodleHelper.goToRate();
                ratePaneGroup.addCloseAction();
            }
        });
        addButton("Later", 60).addListener(new SoundButtonListener() {
            @Override
            public void clickEffect() {
                ratePaneGroup.addCloseAction();
            }
        });
    }

    private ButtonGroup addButton(String text, float y) {
        ButtonGroup button = new ButtonGroup(getMainGame(), "blue", text, 44);
        button.setSize(400, 90);
        // Each button's bottom centre is anchored at the pane's horizontal middle.
        button.setPosition(ratePaneGroup.getWidth() / 2, y, Align.bottom);
        ratePaneGroup.addActor(button);
        return button;
    }

    public Actor getBlackBg() {
        return blackBg;
    }

    public PaneGroup getRatePaneGroup() {
        return ratePaneGroup;
    }
}
