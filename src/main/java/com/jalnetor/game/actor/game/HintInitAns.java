/*
 * A fixed, untouchable tile made of a tinted backing in the hint colour and a shadowed letter
 * label, sized from the arguments.
 */
package com.jalnetor.game.actor.game;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.jalnetor.game.Resource.Resource;
import com.jalnetor.game.actor.MyShadowLabel;

/**
 * The hinted tile shown in an answer slot whose letter was revealed in an earlier visit.
 */
public class HintInitAns extends Group {

    public HintInitAns(String letter, float width, float height, float thickness, float fontScale) {
        setSize(width, height);
        // Disabled touch makes hits skip the tile and its children, so taps reach whatever lies
        // beneath it.
        setTouchable(Touchable.disabled);
        Image bg = new Image(new NinePatch(Resource.menuAsset.findRegion("bg_white"), 4, 4, 4, 4));
        bg.setColor(DownLetterObject.HINT_COLOR);
        bg.setSize(width, height);
        addActor(bg);
        MyShadowLabel label = new MyShadowLabel(letter, DownLetterObject.letterStyle());
        label.setOrignFontScale(fontScale);
        label.setAlignment(Align.center);
        // The letter's box starts thickness above the bottom, so it is centred on the tile face
        // above that band rather than on the whole height.
        label.setBounds(0, thickness, width, height - thickness);
        addActor(label);
    }

    /** true fades it out, as the hinted tiles fade at the end of a win. */
    public void setChangeAlpha(boolean changeAlpha) {
        // false does nothing, and nothing here ever restores the alpha.
        if (changeAlpha)
            addAction(Actions.alpha(0, 0.1f));
    }
}
