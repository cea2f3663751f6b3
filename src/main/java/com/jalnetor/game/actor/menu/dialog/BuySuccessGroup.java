/*
 * Builds a full-screen masked dialog announcing hints. OK and the pane's own close icon both start
 * the pane's shrink animation. Only when that animation ends does the pane's runnable detach this
 * group and notify the listener.
 */
package com.jalnetor.game.actor.menu.dialog;

import com.badlogic.gdx.utils.Align;
import com.jalnetor.game.MainGame;
import com.jalnetor.game.actor.ButtonGroup;
import com.jalnetor.game.actor.base.BaseGroup;
import com.jalnetor.game.util.listener.SoundButtonListener;

/**
 * Shows the hints just received (from = -1: a rewarded video, else a purchase). Closing removes it
 * and then calls the listener.
 */
public class BuySuccessGroup extends BaseGroup {
    private PaneGroup pane;

    public BuySuccessGroup(MainGame mainGame, int from, int hints, final BuySuccessGroupListener listener) {
        super(mainGame);
        setName("buy_success_group");
        PaneGroup.addMask(this);
        // from only picks the title: -1 gives "Free Hint" and any other value gives "Thank You!".
        pane = new PaneGroup(600, 460, from == -1 ? "Free Hint" : "Thank You!", new Runnable() {
            @Override
            public void run() {
                remove();
                // Runs after remove, so the listener sees the dialog already detached from the
                // stage.
                listener.closed();
            }
        });
        addActor(pane);
        // The singular is used only for exactly 1, so 0 or 3 read "hints!".
        pane.addText("You got " + hints + (hints == 1 ? " hint!" : " hints!"), 0.45f, 260);
        ButtonGroup ok = new ButtonGroup(mainGame, "blue", "OK", 48);
        ok.setSize(400, 100);
        ok.setPosition(pane.getWidth() / 2, 70, Align.bottom);
        pane.addActor(ok);
        ok.addListener(new SoundButtonListener() {
            @Override
            public void clickEffect() {
                initClose();
            }
        });
        pane.addShowAction();
    }

    public void initClose() {
        pane.addCloseAction();
    }

    public interface BuySuccessGroupListener {
        void closed();
    }
}
