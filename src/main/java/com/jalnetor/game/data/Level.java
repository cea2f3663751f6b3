/*
 * A plain data row with public fields and no behaviour.
 */
package com.jalnetor.game.data;

/**
 * One row of player_level.csv: the experience needed to reach levelId.
 */
public class Level {
    public int levelId;
    public int exps;
}
