/*
 * Adds the shared button click sound to MClickListener, played only when its touchDown accepts the
 * press.
 */
package com.jalnetor.game.util.listener;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.jalnetor.game.MainGame;

public class SoundClickListener extends MClickListener {
    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        boolean result = super.touchDown(event, x, y, pointer, button);
        if(result){
            MainGame.soundPlayer.playsound("audio/sound/button.ogg");
        }
        return result;
    }
}
