/*
 * Presents the package selection stage. The constructor builds a PackageListStage with an
 * ExtendViewport of the game's world size and registers it for input. The screen shows the banner
 * when it appears and hides it when it leaves. Each frame it advances and draws the stage while
 * the stage is visible, and dispose releases that stage.
 */
package com.jalnetor.game.screen;

import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.jalnetor.game.MainGame;
import com.jalnetor.game.manager.AndroidGame;
import com.jalnetor.game.stage.PackageListStage;
import com.jalnetor.game.stage.base.BaseStage;

public class PackageListScreen extends BaseScreen {
    private PackageListStage packageListStage;
    private MainGame mainGame;

    public PackageListScreen(MainGame mainGame) {
        super(mainGame);
        this.mainGame = mainGame;
        packageListStage = new PackageListStage(getMainGame(), new ExtendViewport(getMainGame().getWorldWidth(), getMainGame().getWorldHeight()));
        // Registers the stage at construction, so it takes input before show runs.
        MainGame.addInput(packageListStage);
    }


    public MainGame getMainGame() {
        return mainGame;
    }


    @Override
    public void render(float delta) {
        // Unlike the game and logo list screens, no update hook runs between the base render and
        // the stage.
        super.render(delta);

        if (packageListStage.isVisible()) {
            packageListStage.act();
            packageListStage.draw();
        }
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
        // The null check only matters if construction failed before the stage was assigned.
        if (packageListStage != null) packageListStage.dispose();
    }

    @Override
    public BaseStage getStage() {
        return packageListStage;
    }
}
