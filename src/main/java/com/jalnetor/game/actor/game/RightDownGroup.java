/*
 * A full-width panel, 230 high, placed by its top edge inside the game group. It holds the
 * upper-cased answer label over the Wiki and Next buttons. The win sequence drives it through
 * removeLabel, showWiki, nextImgShow and nextImgAni, and reads positions from getNextImgVec and
 * getTargetY to aim its animations. goNext decides where a Next tap leads, from the
 * daily-challenge state, package completion and pending unlocks.
 */
package com.jalnetor.game.actor.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.jalnetor.game.GameConfig;
import com.jalnetor.game.MainGame;
import com.jalnetor.game.Resource.Resource;
import com.jalnetor.game.actor.ButtonGroup;
import com.jalnetor.game.actor.base.BaseGroup;
import com.jalnetor.game.data.Csv;
import com.jalnetor.game.data.Logo;
import com.jalnetor.game.data.Package;
import com.jalnetor.game.manager.AndroidGame;
import com.jalnetor.game.stage.GameStage;
import com.jalnetor.game.util.DailyChallengeUtil;
import com.jalnetor.game.util.FilesUtils;
import com.jalnetor.game.util.listener.SoundButtonListener;

/**
 * The panel under the logo: the answer in the top row, Wiki and Next below. A new panel (after a
 * win) keeps Next hidden until nextImgShow; the win sequence puts the gift progress in the answer
 * row.
 */
public class RightDownGroup extends BaseGroup {
    private GameStage gameStage;
    private Logo logo;
    /**
     * True when the panel follows a win on this page rather than showing a logo cleared before.
     */
    private boolean isNew;
    private Label label;
    private ButtonGroup wiki;
    private ButtonGroup next;

    public RightDownGroup(MainGame mainGame, GameStage gameStage) {
        super(mainGame);
        this.gameStage = gameStage;
    }

    /**
     * y is the top of the panel in the game group.
     */
    public void init(Logo logo, boolean isNew, float y, GameGroup gameGroup) {
        this.logo = logo;
        this.isNew = isNew;
        setSize(getMainGame().getWorldWidth(), 230);
        label = new Label(logo.answer.toUpperCase(), new Label.LabelStyle(Resource.bold.getFont(), Color.valueOf("#2d2d2d")));
        label.setFontScale(0.5f);
        label.setAlignment(Align.center);
        addActor(label);
        wiki = new ButtonGroup(getMainGame(), "blue", "Wiki", 44);
        wiki.addListener(new SoundButtonListener() {
            @Override
            public void clickEffect() {
                // DoodleHelperAndroid takes the word first and the url second.
                AndroidGame.doodleHelper.showWiki(RightDownGroup.this.logo.answer, RightDownGroup.this.logo.url);
            }
        });
        next = new ButtonGroup(getMainGame(), "blue", "Next", 44);
        // Hidden after a win until nextImgShow brings it in; shown at once for an already cleared
        // logo.
        next.setVisible(!isNew);
        next.addListener(new SoundButtonListener() {
            @Override
            public void clickEffect() {
                // Touch is turned off before moving on, so a second tap cannot advance twice.
                next.setTouchable(Touchable.disabled);
                goNext();
            }
        });
        // Both buttons are 240 by 96 with a centred origin, so the scale animations grow from
        // their middles.
        for (ButtonGroup b : new ButtonGroup[]{wiki, next}) {
            b.setSize(240, 96);
            b.setOrigin(Align.center);
            addActor(b);
        }
        // Children are placed first; then y is taken as the top edge, so the panel hangs below it.
        ressetPosition();
        setY(y, Align.top);
    }

    /**
     * A cleared logo just moves on. After a win: a finished daily shows its reward, a completed
     * package its clear dialog, a package that can now unlock its notice (once per run), else the
     * next logo.
     */
    private void goNext() {
        Csv csv = getMainGame().getCsv();
        if (!isNew) {
            gameStage.goToNextGame(false);
        } else if (gameStage.isDailyChallenge()) {
            // The daily data is looked up for the date currently selected in GameConfig, not the
            // current date.
            if (DailyChallengeUtil.getDailyChallengeData(GameConfig.getSelectYear(), GameConfig.getSelectMonth(), GameConfig.getSelectDay(), csv).isDone()) {
                gameStage.showRewardGroup();
            } else {
                gameStage.nextChallengeLogo();
            }
        } else if (FilesUtils.getPackageClearNumber(logo.packageId) >= csv.getPackgeLogoNum(logo.packageId)) {
            gameStage.showlevelClearGroup(csv.getPackage(logo.packageId), true);
        } else {
            Package pack = FilesUtils.checkUnlockPackage(GameConfig.unlockPackNew);
            if (pack == null) {
                gameStage.goToNextGame(true);
            } else {
                // The id is recorded before the notice is shown, so the same package is passed in
                // as already announced on the next check.
                GameConfig.unlockPackNew.add(pack.packageId);
                gameStage.showUnlockPackageGroup(pack, false);
            }
        }
    }

    public void ressetPosition() {
        // The label takes the top 90. The buttons are centred 50 up and 140 either side of the
        // middle: 280 apart, which leaves a 40 gap between two 240-wide buttons.
        label.setBounds(0, getHeight() - 90, getWidth(), 90);
        wiki.setPosition(getWidth() / 2 - 140, 50, Align.center);
        next.setPosition(getWidth() / 2 + 140, 50, Align.center);
    }

    public void removeWiki() {
        wiki.remove();
    }

    public void removeLabel() {
        label.remove();
    }

    public void showWiki() {
        addActor(wiki);
        // Grows from nothing over 0.2 s with a swing-out overshoot.
        wiki.setScale(0);
        wiki.addAction(Actions.scaleTo(1, 1, 0.2f, Interpolation.swingOut));
    }

    /**
     * The touchable argument lets the caller keep Next untappable while it appears, until
     * nextImgAni turns touch on.
     */
    public void nextImgShow(Touchable touchable, float duration) {
        next.setVisible(true);
        next.setTouchable(touchable);
        next.setScale(0);
        next.addAction(Actions.scaleTo(1, 1, duration, Interpolation.swingOut));
    }

    /**
     * The gift items have landed on Next: it bumps and takes taps.
     */
    public void nextImgAni() {
        next.setTouchable(Touchable.enabled);
        next.addAction(Actions.sequence(Actions.scaleTo(1.15f, 1.15f, 0.1f), Actions.scaleTo(1, 1, 0.1f)));
    }

    public Vector2 getNextImgVec() {
        // Converts the centre of Next into the parent's space, the same space getTargetY uses.
        return localToParentCoordinates(new Vector2(next.getX(Align.center), next.getY(Align.center)));
    }

    /**
     * The middle of the answer row, in the game group.
     */
    public float getTargetY() {
        // 45 below the top, the middle of the 90-high answer label strip.
        return getY() + getHeight() - 45;
    }
}
