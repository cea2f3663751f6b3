/*
 * Shows the daily challenge as one full-screen stage. The constructor builds a DailyChallengeStage
 * sized to the game's world width and height and registers it for input at once. Each frame it
 * advances and draws the stage while the stage is visible, and it releases the stage on dispose.
 */
package com.jalnetor.game.screen;

import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.jalnetor.game.MainGame;
import com.jalnetor.game.stage.DailyChallengeStage;
import com.jalnetor.game.stage.base.BaseStage;

public class DailyChallengeScreen extends BaseScreen {
    private MainGame mainGame;
    private DailyChallengeStage dailyChallengeStage;

    public DailyChallengeScreen(MainGame mainGame) {
        super(mainGame);
        this.mainGame = mainGame;
        // Runs after mainGame is assigned, because init reads it through getMainGame.
        init();
    }

    private void init() {
        dailyChallengeStage = new DailyChallengeStage(getMainGame(), new ExtendViewport(getMainGame().getWorldWidth(), getMainGame().getWorldHeight()));
        MainGame.addInput(dailyChallengeStage);
    }

    @Override
    public void render(float delta) {
        // Base screen work runs first each frame, then the stage acts and draws.
        super.render(delta);
        if (dailyChallengeStage.isVisible()) {
            dailyChallengeStage.act();
            dailyChallengeStage.draw();
        }
    }

    public MainGame getMainGame() {
        return mainGame;
    }


    @Override
    public void dispose() {
        // The stage is created in the constructor; the null check only guards dispose if
        // construction did not finish.
        if (dailyChallengeStage != null) dailyChallengeStage.dispose();
    }

    @Override
    public BaseStage getStage() {
        return dailyChallengeStage;
    }
}
