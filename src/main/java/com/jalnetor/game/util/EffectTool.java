/*
 * Actor wrapper for a one-shot particle effect. The constructor copies the loaded template so each
 * instance has its own emitter state. act moves and steps the effect, draw renders it, and the
 * actor leaves its stage once the effect completes.
 */
package com.jalnetor.game.util;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.jalnetor.game.Resource.Resource;

/**
 * Plays a copy of the loaded particle effect "animation/" + name at the actor's position and
 * removes the actor once the effect is complete.
 */
public class EffectTool extends Actor {
    private final ParticleEffect effect;

    public EffectTool(String name) {
        effect = new ParticleEffect(Resource.getAssetManager().get("animation/" + name, ParticleEffect.class));
    }

    public void start() {
        effect.start();
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Refreshed every frame, so actions that move the actor move the effect.
        effect.setPosition(getX(), getY());
        effect.update(delta);
        if (effect.isComplete()) {
            remove();
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        effect.draw(batch);
    }
}
