/*
 * Adds no behaviour to ImageActor: it draws the region at its size and reacts only through
 * listeners callers attach.
 */
package com.jalnetor.game.actor;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.jalnetor.game.actor.framework.ImageActor;

/**
 * An image that takes clicks: listeners added by the caller do the rest.
 */
public class CImageButton extends ImageActor {
    public CImageButton(TextureRegion region) {
        super(region);
    }
}
