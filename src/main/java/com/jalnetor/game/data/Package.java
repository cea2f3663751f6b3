/*
 * A mutable record with no logic. The list stages read its fields directly, and gameType selects
 * which logo table holds its logos.
 */
package com.jalnetor.game.data;

import com.jalnetor.game.util.GameType;

/**
 * One row of package.csv, filled by Csv.
 */
public class Package {
    public int packageId;
    public int type;
    public String name;
    public int logoAmount;
    public int unlockLogo;
    public String packageIcon;
    public int version;
    public int progress;
    public int reward;
    public GameType gameType;
}
