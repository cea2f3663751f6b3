/*
 * Base for the game-page dialogs. Subclasses call initPane first, because it creates pane, then
 * addButton, which adds into pane, then addShowAction. Buttons run their runnable directly,
 * without the pane's shrink animation.
 */
package com.jalnetor.game.actor.menu.dialog;

import com.badlogic.gdx.utils.Align;
import com.jalnetor.game.MainGame;
import com.jalnetor.game.actor.ButtonGroup;
import com.jalnetor.game.actor.base.BaseGroup;
import com.jalnetor.game.util.listener.SoundButtonListener;

/**
 * A game-page dialog: the mask and a 620x460 pane with a message above a row of buttons. The
 * pane's close button runs closed.
 */
class DialogGroup extends BaseGroup {
    PaneGroup pane;

    DialogGroup(MainGame mainGame) {
        super(mainGame);
    }

    void initPane(String title, String text, Runnable closed) {
        PaneGroup.addMask(this);
        pane = new PaneGroup(620, 460, title, closed);
        addActor(pane);
        pane.addText(text, 0.4f, 250);
    }

    /**
     * x is the button's centre in the pane.
     */
    void addButton(String text, float x, final Runnable run) {
        ButtonGroup button = new ButtonGroup(getMainGame(), "blue", text, 44);
        button.setSize(240, 96);
        button.setOrigin(Align.center);
        // The bottom edge sits 45 above the pane's bottom, and x = pane width / 2 centres a single
        // button.
        button.setPosition(x, 45, Align.bottom);
        button.addListener(new SoundButtonListener() {
            @Override
            public void clickEffect() {
                run.run();
            }
        });
        pane.addActor(button);
    }

    public void addShowAction() {
        // Visibility is set before the pop so that a dialog hidden earlier shows again.
        setVisible(true);
        pane.addShowAction();
    }
}
