/*
 * Has public fields and no behaviour. Widths and heights are floats, while the gaps and thickness
 * are whole numbers.
 */
package com.jalnetor.game.data;

/**
 * Sizes of the answer slots for an answer of number letters, from quiz_letter_size.csv.
 */
public class UpLetterSize {
    public int number;
    public float emptyWidth;
    public float emptyHeight;
    public float fontSize;
    public int emptyHgap;
    public int emptyVgap;
    public int otherWidth;
    public int thickness;
}
