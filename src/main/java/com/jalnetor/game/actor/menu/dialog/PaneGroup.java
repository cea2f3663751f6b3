/*
 * Builds a dialog panel centred in the world from a stretched nine-patch, a title label and a
 * close icon, and owns its open and close animations. Dialogs call addMask on their own group,
 * then add the pane. addCloseAction, started by the close icon or by callers, shrinks and fades
 * the pane and only afterwards runs the closed runnable. That runnable decides what closing means:
 * removing, hiding or going to another screen.
 */
package com.jalnetor.game.actor.menu.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.jalnetor.game.GameConfig;
import com.jalnetor.game.MainGame;
import com.jalnetor.game.Resource.Resource;
import com.jalnetor.game.util.listener.SoundButtonListener;

/**
 * The panel of a dialog, centred in the world, with a title and a close button. It pops in with
 * addShowAction and shrinks away with addCloseAction, which then runs the dialog's close.
 */
public class PaneGroup extends Group {
    private Runnable closed;

    public PaneGroup(float width, float height, String title, Runnable closed) {
        this.closed = closed;
        setSize(width, height);
        // A centred origin makes the pop and shrink scale around the pane's middle.
        setOrigin(Align.center);
        setPosition(MainGame.worldWidth / 2, MainGame.worldHeight / 2, Align.center);
        Image bg = new Image(new NinePatch(Resource.menuAsset.findRegion("game_logo_bg"), 42, 41, 39, 60));
        bg.setSize(width, height);
        addActor(bg);
        // The title's centre sits 80 below the top edge. An empty title still adds a label.
        addText(title, 0.55f, height - 80);
        Image close = new Image(Resource.menuAsset.findRegion("close"));
        close.setSize(GameConfig.getCloseWidth(), GameConfig.getCloseHeight());
        // The icon's top-right corner is inset 30 from the pane's top-right corner.
        close.setPosition(width - 30, height - 30, Align.topRight);
        close.addListener(new SoundButtonListener() {
            @Override
            public void clickEffect() {
                addCloseAction();
            }
        });
        addActor(close);
    }

    /**
     * Sizes the dialog to the world and dims everything under it; the mask also takes the touches.
     */
    public static Image addMask(Group dialog) {
        dialog.setSize(MainGame.worldWidth, MainGame.worldHeight);
        Image mask = new Image(new NinePatch(Resource.menuAsset.findRegion("bg_white"), 4, 4, 4, 4));
        mask.setColor(0, 0, 0, GameConfig.dialogBgAlpha);
        mask.setSize(dialog.getWidth(), dialog.getHeight());
        // The mask is added before the dialog's other children, so they draw above it.
        dialog.addActor(mask);
        return mask;
    }

    /**
     * A centred dark label across the pane, its centre at y.
     */
    public Label addText(CharSequence text, float scale, float y) {
        Label label = new Label(text, new Label.LabelStyle(Resource.bold.getFont(), Color.valueOf("2d2d2d")));
        label.setFontScale(scale);
        label.setAlignment(Align.center);
        // Spanning the full pane width lets centre alignment centre the text. The scale is set
        // before getPrefHeight so the height reflects it.
        label.setSize(getWidth(), label.getPrefHeight());
        label.setPosition(getWidth() / 2, y, Align.center);
        addActor(label);
        return label;
    }

    public void addShowAction() {
        clearActions();
        // Alpha goes back to 1 because addCloseAction fades it to 0. A pane opened again would
        // otherwise stay invisible.
        getColor().a = 1;
        setScale(0.2f);
        addAction(Actions.sequence(Actions.scaleTo(1.05f, 1.05f, 0.23f), Actions.scaleTo(1, 1, 0.2f)));
    }

    public void addCloseAction() {
        clearActions();
        // closed runs only after both the 0.2 s shrink and the fade finish, and clearActions first
        // stops an unfinished pop. A second call restarts the sequence, so closed runs once per
        // finished animation.
        addAction(Actions.sequence(Actions.parallel(Actions.scaleTo(0.2f, 0.2f, 0.2f), Actions.fadeOut(0.2f)), Actions.run(closed)));
    }
}
