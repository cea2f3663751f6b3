/*
 * Holds one answer slot as a poolable group: a grey nine-patch background and a centred letter
 * label, both built once in the constructor and re-added on every init. The select group takes a
 * slot from the stage pool and calls init to set its geometry and clear its state. It then calls
 * setLetter when a tile lands and setSelected(false) when the slot is freed. reset, which the pool
 * runs on free, only drops actions and listeners, so the letter, index and hint overlay stay until
 * the next init.
 */
package com.jalnetor.game.actor.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Pool;
import com.jalnetor.game.MainGame;
import com.jalnetor.game.Resource.Resource;
import com.jalnetor.game.actor.MyShadowLabel;
import com.jalnetor.game.actor.base.BaseGroup;

/**
 * One answer slot. Its child "label" shows the letter placed in it.
 */
public class UpLetterGroup extends BaseGroup implements Pool.Poolable {
    private Image bg;
    private MyShadowLabel label;
    private HintInitAns hintAnsGroup;
    private DownLetterObject downObj;
    private char letter;
    private int downLetterIndex;
    private boolean selected;
    private int tableNum;
    private int column;
    private int characterWordNum;
    private float thickness;
    private float fontScale;

    public UpLetterGroup(MainGame mainGame) {
        super(mainGame);
        // The 4 px borders keep their size while the white region stretches to any slot size; the
        // colour then tints it grey.
        bg = new Image(new NinePatch(Resource.menuAsset.findRegion("bg_white"), 4, 4, 4, 4));
        bg.setColor(Color.valueOf("#CFD8DC"));
        label = new MyShadowLabel("", DownLetterObject.letterStyle());
        label.setName("label");
        label.setAlignment(Align.center);
    }

    /**
     * tableNum is the row (0 at the top), column the cell in the row and characterWordNum the
     * number of non-letter cells before it.
     */
    public void init(float width, float height, float thickness, float fontScale, int tableNum, int column, int characterWordNum) {
        this.tableNum = tableNum;
        this.column = column;
        this.characterWordNum = characterWordNum;
        this.thickness = thickness;
        this.fontScale = fontScale;
        letter = ' ';
        // -1 means no tile is linked; setSelected(false) puts it back to -1.
        downLetterIndex = -1;
        selected = false;
        downObj = null;
        hintAnsGroup = null;
        // Children are cleared first because a reused slot may still hold a HintInitAns from its
        // last use; bg and label are then added again in drawing order.
        clearChildren();
        setSize(width, height);
        // Scale and alpha are restored because actions from an earlier use may have left them
        // changed.
        setScale(1);
        getColor().a = 1;
        bg.setSize(width, height);
        addActor(bg);
        label.setOrignFontScale(fontScale);
        // The label starts thickness above the bottom, so a slot 100 high with thickness 8 shows
        // its letter in the top 92 px.
        label.setBounds(0, thickness, width, height - thickness);
        // Hidden until setLetter gives it text.
        label.setVisible(false);
        addActor(label);
    }

    @Override
    public void reset() {
        clearActions();
        clearListeners();
    }

    /** isRound: a letter revealed in an earlier visit, shown as a hinted tile with no tile moved. */
    public void setLetter(char letter, int downLetterIndex, boolean isRound) {
        this.letter = letter;
        this.downLetterIndex = downLetterIndex;
        selected = true;
        label.setText(String.valueOf(letter));
        label.setVisible(true);
        // Only revealed letters get the overlay. It is added last, so it draws over the label, and
        // the next init's clearChildren removes it.
        if (isRound) {
            hintAnsGroup = new HintInitAns(String.valueOf(letter), getWidth(), getHeight(), thickness, fontScale);
            addActor(hintAnsGroup);
        }
    }

    public char getLetter() {
        return letter;
    }

    public int getDownLetterIndex() {
        return downLetterIndex;
    }

    public DownLetterObject getDownObj() {
        return downObj;
    }

    public void setDownObj(DownLetterObject downObj) {
        this.downObj = downObj;
    }

    public HintInitAns getHintAnsGroup() {
        return hintAnsGroup;
    }

    public boolean isSelected() {
        return selected;
    }

    /** A freed slot forgets its tile index, so removing that tile later cannot free it again. */
    public void setSelected(boolean selected) {
        this.selected = selected;
        if (!selected)
            downLetterIndex = -1;
    }

    public int getTableNum() {
        return tableNum;
    }

    public int getColumn() {
        return column;
    }

    public int getCharacterWordNum() {
        return characterWordNum;
    }
}
