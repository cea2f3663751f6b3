/*
 * Paints one texture region each frame with the actor's transform and tint.
 */
package com.jalnetor.game.actor.framework;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Draws one region with the actor's origin, scale, rotation and colour. Its size starts as the
 * region size.
 */
public class ImageActor extends Actor {
    private TextureRegion region;

    public ImageActor(TextureRegion region) {
        this.region = region;
        setSize(region.getRegionWidth(), region.getRegionHeight());
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        Color c = getColor();
        // Alpha is multiplied by parentAlpha so the image fades with its parent.
        batch.setColor(c.r, c.g, c.b, c.a * parentAlpha);
        // Scale and rotation pivot on the actor's origin, which starts at 0,0, the lower-left
        // corner.
        batch.draw(region, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
    }
}
