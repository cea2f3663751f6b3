/*
 * Pairs a new Skeleton with an AnimationState built from the same SkeletonData, so many
 * independent instances can share one loaded skeleton asset.
 */
package com.spine;

import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;

/**
 * A skeleton and its animation state, made from shared skeleton data.
 */
public class MySpineStatus {
    public final Skeleton skeleton;
    public final AnimationState state;

    public MySpineStatus(SkeletonData skeletonData) {
        skeleton = new Skeleton(skeletonData);
        // No mix durations are set, so switching animations snaps without a crossfade.
        state = new AnimationState(new AnimationStateData(skeletonData));
    }
}
