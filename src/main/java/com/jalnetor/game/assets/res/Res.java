/*
 * Holds fixed sizing constants shared by the layouts.
 */
package com.jalnetor.game.assets.res;

public class Res {
    /**
     * The world is this many units wide at any screen width; layouts are designed for 720x1280.
     */
    public static final float FIX_WORLD_WIDTH = 720;
}
