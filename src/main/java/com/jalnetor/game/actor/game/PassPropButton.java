/*
 * Passes a "Pass" text icon and a cost of 9.
 */
package com.jalnetor.game.actor.game;

/** Reveals the whole answer for 9 hints. */
public class PassPropButton extends BasePropButton {
    public PassPropButton() {
        super(textIcon("Pass"), 9);
    }
}
