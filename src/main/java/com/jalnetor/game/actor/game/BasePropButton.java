/*
 * Builds a prop button from a background, a centred icon and a cost badge in the lower right, and
 * reports clicks through a PropButtonListener the owner sets. Subclasses supply the icon, often a
 * text icon from textIcon, and the cost; setState shows or hides the badge and getActive reports
 * whether a press is under way.
 */
package com.jalnetor.game.actor.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ShadowLabel;
import com.badlogic.gdx.utils.Align;
import com.jalnetor.game.Resource.Resource;
import com.jalnetor.game.actor.MyShadowLabel;
import com.jalnetor.game.util.listener.SoundButtonListener;

/**
 * A prop button of the game menu: an icon on the 100x107 button face with its hint cost in a
 * badge. State 1 (clue already bought, extra letters all removed) hides the cost. It is active
 * while pressed.
 */
public abstract class BasePropButton extends Group {
    private PropButtonListener listener;
    private SoundButtonListener buttonListener;
    private Group costBadge;

    public interface PropButtonListener {
        void onClick(int type);
    }

    protected BasePropButton(Actor icon, int cost) {
        // The fixed size comes first, because the background, icon and badge positions are all
        // derived from it.
        setSize(100, 107);
        Image bg = new Image(Resource.menuAsset.findRegion("icon_bt"));
        bg.setSize(getWidth(), getHeight());
        addActor(bg);
        addActor(icon);
        icon.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        costBadge = new Group();
        // With touches off on the badge group, a tap on the badge falls through to the button
        // underneath.
        costBadge.setTouchable(Touchable.disabled);
        Image badge = new Image(new NinePatch(Resource.menuAsset.findRegion("number_button"), 16, 16, 19, 19));
        badge.setSize(40, 40);
        costBadge.addActor(badge);
        MyShadowLabel costLabel = new MyShadowLabel("" + cost, labelStyle());
        costLabel.setOrignFontScale(0.3f);
        costLabel.setAlignment(Align.center);
        costLabel.setSize(40, 40);
        costBadge.addActor(costLabel);
        // x = 100 − 40 = 60 and y = 0 put the 40x40 badge flush in the lower-right corner.
        costBadge.setPosition(getWidth() - 40, 0);
        addActor(costBadge);
        addListener(buttonListener = new SoundButtonListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The type passed is always 0; with no listener set, a click does only what the
                // base listener does.
                super.clicked(event, x, y);
                if (listener != null)
                    listener.onClick(0);
            }
        });
    }

    /**
     * Builds a new style on each call, so changing one label's style fields leaves the others as
     * they were.
     */
    static ShadowLabel.LabelStyle labelStyle() {
        ShadowLabel.LabelStyle style = new ShadowLabel.LabelStyle();
        style.font = Resource.bold.getFont();
        style.fontColor = Color.WHITE;
        return style;
    }

    /** A text icon, for the props without a picture. */
    static MyShadowLabel textIcon(String text) {
        MyShadowLabel label = new MyShadowLabel(text, labelStyle());
        label.setOrignFontScale(0.26f);
        // Sized to its preferred size after scaling, so the constructor can centre it on the
        // button face.
        label.setSize(label.getPrefWidth(), label.getPrefHeight());
        return label;
    }

    public void setListener(PropButtonListener listener) {
        this.listener = listener;
    }

    public void setState(int state) {
        costBadge.setVisible(state != 1);
    }

    /**
     * True only while a press is held on the button, as the click listener tracks it.
     */
    public boolean getActive() {
        return buttonListener.isPressed();
    }
}
