/*
 * Builds a resizable button from a nine-patch background taken from the menu atlas and a centred
 * white bold label, both stretched to whatever size the group is given. A fontSize of 40, for
 * example, gives a font scale of 0.4.
 */
package com.jalnetor.game.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.jalnetor.game.MainGame;
import com.jalnetor.game.Resource.Resource;
import com.jalnetor.game.actor.base.BaseGroup;

/**
 * A button in the colour "button_COLOR" of the menu atlas with a centred bold label. The font is
 * 100 px high, so fontSize is its scale in percent.
 */
public class ButtonGroup extends BaseGroup {
    private Image bg;
    private Label label;

    public ButtonGroup(MainGame mainGame, String color, String text, int fontSize) {
        super(mainGame);
        // The 40-pixel borders on each side are not stretched, so the corners keep their shape at
        // any button size.
        bg = new Image(new NinePatch(Resource.menuAsset.findRegion("button_" + color), 40, 40, 40, 40));
        addActor(bg);
        label = new Label(text, new Label.LabelStyle(Resource.bold.getFont(), Color.WHITE));
        label.setFontScale(fontSize / 100f);
        label.setAlignment(Align.center);
        addActor(label);
        // Must come last: setSize calls sizeChanged, which uses bg and label.
        setSize(bg.getPrefWidth(), bg.getPrefHeight());
    }

    @Override
    protected void sizeChanged() {
        super.sizeChanged();
        bg.setSize(getWidth(), getHeight());
        label.setSize(getWidth(), getHeight());
        // A centred origin makes any scale action on the button pivot around its middle.
        setOrigin(Align.center);
    }
}
