/*
 * A mutable record with no logic. Other code reads its fields directly, for example logoOrder when
 * sorting a package's logos.
 */
package com.jalnetor.game.data;

/**
 * One row of a logo table, filled by Csv.
 */
public class Logo {
    public int logoId;
    public int packageId;
    public String answer;
    public String questionPic;
    public String answerPic;
    public int inputNum;
    public int logoOrder;
    public int points;
    public String clue;
    public String clue2;
    public String url;
}
