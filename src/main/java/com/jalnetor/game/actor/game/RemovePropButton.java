/*
 * Passes a "Remove" text icon and a cost of 3.
 */
package com.jalnetor.game.actor.game;

/** Removes the extra letters for 3 hints. */
public class RemovePropButton extends BasePropButton {
    public RemovePropButton() {
        super(textIcon("Remove"), 3);
    }
}
