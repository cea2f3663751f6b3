/*
 * Builds the row of letter tiles the player taps to fill the answer slots, and carries out the
 * hint props on them. init must run first, because it sets logo, gameGroup and size, which every
 * other method reads. Tiles are drawn from the stage's pool and kept in downLetterObjects in
 * position order. Removals are tracked in removed and revealed letters in tipLetterNum. Both hand
 * the actual slot changes to gameGroup and store their counts through FilesUtils under the logo's
 * game type and id. remove hands every tile back to the pool.
 */
package com.jalnetor.game.actor.game;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.jalnetor.game.MainGame;
import com.jalnetor.game.actor.base.BaseGroup;
import com.jalnetor.game.data.DownLetterSize;
import com.jalnetor.game.data.Logo;
import com.jalnetor.game.stage.GameStage;
import com.jalnetor.game.util.FilesUtils;
import com.jalnetor.game.util.GameType;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The letter tiles: the answer's letters plus random extra letters up to the logo's input count,
 * shuffled (kept in answer order on the first start, whose guide taps them in order), in two
 * rows. Hints use answer tiles only; "remove" takes away extra tiles only. Outside the daily
 * challenge both are saved per logo.
 */
public class DownLetterSelectGroup extends BaseGroup {
    /**
     * Horizontal gap between tiles, taken from the chosen size row; public so other groups can lay
     * out against it.
     */
    public float offsetX;
    public float thickness;
    private GameStage gameStage;
    private GameGroup gameGroup;
    private Logo logo;
    private DownLetterSize size;
    /**
     * Tiles beyond the answer length; never negative, because the tile count is at least the
     * answer length.
     */
    private int extraLetterNum;
    /**
     * Letters revealed so far, counting both those restored by initTipRightLetter and new tips;
     * tip saves this running total.
     */
    private int tipLetterNum;
    /**
     * Tile i here is the tile created with index i in init, so the list order is the on-screen
     * reading order.
     */
    private final ArrayList<DownLetterObject> downLetterObjects = new ArrayList<>();
    /**
     * Extra tiles already taken away; its size is the count that removeExtraLetter saves.
     */
    private final ArrayList<DownLetterObject> removed = new ArrayList<>();

    public DownLetterSelectGroup(MainGame mainGame, GameStage gameStage) {
        super(mainGame);
        this.gameStage = gameStage;
    }

    /** The size row is the one with the largest number not above the tile count. */
    public void init(Logo logo, GameGroup gameGroup) {
        this.logo = logo;
        this.gameGroup = gameGroup;
        String answer = gameGroup.getAnswer();
        // Every answer letter gets a tile. For example, inputNum 12 with the answer "apple" gives
        // 12 tiles, 7 of them extra; inputNum 4 with the same answer gives 5 tiles and none extra.
        int num = Math.max(logo.inputNum, answer.length());
        extraLetterNum = num - answer.length();
        // Counts down from num and stops at the first entry that is not null, so a tile count with
        // no size row of its own borrows the nearest smaller one.
        for (int i = num; size == null && i > 0; i--) {
            size = getMainGame().getCsv().downSizeList.get(i);
        }
        offsetX = size.letterHgap;
        thickness = size.thickness;
        // Position o below the answer length holds answer letter o; higher positions become extra
        // tiles.
        ArrayList<Integer> order = new ArrayList<>();
        for (int i = 0; i < num; i++) {
            order.add(i);
        }
        if (!FilesUtils.isIsFirstStart())
            Collections.shuffle(order);
        // Columns are half the tile count rounded up, so two rows hold every tile. 12 tiles give 6
        // columns and (12 + 5) / 6 = 2 rows; 7 tiles give 4 columns and 2 rows with 3 in the lower
        // one; 1 tile gives 1 row.
        int columns = (num + 1) / 2;
        int rows = (num + columns - 1) / columns;
        for (int i = 0; i < num; i++) {
            int o = order.get(i);
            boolean extra = o >= answer.length();
            // Extra tiles take a random letter from A to Z inclusive, which may repeat an answer
            // letter. Answer tiles are upper-cased here, while isRight and findTile lower-case
            // them again to compare with the answer.
            char letter = extra ? (char) MathUtils.random('A', 'Z') : Character.toUpperCase(answer.charAt(o));
            DownLetterObject downLetterObject = gameStage.getDownLetterGroupPool().obtain();
            downLetterObject.init(letter, i, extra, i % columns, size);
            // The row index i / columns is flipped so that the first tiles sit on top. With 12
            // tiles, tile 7 is at column 1 of row 1 and gets y 0, while tile 0 gets y =
            // letterHeight + letterVgap.
            downLetterObject.setPosition(i % columns * (size.letterWidth + offsetX), (rows - 1 - i / columns) * (size.letterHeight + size.letterVgap));
            addActor(downLetterObject);
            downLetterObjects.add(downLetterObject);
        }
        // The size leaves off the gap after the last column and the last row: 6 columns span 6 ×
        // (letterWidth + offsetX) − offsetX.
        setSize(columns * (size.letterWidth + offsetX) - offsetX, rows * (size.letterHeight + size.letterVgap) - size.letterVgap);
    }

    /**
     * The game type together with logoId keys every per-logo save read or written here.
     */
    private GameType getType() {
        return getMainGame().getCsv().getGameType(logo.packageId);
    }

    /**
     * Takes away up to count extra tiles not yet removed, freeing any slot they fill. restore
     * re-applies a saved removal at once, without effect and without saving.
     */
    public void removeExtraLetter(int count, boolean restore) {
        // Counts only the tiles taken away in this call.
        int num = 0;
        for (DownLetterObject o : downLetterObjects) {
            // Checked before each tile, so a count of 0 takes nothing away.
            if (num == count)
                break;
            // Answer tiles and tiles taken earlier are skipped, so repeated calls move on to the
            // remaining extras. A count above what is left simply ends with the list.
            if (!o.isExtraLetter() || removed.contains(o))
                continue;
            num++;
            removed.add(o);
            // upIndex −1 means the tile sits in no slot. A placed extra tile is unlinked from its
            // slot, and gameGroup is told which tile index left it.
            if (o.upIndex != -1) {
                gameGroup.getUpLetterGroups().get(o.upIndex).setDownObj(null);
                gameGroup.removeExtraUpLetter(o.getDownLetterIndex());
            }
            o.setSelected(false);
            o.setBackTarget(0, 0, -1);
            // Touch is turned off at once, so the tile cannot be tapped during the 0.5 s delay and
            // fade that follow.
            o.setTouchable(Touchable.disabled);
            if (restore) {
                o.setVisible(false);
            } else {
                gameGroup.setRemoveExtraDownAnimation(o);
                o.addAction(Actions.sequence(Actions.delay(0.3f), Actions.alpha(0, 0.2f), Actions.visible(false)));
            }
        }
        // Saves the total of removed, not count. For example, 3 extras taken earlier and 2 now
        // store 5, and a later restore call passes that total back in.
        if (!restore && !gameStage.isDailyChallenge())
            FilesUtils.setDownLetterRemove(getType(), logo.logoId, removed.size());
    }

    /** Re-applies the letters revealed in earlier visits, as hinted tiles shown in their slots. */
    public void initTipRightLetter(int tipLetter) {
        ArrayList<UpLetterGroup> ups = gameGroup.getUpLetterGroups();
        // tipLetterNum starts at 0 for a new group, so the loop stops once as many saved slots as
        // tipLetter have been applied, even if more slots are flagged.
        for (int i = 0; i < ups.size() && tipLetterNum < tipLetter; i++) {
            if (!FilesUtils.getTipLetterIndex(getType(), logo.logoId, i))
                continue;
            // findTile prefers a tile that is not yet selected, so restored hints first use loose
            // tiles before pulling one out of a wrong slot.
            DownLetterObject o = findTile(i);
            gameGroup.setDownLetterClick(o, i, true, false);
            ups.get(i).setDownObj(o);
            o.changeBg();
            // The tile itself is hidden and untouchable, leaving only the slot to show the
            // revealed letter.
            o.setVisible(false);
            o.setTouchable(Touchable.disabled);
            tipLetterNum++;
        }
    }

    /** Reveals num letters in random slots not yet right. */
    public void tipRightLetterNew(int num, boolean playSound) {
        tip(num, true, playSound);
    }

    /** Reveals num letters, from the first slot not yet right onwards. */
    public void tipRightLetter(int num, boolean playSound) {
        tip(num, false, playSound);
    }

    /**
     * Each revealed letter's answer tile is forced into its slot and saved; the answer is checked
     * once every slot is filled.
     */
    private void tip(int num, boolean random, boolean playSound) {
        ArrayList<UpLetterGroup> ups = gameGroup.getUpLetterGroups();
        for (int n = 0; n < num; n++) {
            // Rebuilt every round, because the previous round has just put one slot right.
            ArrayList<Integer> wrong = new ArrayList<>();
            for (int i = 0; i < ups.size(); i++) {
                if (!isRight(ups.get(i), i))
                    wrong.add(i);
            }
            // When every slot is right, any remaining reveals in num are dropped.
            if (wrong.isEmpty())
                break;
            // With wrong slots [1, 3, 4], the random form picks any of the three, since
            // MathUtils.random(2) is inclusive; the ordered form always takes 1.
            int index = wrong.get(random ? MathUtils.random(wrong.size() - 1) : 0);
            // The last argument, n == 0, is true only for the first reveal of this call.
            gameGroup.setDownLetterClick(findTile(index), index, false, n == 0);
            gameGroup.setTipAnimation(ups.get(index));
            tipLetterNum++;
            // The daily challenge saves nothing, so its reveals are lost when the page is left.
            if (!gameStage.isDailyChallenge()) {
                FilesUtils.setTipLetterIndex(getType(), logo.logoId, index);
                FilesUtils.setTipLetter(getType(), logo.logoId, tipLetterNum);
            }
        }
        // Runs even after an early break, so a tip that fills the last slot also triggers the
        // answer check.
        if (gameGroup.getUpLetterSelectGroup().getSelectedSum() == gameGroup.getAnswerLength())
            gameGroup.checkAnswer(true, playSound);
    }

    private boolean isRight(UpLetterGroup up, int index) {
        // A slot is right only if it holds a letter and that letter, lower-cased, equals the
        // answer character at the same index.
        return up.isSelected() && Character.toLowerCase(up.getLetter()) == gameGroup.getAnswer().charAt(index);
    }

    /** An answer tile with the letter of slot index that is not in a slot already right, unplaced first. */
    private DownLetterObject findTile(int index) {
        // Fallback: a matching tile that sits in a wrong slot. When there are several, the last
        // one in the list wins. The result is null when no tile matches.
        DownLetterObject found = null;
        for (DownLetterObject o : downLetterObjects) {
            if (o.isExtraLetter() || Character.toLowerCase(o.getLetter()) != gameGroup.getAnswer().charAt(index))
                continue;
            if (!o.isSelected())
                return o;
            // For example, with the answer "noon", an N tile sitting in slot 1, which expects o,
            // can be taken for slot 0, while an N already right in slot 3 is left alone.
            if (o.upIndex != -1 && !isRight(gameGroup.getUpLetterGroups().get(o.upIndex), o.upIndex))
                found = o;
        }
        return found;
    }

    /**
     * Lower-left corner of the tile in stage coordinates, with this group at rest: its pop-in
     * scale is left out, as the first-start guide measures while it runs.
     */
    public Vector2 getObjectVec(DownLetterObject downLetterObject) {
        return getParent().localToStageCoordinates(new Vector2(getX() + downLetterObject.getX(), getY() + downLetterObject.getY()));
    }

    /** Hands the tiles back to the stage's pool. */
    @Override
    public boolean remove() {
        // The tiles go back to the pool before this group detaches. The list is then cleared, so a
        // second remove frees nothing twice.
        for (DownLetterObject o : downLetterObjects) {
            gameStage.getDownLetterGroupPool().free(o);
        }
        downLetterObjects.clear();
        return super.remove();
    }

    public ArrayList<DownLetterObject> getDownLetterObjects() {
        return downLetterObjects;
    }

    /**
     * Includes the letters restored from earlier visits, not only those revealed in this visit.
     */
    public int getCurTipLetterNum() {
        return tipLetterNum;
    }

    public int getExtraLetterNum() {
        return extraLetterNum;
    }

    public int getCurRemoveExtraNum() {
        return removed.size();
    }

    public float getLetterWidth() {
        return size.letterWidth;
    }

    public float getLetterHeight() {
        return size.letterHeight;
    }
}
