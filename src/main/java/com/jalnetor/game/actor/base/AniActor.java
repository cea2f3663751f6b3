/*
 * Wraps a Spine skeleton so it acts and draws as a scene2d actor: act advances the animation state
 * by the frame time and poses the skeleton, and draw copies the actor's colour, scale and centre
 * onto it before rendering with the game's shared skeleton renderer. The skeleton data must be
 * loaded in the AssetManager before construction.
 */
package com.jalnetor.game.actor.base;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.jalnetor.game.MainGame;
import com.jalnetor.game.Resource.Resource;

/**
 * Plays the loaded skeleton "animation/NAME.json" on track 0, centred on the actor and scaled by
 * the given scale. A one-shot animation removes the actor when it completes.
 */
public class AniActor extends Actor {
    private Skeleton skeleton;
    private AnimationState state;
    private float scale;

    public AniActor(String name, float scale) {
        this.scale = scale;
        // AssetManager.get fails here if the json has not finished loading.
        SkeletonData data = Resource.getAssetManager().get("animation/" + name + ".json", SkeletonData.class);
        skeleton = new Skeleton(data);
        state = new AnimationState(new AnimationStateData(data));
    }

    public void setAnimation(String name, boolean loop) {
        // Replaces whatever is playing on track 0.
        AnimationState.TrackEntry entry = state.setAnimation(0, name, loop);
        if (!loop) {
            // The listener sits on this entry only, so a looping animation set later on the track
            // does not remove the actor.
            entry.setListener(new AnimationState.AnimationStateAdapter() {
                @Override
                public void complete(AnimationState.TrackEntry entry) {
                    remove();
                }
            });
        }
    }

    public void setLis(AnimationState.AnimationStateListener listener) {
        // Added to the whole state, so it hears every track entry, not just the current one.
        state.addListener(listener);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        state.update(delta);
        state.apply(skeleton);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        Color c = getColor();
        // Multiplying by parentAlpha lets a fading parent fade the skeleton too.
        skeleton.getColor().set(c.r, c.g, c.b, c.a * parentAlpha);
        skeleton.setScale(scale * getScaleX(), scale * getScaleY());
        // The skeleton's root is placed at the actor's centre, so a zero-size actor puts it at its
        // x, y.
        skeleton.setPosition(getX() + getWidth() / 2, getY() + getHeight() / 2);
        skeleton.updateWorldTransform();
        MainGame.getSkeletonRenderer().draw(batch, skeleton);
    }

    public Skeleton getSkeleton() {
        return skeleton;
    }

    public AnimationState getState() {
        return state;
    }
}
