/*
 * Has public fields only and no logic or validation, so callers read the values exactly as they
 * were set.
 */
package com.jalnetor.game.data;

/**
 * Sizes of the letter tiles for number tiles, from answer_letter_size.csv.
 */
public class DownLetterSize {
    public int number;
    public int letterWidth;
    public int letterHeight;
    public float fontSize;
    public int letterHgap;
    public int letterVgap;
    public int thickness;
}
