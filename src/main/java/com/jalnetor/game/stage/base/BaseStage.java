/*
 * Abstract base for the game's stages. It keeps the MainGame, builds optional shared parts (the
 * logo-number group, the top bar and the store dialog), and gives empty closeAction, initPos and
 * showAction hooks that subclasses fill in for their transitions. Each touchDown first rebuilds a
 * no-touch rectangle, covering the bottom banner strip while a banner shows, and isInsideViewport
 * then rejects touches inside it. The visible flag is set false on dispose.
 */
package com.jalnetor.game.stage.base;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.jalnetor.game.MainGame;
import com.jalnetor.game.actor.Store.StoreGroup;
import com.jalnetor.game.actor.game.GameUpMenuGroup;
import com.jalnetor.game.actor.game.LogoNumGroup;
import com.jalnetor.game.actor.menu.dialog.BuySuccessGroup;
import com.jalnetor.game.manager.AndroidGame;

public abstract class BaseStage extends Stage {
    private MainGame mainGame;
    private StoreGroup storeGroup;

    public GameUpMenuGroup gameUpMenuGroup;
    public LogoNumGroup logoNumGroup;
    private boolean visible = true;
    private final Rectangle unTouchArea = new Rectangle();
    private final Vector2 touchPoint = new Vector2();

    public BaseStage(MainGame mainGame, Viewport viewport) {
        // Passing the game's shared batch means the Stage does not own it and will not dispose it.
        super(viewport, mainGame.spriteBatch);
        this.mainGame = mainGame;
    }

    public void initLogoNum() {
        logoNumGroup = new LogoNumGroup(getMainGame());
        addActor(logoNumGroup);
        // The group is centred and its top sits 100 units below the world's top.
        logoNumGroup.setPosition(getMainGame().getWorldWidth() / 2f, getMainGame().getWorldHeight() - 100, Align.top);
    }

    /**
     * The top bar of the list screens: back (the given action), the hint count and the store.
     */
    protected void addGameUpMenu(final Runnable back) {
        gameUpMenuGroup = new GameUpMenuGroup(getMainGame(), new GameUpMenuGroup.GameUpMenuListener() {
            @Override
            public void back() {
                back.run();
            }

            @Override
            public void showStoreGroup() {
                showStoreDialog();
            }

            @Override
            public void switchLogoNum() {
                gameUpMenuGroup.updateScoreSwitch();
            }
        });
        gameUpMenuGroup.init(false, "back");
        // The bar's top edge sits 14 units below the world's top.
        gameUpMenuGroup.setPosition(0, getMainGame().getWorldHeight() - gameUpMenuGroup.getHeight() - 14);
        addActor(gameUpMenuGroup);
    }

    public void closeAction() {

    }

    public void initPos() {

    }

    public void showAction() {
    }

    /**
     * Requires addGameUpMenu to have run, since the bar field is null until then. The laid-out y
     * is saved, the bar is moved to the stage top, and it swings back down over 0.3 s.
     */
    public void addGameUpAction() {
        gameUpMenuGroup.clearActions();
        float y = gameUpMenuGroup.getY();
        gameUpMenuGroup.setY(getHeight());
        gameUpMenuGroup.addAction(Actions.moveTo(gameUpMenuGroup.getX(), y, 0.3f, Interpolation.swingOut));
    }

    public void showStoreDialog() {
        // A new StoreGroup is created on each call, and the field keeps only the latest one.
        storeGroup = new StoreGroup(getMainGame(), this);
        addActor(storeGroup);
        // A z index past the child count moves the group to the end of the children, so it draws
        // above the other actors.
        storeGroup.setZIndex(101);
    }

    @Override
    public boolean keyDown(int keycode) {
        switch (keycode) {
            case Keys.BACK:
                // The whole actor tree is searched by name, so the dialog is found wherever it was
                // added.
                Actor buyGroup = getRoot().findActor("buy_success_group");
                if (buyGroup != null && buyGroup instanceof BuySuccessGroup) {
                    BuySuccessGroup successGroup = (BuySuccessGroup) buyGroup;
                    successGroup.initClose();
                    // Returning true marks the back key as handled. Other keys, and back with no
                    // dialog, return false.
                    return true;
                }
                break;
        }
        return false;
    }

    public void showAdTip() {
        AndroidGame.doodleHelper.showMessage("AD is not available.");
    }

    public void showAdTip(String tipStr) {
        AndroidGame.doodleHelper.showMessage(tipStr);
    }

    public MainGame getMainGame() {
        return mainGame;
    }

    public void setMainGame(MainGame mainGame) {
        this.mainGame = mainGame;
    }

    public StoreGroup getStoreGroup() {
        return storeGroup;
    }

    public GameUpMenuGroup getGameUpMenuGroup() {
        return gameUpMenuGroup;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /** A disposed stage is no longer visible, so its screen neither acts nor draws it. */
    @Override
    public void dispose() {
        super.dispose();
        visible = false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        // Block touches on the banner strip while a banner is showing
        if (MainGame.doodleHelper.isBannerShow()) {
            // Stage coordinates start at the bottom-left, so this blocks the bottom 105 units
            // across the full world width.
            setUnTouchArea(0, 0, MainGame.worldWidth, 105);
        } else {
            setUnTouchArea(0, 0, 0, 0);
        }
        // The area must be set before super.touchDown, because that call checks isInsideViewport,
        // which reads the area.
        return super.touchDown(screenX, screenY, pointer, button);
    }


    /** Touches inside this area (stage units) are refused; a zero-size area refuses none. */
    public void setUnTouchArea(float x, float y, float width, float height) {
        unTouchArea.set(x, y, width, height);
    }

    @Override
    protected boolean isInsideViewport(int screenX, int screenY) {
        // The shared touchPoint avoids an allocation per touch, and converting to stage units lets
        // the point be compared with the area.
        screenToStageCoordinates(touchPoint.set(screenX, screenY));
        Rectangle a = unTouchArea;
        // The test is half-open: a point on the left or bottom edge is inside, and a point on the
        // right or top edge is not.
        boolean unTouch = touchPoint.x >= a.x && touchPoint.x < a.x + a.width && touchPoint.y >= a.y && touchPoint.y < a.y + a.height;
        return super.isInsideViewport(screenX, screenY) && !unTouch;
    }
}
