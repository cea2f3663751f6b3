/*
 * A prop button labelled "Clue " plus the index, costing 1 hint.
 */
package com.jalnetor.game.actor.game;

/** Shows clue 1 or 2 of the logo for 1 hint; free once bought. */
public class CluePropButton extends BasePropButton {
    public CluePropButton(int clueIndex) {
        super(textIcon("Clue " + clueIndex), 1);
    }
}
