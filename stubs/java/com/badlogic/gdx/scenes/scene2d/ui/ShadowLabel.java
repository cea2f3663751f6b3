// Stand-in for a libGDX fork's ShadowLabel: a Label that draws its text once more, offset, in a shadow
// colour, before the normal text. No offset (the default) draws no shadow.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;

public class ShadowLabel extends Label {
    private final Color shadowColor = new Color(0, 0, 0, 1);
    private final Color tint = new Color();
    private float shadowOffsetX, shadowOffsetY;

    public ShadowLabel(CharSequence text, LabelStyle style) {
        super(text, style);
    }

    public void setShadowOffset(float x, float y) {
        shadowOffsetX = x;
        shadowOffsetY = y;
    }

    public void setShadowColor(float r, float g, float b, float a) {
        shadowColor.set(r, g, b, a);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (shadowOffsetX != 0 || shadowOffsetY != 0) {
            validate();
            BitmapFontCache cache = getBitmapFontCache();
            tint.set(shadowColor);
            tint.a *= getColor().a * parentAlpha;
            cache.tint(tint);
            cache.setPosition(getX() + shadowOffsetX, getY() + shadowOffsetY);
            cache.draw(batch);
        }
        super.draw(batch, parentAlpha);
    }

    public static class LabelStyle extends Label.LabelStyle {
    }
}
