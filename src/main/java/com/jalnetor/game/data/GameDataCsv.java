/*
 * load accepts a Csv and does nothing with it.
 */
package com.jalnetor.game.data;

public class GameDataCsv {

    /**
     * Csv's constructor already reads every table the game uses, so there is nothing to add here.
     */
    public static void load(Csv csv) {
    }
}
