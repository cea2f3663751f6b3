/*
 * Builds the answer slots for one answer string. It picks a size row from the csv by answer
 * length, wraps the words into rows under a width limit, fills one Table per row with pooled
 * UpLetterGroup slots and fixed character labels, and stacks the tables centred. upLetterGroups
 * keeps every slot in reading order, and addLetter fills slots in that order while selectedSum
 * counts filled slots. Code that frees a slot has to lower the count itself through
 * setSelectedSum. remove hands the slots back to the stage pool and empties the list.
 */
package com.jalnetor.game.actor.game;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.jalnetor.game.MainGame;
import com.jalnetor.game.actor.MyShadowLabel;
import com.jalnetor.game.actor.base.BaseGroup;
import com.jalnetor.game.data.UpLetterSize;
import com.jalnetor.game.stage.GameStage;

import java.util.ArrayList;

/**
 * The answer slots, one Table per row, rows from the top. Each letter or digit of the answer has a
 * slot; other characters take a cell of otherWidth showing the character. Words go on one row
 * while it stays within 710.
 */
public class UpLetterSelectGroup extends BaseGroup {
    /**
     * Gap between slots. Each cell gets half of it on each side, so neighbouring slots stand
     * offsetX apart and rows stand offsetY apart.
     */
    public float offsetX;
    public float offsetY;
    /**
     * Index of the last row. Row r is placed (tableNum - r) cell heights up, so row 0 ends up at
     * the top.
     */
    public int tableNum;
    private GameStage gameStage;
    private UpLetterSize size;
    /**
     * Filled-slot count. addLetter raises it only when it fills a free slot.
     */
    private int selectedSum;
    private final ArrayList<UpLetterGroup> upLetterGroups = new ArrayList<>();
    private final ArrayList<Table> tables = new ArrayList<>();

    public UpLetterSelectGroup(MainGame mainGame, GameStage gameStage) {
        super(mainGame);
        this.gameStage = gameStage;
    }

    static boolean isLetter(char c) {
        // Only ASCII letters and digits get slots. Anything else, including the single spaces
        // between words on a row, becomes a fixed character cell.
        return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9');
    }

    /** The size row is the one with the largest number not above the letter count. */
    public void init(GameGroup gameGroup, String answer) {
        int num = gameGroup.getAnswerLength();
        // Walks down from the answer length and stops at the first non-null entry. For example,
        // with length 9 and no entry at 9 but one at 8, entry 8 is used. Because of the size ==
        // null guard, a size already set is kept.
        for (int i = num; size == null && i > 0; i--) {
            size = getMainGame().getCsv().upSizeList.get(i);
        }
        offsetX = size.emptyHgap;
        offsetY = size.emptyVgap;
        ArrayList<String> rows = new ArrayList<>();
        String row = "";
        // Trimming and splitting on runs of spaces collapses repeated spaces, and rows rejoin
        // their words with single spaces.
        for (String word : answer.trim().split(" +")) {
            String next = row.isEmpty() ? word : row + " " + word;
            // A row is stored only when it already holds a word, so a single word wider than 710
            // still gets a row of its own. Otherwise, when adding the word would exceed 710, the
            // row so far is stored and the word starts the next one.
            if (!row.isEmpty() && rowWidth(next) > 710) {
                rows.add(row);
                next = word;
            }
            row = next;
        }
        rows.add(row);
        tableNum = rows.size() - 1;
        // Each row is emptyHeight tall plus offsetY, which is the half gap above plus the half gap
        // below.
        float cellHeight = size.emptyHeight + offsetY;
        float width = 0;
        for (int r = 0; r < rows.size(); r++) {
            Table table = new Table();
            // Starts at zero on each row. Each slot records how many non-letter cells came before
            // it on its row.
            int other = 0;
            for (int c = 0; c < rows.get(r).length(); c++) {
                char ch = rows.get(r).charAt(c);
                if (isLetter(ch)) {
                    UpLetterGroup upLetterGroup = gameStage.getUpLetterGroupPool().obtain();
                    // c is the index in the row string, so spaces and other characters count
                    // toward it.
                    upLetterGroup.init(size.emptyWidth, size.emptyHeight, size.thickness, getLetterScale(), r, c, other);
                    table.add(upLetterGroup).size(size.emptyWidth, size.emptyHeight).pad(offsetY / 2, offsetX / 2, offsetY / 2, offsetX / 2);
                    upLetterGroups.add(upLetterGroup);
                } else {
                    MyShadowLabel label = new MyShadowLabel(String.valueOf(ch), DownLetterObject.letterStyle());
                    label.setOrignFontScale(getLetterScale());
                    label.setAlignment(Align.center);
                    table.add(label).size(size.otherWidth, size.emptyHeight).pad(offsetY / 2, offsetX / 2, offsetY / 2, offsetX / 2);
                    other++;
                }
            }
            // pack sizes the table to its cells, so its width can be used for centring and for the
            // group width.
            table.pack();
            tables.add(table);
            width = Math.max(width, table.getWidth());
        }
        setSize(width, rows.size() * cellHeight);
        for (int r = 0; r < tables.size(); r++) {
            addActor(tables.get(r));
            // Each row is centred horizontally. With two rows (tableNum 1) and cellHeight 110, row
            // 0 sits at y 110 and row 1 at y 0.
            tables.get(r).setPosition((width - tables.get(r).getWidth()) / 2, (tableNum - r) * cellHeight);
        }
    }

    private float rowWidth(String row) {
        float width = 0;
        for (int i = 0; i < row.length(); i++) {
            // Each character adds its cell width plus offsetX, matching the padded cells the
            // tables get. With emptyWidth 80, otherWidth 40 and offsetX 10, "AB C" gives 3 × 90 +
            // 50 = 320.
            width += (isLetter(row.charAt(i)) ? size.emptyWidth : size.otherWidth) + offsetX;
        }
        return width;
    }

    /**
     * Puts a letter into slot index, or into the first free slot when index is -1, and returns
     * the slot, or -1 when none is free. A forced slot that was already filled keeps the count.
     */
    public int addLetter(char letter, int downLetterIndex, boolean isExtraLetter, int index, boolean isRound, boolean isFirst) {
        int i = index;
        if (i == -1) {
            // The loop has an empty body and stops at the first slot that is not selected.
            for (i = 0; i < upLetterGroups.size() && upLetterGroups.get(i).isSelected(); i++) ;
            if (i == upLetterGroups.size())
                return -1;
        }
        UpLetterGroup upLetterGroup = upLetterGroups.get(i);
        // A forced index that is already filled is overwritten without being counted twice.
        if (!upLetterGroup.isSelected())
            selectedSum++;
        upLetterGroup.setLetter(letter, downLetterIndex, isRound);
        return i;
    }

    /** Lower-left corner of the slot in stage coordinates. */
    public Vector2 getObjectVec(UpLetterGroup upLetterGroup) {
        // Converts the slot's local origin through its table and this group into stage
        // coordinates, using a new vector on each call.
        return upLetterGroup.localToStageCoordinates(new Vector2());
    }

    /** Hands the slots back to the stage's pool. */
    @Override
    public boolean remove() {
        // The pool's free runs each slot's reset, which drops its actions and listeners. Clearing
        // the list afterwards keeps a second remove from freeing the same slots again.
        for (UpLetterGroup upLetterGroup : upLetterGroups) {
            gameStage.getUpLetterGroupPool().free(upLetterGroup);
        }
        upLetterGroups.clear();
        return super.remove();
    }

    public ArrayList<UpLetterGroup> getUpLetterGroups() {
        return upLetterGroups;
    }

    public ArrayList<Table> getTables() {
        return tables;
    }

    public int getSelectedSum() {
        return selectedSum;
    }

    public void setSelectedSum(int selectedSum) {
        this.selectedSum = selectedSum;
    }

    public float getEmptyWidth() {
        return size.emptyWidth;
    }

    public float getEmptyHeight() {
        return size.emptyHeight;
    }

    public float getThickness() {
        return size.thickness;
    }

    /** Scale of the 100 px letter font. */
    public float getLetterScale() {
        return size.fontSize / 100;
    }

    public float getCharacterWordWidth() {
        return size.otherWidth;
    }
}
