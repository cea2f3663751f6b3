/*
 * Duplicates a letter tile's background and text as a new group, copying drawable, bounds, colour,
 * font scale and alignment, so the copy can be animated while the original stays put.
 * setStart(true) tints the copy blue, fades its text and halves its scale.
 */
package com.jalnetor.game.actor.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.jalnetor.game.actor.MyShadowLabel;

/**
 * A copy of a player's letter tile that, once its flight starts, turns into a small blue ball.
 * The caller gives it the tile's size.
 */
public class BlueBall extends Group {
    private Image bg;
    private Label label;

    public BlueBall(Image letterBg, MyShadowLabel shadowLabel, GameGroup gameGroup) {
        bg = new Image(letterBg.getDrawable());
        // Copies the tile's local bounds, so the copy lines up only when this group is placed
        // where the tile was.
        bg.setBounds(letterBg.getX(), letterBg.getY(), letterBg.getWidth(), letterBg.getHeight());
        bg.setColor(letterBg.getColor());
        addActor(bg);
        label = new Label(shadowLabel.getText(), shadowLabel.getStyle());
        label.setFontScale(shadowLabel.getFontScaleX());
        label.setAlignment(shadowLabel.getLabelAlign());
        label.setBounds(shadowLabel.getX(), shadowLabel.getY(), shadowLabel.getWidth(), shadowLabel.getHeight());
        addActor(label);
    }

    public void setStart(boolean start) {
        // false leaves the copy unchanged; calling with true a second time halves the scale again.
        if (start) {
            bg.addAction(Actions.color(Color.valueOf("#2f8fff"), 0.2f));
            label.addAction(Actions.fadeOut(0.2f));
            // Halves the current scale rather than setting 0.5, so a copy at 0.8 ends at 0.4; the
            // 0.3 s shrink outlasts the 0.2 s tint and fade.
            addAction(Actions.scaleTo(getScaleX() * 0.5f, getScaleY() * 0.5f, 0.3f));
        }
    }
}
