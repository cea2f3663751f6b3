/*
 * Passes the fdj region, the same icon the top bar sets beside the hint count, and a cost of 1 to
 * BasePropButton.
 */
package com.jalnetor.game.actor.game;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.jalnetor.game.Resource.Resource;

/** Reveals one letter (type 0) for 1 hint. */
public class HintPropButton extends BasePropButton {
    public HintPropButton() {
        super(new Image(Resource.menuAsset.findRegion("fdj")), 1);
    }
}
