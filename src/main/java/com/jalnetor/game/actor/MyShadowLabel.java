/*
 * A ShadowLabel whose setOrignFontScale only forwards to setFontScale, so both calls set the same
 * scale.
 */
package com.jalnetor.game.actor;

import com.badlogic.gdx.scenes.scene2d.ui.ShadowLabel;

public class MyShadowLabel extends ShadowLabel {
    public MyShadowLabel(CharSequence text, LabelStyle style) {
        super(text, style);
    }

    /**
     * Scale relative to the font's own size; later setText calls keep it.
     */
    public void setOrignFontScale(float scale) {
        setFontScale(scale);
    }
}
