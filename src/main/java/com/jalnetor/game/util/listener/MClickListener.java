package com.jalnetor.game.util.listener;

import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Base of the game's click listeners.
 */
public class MClickListener extends ClickListener {
}
