/*
 * Shows a one-line count label and sizes the group to it.
 */
package com.jalnetor.game.actor.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.jalnetor.game.MainGame;
import com.jalnetor.game.Resource.Resource;
import com.jalnetor.game.actor.base.BaseGroup;
import com.jalnetor.game.util.FilesUtils;

/**
 * Cleared logos out of all logos, e.g. "12/40".
 */
public class LogoNumGroup extends BaseGroup {
    public LogoNumGroup(MainGame mainGame) {
        super(mainGame);
        // The text is built once here, so later clears do not change it unless a new group is
        // made.
        Label label = new Label(FilesUtils.getClearLogoAmount() + "/" + mainGame.getCsv().getLogoSize(),
                new Label.LabelStyle(Resource.bold.getFont(), Color.WHITE));
        label.setFontScale(0.45f);
        // The label is sized to its text before the group copies that size, so the group fits the
        // count exactly.
        label.setSize(label.getPrefWidth(), label.getPrefHeight());
        label.setAlignment(Align.center);
        addActor(label);
        setSize(label.getWidth(), label.getHeight());
    }
}
