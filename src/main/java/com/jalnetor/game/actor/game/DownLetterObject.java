/*
 * A pooled letter tile: the constructor builds its background and label once, init rebuilds the
 * tile for a letter and size each time it leaves the pool, and reset clears actions and listeners
 * when it returns. Besides its letter it records its index among the tray letters, its column,
 * whether it is an extra letter, the slot it fills and a back target position.
 */
package com.jalnetor.game.actor.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ShadowLabel;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Pool;
import com.jalnetor.game.MainGame;
import com.jalnetor.game.Resource.Resource;
import com.jalnetor.game.actor.MyShadowLabel;
import com.jalnetor.game.actor.base.BaseGroup;
import com.jalnetor.game.data.DownLetterSize;

/**
 * One letter tile under the answer slots. upIndex is the slot it fills, -1 when in the tray.
 */
public class DownLetterObject extends BaseGroup implements Pool.Poolable {
    /**
     * Shared tint for hinted tiles, parsed once when the class loads.
     */
    static final Color HINT_COLOR = Color.valueOf("#FFD54F");
    public int upIndex = -1;
    /**
     * Set together with upIndex through setBackTarget; init resets them to 0, 0 and −1.
     */
    public float backTargetX, backTargetY;
    private Image letterBg;
    private MyShadowLabel shadowLabel;
    private char letter;
    private int downLetterIndex;
    private int column;
    private boolean extraLetter;
    private boolean selected;
    private boolean isHintAns;

    public DownLetterObject(MainGame mainGame) {
        super(mainGame);
        // Built once and reused across init calls, which only add them back.
        letterBg = new Image(new NinePatch(Resource.menuAsset.findRegion("bg_white"), 4, 4, 4, 4));
        shadowLabel = new MyShadowLabel("", letterStyle());
        shadowLabel.setAlignment(Align.center);
    }

    static ShadowLabel.LabelStyle letterStyle() {
        ShadowLabel.LabelStyle style = new ShadowLabel.LabelStyle();
        style.font = Resource.bold.getFont();
        style.fontColor = Color.valueOf("#2d2d2d");
        return style;
    }

    public void init(char letter, int downLetterIndex, boolean extraLetter, int column, DownLetterSize size) {
        this.letter = letter;
        this.downLetterIndex = downLetterIndex;
        this.extraLetter = extraLetter;
        this.column = column;
        selected = false;
        isHintAns = false;
        setBackTarget(0, 0, -1);
        // Removing the children and adding them back below keeps the background under the label,
        // whatever an earlier use left in the group.
        clearChildren();
        setSize(size.letterWidth, size.letterHeight);
        // Scale, rotation, fade, hiding and disabled touch from an earlier use are undone so a
        // pooled tile starts fresh.
        setScale(1);
        setRotation(0);
        getColor().a = 1;
        setVisible(true);
        setTouchable(Touchable.enabled);
        letterBg.setColor(Color.WHITE);
        // Sized after setSize so the background fills the new tile.
        letterBg.setSize(getWidth(), getHeight());
        addActor(letterBg);
        shadowLabel.setText(String.valueOf(letter));
        shadowLabel.setOrignFontScale(size.fontSize / 100);
        // The label is raised by size.thickness and shortened by the same amount, so the letter
        // centres in the area above that bottom band.
        shadowLabel.setBounds(0, size.thickness, getWidth(), getHeight() - size.thickness);
        addActor(shadowLabel);
    }

    @Override
    public void reset() {
        // The pool calls this when the tile is freed; children, position and flags are only reset
        // by the next init.
        clearActions();
        clearListeners();
    }

    public void setBackTarget(float backTargetX, float backTargetY, int upIndex) {
        this.backTargetX = backTargetX;
        this.backTargetY = backTargetY;
        this.upIndex = upIndex;
    }

    /** The hinted look; a hinted tile stays in its slot. */
    public void changeBg() {
        letterBg.setColor(HINT_COLOR);
        // isHintAns stays true until the next init.
        isHintAns = true;
    }

    /** Shrinks or grows the tile to the slot size while it flies there, keeping its lower-left corner. */
    public void updateScale(UpLetterGroup upLetterGroup, boolean isRound) {
        // When isRound is true the tile keeps its current scale.
        if (isRound)
            return;
        // The factor is slot width over tile width, used for both axes: a 120-wide tile going to a
        // 90-wide slot scales to 0.75 over 0.19 s.
        float scale = upLetterGroup.getWidth() / getWidth();
        setOrigin(0, 0);
        addAction(Actions.scaleTo(scale, scale, 0.19f));
    }

    public char getLetter() {
        return letter;
    }

    public int getDownLetterIndex() {
        return downLetterIndex;
    }

    public boolean isExtraLetter() {
        return extraLetter;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean getIsHintAns() {
        return isHintAns;
    }

    public Image getLetterBg() {
        return letterBg;
    }

    public MyShadowLabel getShadowLabel() {
        return shadowLabel;
    }

    public int getColumn() {
        return column;
    }
}
