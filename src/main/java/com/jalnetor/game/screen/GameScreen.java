/*
 * Hosts one round of play. The constructor passes the daily-challenge flag, the current Logo and
 * the Logo list straight into a GameStage and registers that stage for input. Each frame the
 * screen runs the update hook, then advances and draws the stage while the stage is visible. It
 * shows the banner when the screen appears and hides it when the screen leaves.
 */
package com.jalnetor.game.screen;

import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.jalnetor.game.MainGame;
import com.jalnetor.game.data.Logo;
import com.jalnetor.game.manager.AndroidGame;
import com.jalnetor.game.stage.GameStage;
import com.jalnetor.game.stage.base.BaseStage;

import java.util.ArrayList;

public class GameScreen extends BaseScreen {
    private MainGame mainGame;
    private GameStage gameStage;

    /**
     * dailyChallenge is a boxed Boolean and is handed on unchanged, so a null value reaches
     * GameStage as is.
     */
    public GameScreen(MainGame mainGame, Boolean dailyChallenge, Logo logo, ArrayList<Logo> logoList) {
        super(mainGame);
        this.mainGame = mainGame;
        init(dailyChallenge, logo, logoList);
    }

    /**
     * Public, so calling it again replaces gameStage and registers the new stage for input as
     * well.
     */
    public void init(Boolean dailyChallenge, Logo logo, ArrayList<Logo> logos) {
        gameStage = new GameStage(getMainGame(), new ExtendViewport(getMainGame().getWorldWidth(), getMainGame().getWorldHeight())
                , dailyChallenge, logo, logos);
        MainGame.addInput(gameStage);
    }

    @Override
    public void render(float delta) {
        super.render(delta);
        // An empty per-frame hook that runs before the stage acts.
        update();
        if (gameStage.isVisible()) {
            gameStage.act();
            gameStage.draw();
        }
    }

    public MainGame getMainGame() {
        return mainGame;
    }

    /**
     * Any actions running on the stage root are cleared each time this getter is called, so
     * callers stop root animations just by fetching the stage.
     */
    public GameStage getGameStage() {
        gameStage.getRoot().clearActions();
        return gameStage;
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
    }

    @Override
    public void dispose() {
        if (gameStage != null) gameStage.dispose();
    }

    @Override
    public BaseStage getStage() {
        return gameStage;
    }

    public void update() {

    }

}
