/*
 * Game modes with fixed numeric ids; getType maps an id back to its mode and returns null for any
 * id other than 0, 1 or 2.
 */
package com.jalnetor.game.util;

public enum GameType {
    level(0), extra(1), expert(2);

    public final int id;

    GameType(int id) {
        this.id = id;
    }

    public static GameType getType(int id) {
        if (level.id == id) {
            return level;
        }
        if (expert.id == id) {
            return expert;
        }
        if (extra.id == id) {
            return extra;
        }
        return null;
    }
}
