/*
 * Gives the game-page popup a fixed actor name, and close detaches it from its parent through
 * remove().
 */
package com.jalnetor.game.actor.game;

import com.jalnetor.game.MainGame;
import com.jalnetor.game.actor.base.BaseGroup;

/**
 * A tip popup of the game page, found by its name and closed by Back.
 */
public class TipGroup extends BaseGroup {

    public TipGroup(MainGame mainGame) {
        super(mainGame);
        setName("TipGroup");
    }

    public void close() {
        remove();
    }
}
