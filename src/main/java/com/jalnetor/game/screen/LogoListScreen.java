/*
 * Shows the logos of one package. init builds a LogoListStage, passes it the package id and save
 * flag, and then registers it for input. Rendering, getStage and dispose all read the
 * logoListStage field, so the setter decides which stage they act on. Unlike the other screens,
 * show goes through MainGame.doodleHelper with an explicit align value.
 */
package com.jalnetor.game.screen;

import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.jalnetor.game.MainGame;
import com.jalnetor.game.manager.AndroidGame;
import com.jalnetor.game.stage.LogoListStage;
import com.jalnetor.game.stage.base.BaseStage;

public class LogoListScreen extends BaseScreen {
    private LogoListStage logoListStage;
    private MainGame mainGame;

    /**
     * Arguments come from BaseScreen.out params [0] and [1]. There, packageId defaults to 1 when
     * it can't be converted.
     */
    public LogoListScreen(MainGame mainGame, int packageId, boolean saveData) {
        super(mainGame);
        this.mainGame = mainGame;
        // Runs after mainGame is set, since init reads it through getMainGame.
        init(packageId, saveData);
    }

    public void init(int packageId, boolean saveData) {
        logoListStage = new LogoListStage(getMainGame(), new ExtendViewport(getMainGame().getWorldWidth(), getMainGame().getWorldHeight()));
        // The stage is set up with the package before it is registered, so it is already loaded
        // when input can first reach it.
        logoListStage.init(packageId, saveData);
        MainGame.addInput(logoListStage);
    }

    public MainGame getMainGame() {
        return mainGame;
    }


    @Override
    public void render(float delta) {
        super.render(delta);
        // An empty hook that runs each frame before the stage acts.
        update();
        if (logoListStage.isVisible()) {
            logoListStage.act();
            logoListStage.draw();
        }
    }

    public LogoListStage getLogoListStage() {
        return logoListStage;
    }

    /**
     * Render, getStage and dispose then use the replacement; the input registration done in init
     * is not repeated here.
     */
    public void setLogoListStage(LogoListStage logoListStage) {
        this.logoListStage = logoListStage;
    }

    @Override
    public void hide() {
        AndroidGame.showBanner(false);
        super.hide();
    }

    @Override
    public void show() {
        // Passes align 0 to the helper directly, where the other screens call
        // AndroidGame.showBanner.
        MainGame.doodleHelper.showBanner(0, true);
        super.show();
    }

    @Override
    public void dispose() {
        if (logoListStage != null) logoListStage.dispose();
    }

    @Override
    public BaseStage getStage() {
        return logoListStage;
    }

    public void update() {
    }
}
