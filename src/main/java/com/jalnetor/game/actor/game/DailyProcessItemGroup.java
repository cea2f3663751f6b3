/*
 * Draws a 56x56 numbered badge whose tint shows the logo's state, with its number centred in white
 * bold at 0.3 scale.
 */
package com.jalnetor.game.actor.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.jalnetor.game.Resource.Resource;

/**
 * One daily logo's marker: green when solved, white for the one in play, grey to come.
 */
public class DailyProcessItemGroup extends Group {

    public DailyProcessItemGroup(int num, boolean done, boolean current) {
        setSize(56, 56);
        Image bg = new Image(new NinePatch(Resource.menuAsset.findRegion("number_button"), 16, 16, 19, 19));
        bg.setSize(56, 56);
        // done is tested first, so a solved logo shows green even if it is also flagged current;
        // the tint multiplies the badge image, so white keeps its own colours.
        bg.setColor(done ? Color.GREEN : current ? Color.WHITE : Color.GRAY);
        addActor(bg);
        Label label = new Label("" + num, new Label.LabelStyle(Resource.bold.getFont(), Color.WHITE));
        label.setFontScale(0.3f);
        label.setAlignment(Align.center);
        label.setSize(56, 56);
        addActor(label);
    }
}
