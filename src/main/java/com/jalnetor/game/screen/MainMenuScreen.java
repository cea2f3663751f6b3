/*
 * Holds the main menu stage, built in the constructor with an ExtendViewport of the game's world
 * size. Unlike the other screens, it registers the stage for input in show rather than at
 * construction. The banner is shown when the screen appears and hidden when it leaves. Each frame
 * it advances and draws the stage while the stage is visible.
 */
package com.jalnetor.game.screen;

import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.jalnetor.game.MainGame;
import com.jalnetor.game.manager.AndroidGame;
import com.jalnetor.game.stage.MainMenuStage;
import com.jalnetor.game.stage.base.BaseStage;

public class MainMenuScreen extends BaseScreen {

    private MainGame mainGame;
    private MainMenuStage mainMenuStage;

    public MainMenuScreen(MainGame mainGame) {
        super(mainGame);
        this.mainGame = mainGame;
        // The stage is not registered for input here; that happens in show.
        this.mainMenuStage = new MainMenuStage(mainGame, new ExtendViewport(mainGame.getWorldWidth(), mainGame.getWorldHeight()));
    }

    @Override
    public void render(float delta) {
        super.render(delta);
        if (mainMenuStage.isVisible()) {
            mainMenuStage.act();
            mainMenuStage.draw();
        }
    }

    public MainMenuStage getMainMenuStage() {
        return mainMenuStage;
    }

    public MainGame getMainGame() {
        return mainGame;
    }

    @Override
    public void hide() {
        AndroidGame.showBanner(false);
        super.hide();
    }

    @Override
    public void show() {
        AndroidGame.showBanner(true);
        super.show();
        // Registration comes after super.show. It runs every time the screen is shown, so each
        // return to the menu calls addInput with the same stage again.
        MainGame.addInput(mainMenuStage);
    }

    @Override
    public BaseStage getStage() {
        return mainMenuStage;
    }
}
