/*
 * A scene2d Group that holds the MainGame it was built with, for subclasses to reach through
 * getMainGame.
 */
package com.jalnetor.game.actor.base;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.jalnetor.game.MainGame;

public class BaseGroup extends Group {
    private MainGame mainGame;

    public BaseGroup(MainGame mainGame) {
        this.mainGame = mainGame;
    }

    public MainGame getMainGame() {
        return mainGame;
    }
}
