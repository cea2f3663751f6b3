/*
 * Waits for the interstitial to close, then runs one callback and fades itself away; start arms it
 * and may be called again to rearm it.
 */
package com.jalnetor.game.actor;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.jalnetor.game.actor.menu.dialog.PaneGroup;
import com.jalnetor.game.manager.AndroidGame;

/**
 * A dark full-world mask over the stage while an interstitial shows. Once the ad has closed it
 * calls its Lis once, fades out and removes itself.
 */
public class ResumeAdGroup extends Group {
    private Lis lis;

    public ResumeAdGroup() {
        PaneGroup.addMask(this);
    }

    public void start(Lis lis) {
        this.lis = lis;
        // Drops a fade and removal left from an earlier run and restores full opacity before the
        // next wait.
        clearActions();
        getColor().a = 1;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (lis != null && !AndroidGame.isInterstitialShowing()) {
            // Clearing lis before the call keeps the callback from running again on later frames.
            Lis done = lis;
            lis = null;
            done.doAct();
            addAction(Actions.sequence(Actions.fadeOut(0.2f), Actions.removeActor()));
        }
    }

    public interface Lis {
        void doAct();
    }
}
