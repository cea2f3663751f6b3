/*
 * Bridges a Spine skeleton into scene2d. act advances the animation state and poses the skeleton.
 * draw places the skeleton on the actor, applies the actor's alpha and renders it through the
 * given SkeletonRenderer.
 */
package com.spine;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonRenderer;

/**
 * Plays a skeleton with its root at the centre of the actor's bounds, or at the actor's position
 * when it has no size.
 */
public class MySpineActor extends Actor {
    private final SkeletonRenderer renderer;
    private final MySpineStatus status;

    public MySpineActor(SkeletonRenderer renderer, MySpineStatus status) {
        this.renderer = renderer;
        this.status = status;
    }

    public AnimationState getAnimationState() {
        return status.state;
    }

    public Skeleton getSkeleton() {
        return status.skeleton;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // The state is advanced before it is applied, so the pose reflects this frame's time.
        status.state.update(delta);
        status.state.apply(status.skeleton);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        Color color = status.skeleton.getColor();
        // Only alpha is overwritten and the RGB is kept; this changes the skeleton's own colour on
        // every draw.
        color.a = getColor().a * parentAlpha;
        status.skeleton.setPosition(getX() + getWidth() / 2, getY() + getHeight() / 2);
        // Bones must be recomputed after the root moves, or the renderer would draw the previous
        // positions.
        status.skeleton.updateWorldTransform();
        renderer.draw(batch, status.skeleton);
    }
}
