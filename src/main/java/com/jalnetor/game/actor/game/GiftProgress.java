/*
 * Progress lives in two counters. curNum is the saved value, advanced all at once by addCurNum.
 * showNum is the shown value, which catches up one step per addProgress call. addCurNum must run
 * before the balls land, since it sets how many landings end the sequence. setBlueBallFinal must
 * also be true by the last landing for the end to fire.
 */
package com.jalnetor.game.actor.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.jalnetor.game.Resource.Resource;
import com.jalnetor.game.util.FilesUtils;

/**
 * The gift bar of the win sequence. The player's letters are added to the saved progress at once;
 * the bar then fills one step per arriving ball. Once every ball has landed (the final ball
 * leaves first, so the flag alone does not mark the end) a full bar restarts at 0 and the gift
 * opens, otherwise the sequence goes on to Next. The target is 15 before any gift was opened and
 * 25 afterwards.
 */
public class GiftProgress extends Group {
    private GiftProgressListener listener;
    private boolean blueBallFinal;
    /**
     * The target comes from whether any gift was ever opened and is fixed for this instance.
     */
    private int tarNum;
    private int curNum;
    private int showNum;
    /**
     * balls is how many landings the current win expects, and landed is how many have arrived so
     * far.
     */
    private int balls;
    private int landed;
    private Image bar;
    private Label label;

    public GiftProgress(GiftProgressListener listener) {
        this.listener = listener;
        tarNum = FilesUtils.getOpenGiftCount() == 0 ? 15 : 25;
        curNum = showNum = FilesUtils.getGiftProgress();
        setSize(265, 60);
        Image bg = new Image(Resource.menuAsset.findRegion("process_bg"));
        bg.setSize(getWidth(), 24);
        addActor(bg);
        bar = new Image(new NinePatch(Resource.menuAsset.findRegion("process_ba"), 8, 8, 2, 8));
        bar.setPosition(3, 4);
        addActor(bar);
        label = new Label("", new Label.LabelStyle(Resource.bold.getFont(), Color.valueOf("#2d2d2d")));
        label.setFontScale(0.3f);
        label.setAlignment(Align.center);
        label.setBounds(0, 24, getWidth(), 36);
        addActor(label);
        update();
    }

    private void update() {
        // With a width of 265 the bar spans 16 + 243 × showNum / tarNum, starting at x 3. At 5/15
        // that is 97, and when full it is 259, leaving 3 on each side.
        bar.setSize(16 + (getWidth() - 22) * showNum / tarNum, 16);
        // Hidden at 0, since its 16 minimum width would otherwise show a stub.
        bar.setVisible(showNum > 0);
        label.setText(showNum + "/" + tarNum);
    }

    public void setBlueBallFinal(boolean blueBallFinal) {
        this.blueBallFinal = blueBallFinal;
    }

    public void addCurNum(int ansNum) {
        // Capped at the target: 12 of 15 plus 5 letters saves 15. The cap does not change balls,
        // so all 5 landings are still awaited.
        curNum = Math.min(curNum + ansNum, tarNum);
        FilesUtils.setGiftProgress(curNum);
        balls = ansNum;
    }

    /**
     * One ball has landed; scale is the bar's resting scale.
     */
    public void addProgress(float scale) {
        // The shown value never passes curNum, so landings beyond the cap only pulse the bar.
        showNum = Math.min(showNum + 1, curNum);
        update();
        addAction(Actions.sequence(Actions.scaleTo(scale * 1.1f, scale * 1.1f, 0.05f), Actions.scaleTo(scale, scale, 0.05f)));
        // The end is reached only on the landing that brings the count up to balls, and only if
        // the final flag is already set by then.
        if (++landed < balls || !blueBallFinal) {
            return;
        }
        if (curNum >= tarNum) {
            // Only the save is reset; curNum and showNum keep their values for the bar on screen.
            FilesUtils.setGiftProgress(0);
            listener.openGif();
        } else {
            listener.finish();
        }
    }

    public interface GiftProgressListener {
        void finish();

        void openGif();
    }
}
