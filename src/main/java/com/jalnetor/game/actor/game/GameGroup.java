/*
 * Runs one logo-guessing round inside a scene2d Group. init loads a Logo and derives the
 * alphanumeric answer. It then builds the logo panel, the row of answer slots (up letters), the
 * pool of letter tiles (down letters), the menu and, for daily challenges, a progress row, and
 * layout fits them all under the logo. Tile clicks go through setMoveLetter, which fills slots and
 * calls checkAnswer once every slot is taken; a match leads to rightAnswer and the stage's result
 * view. gameGroupEnd starts the end sequence, in which endAnimShow flies each player-placed tile
 * as a BlueBall into GiftProgress, and the gift listener then opens a gift through openGiftAction
 * and itemShow before the next button appears. groupId 2 marks the instance that is shown and
 * animated in; other ids stay hidden.
 */
package com.jalnetor.game.actor.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;
import com.esotericsoftware.spine.AnimationState;
import com.jalnetor.game.GameConfig;
import com.jalnetor.game.MainGame;
import com.jalnetor.game.Resource.Resource;
import com.jalnetor.game.actor.base.AniActor;
import com.jalnetor.game.actor.base.BaseGroup;
import com.jalnetor.game.actor.menu.dialog.BuySuccessGroup;
import com.jalnetor.game.data.Csv;
import com.jalnetor.game.data.DailyChallengeData;
import com.jalnetor.game.data.Logo;
import com.jalnetor.game.manager.AndroidGame;
import com.jalnetor.game.manager.FlurryManager;
import com.jalnetor.game.stage.GameStage;
import com.jalnetor.game.util.DailyChallengeUtil;
import com.jalnetor.game.util.EffectTool;
import com.jalnetor.game.util.FilesUtils;
import com.jalnetor.game.util.listener.ButtonListener;
import com.jalnetor.game.util.listener.MClickListener;
import com.jalnetor.game.util.listener.SoundClickListener;

import java.util.ArrayList;

public class GameGroup extends BaseGroup {

    /**
     * Stage this group lives on; it supplies the up menu, guides, panning state and the result
     * view, and init must assign it before initData reads isDailyChallenge from it.
     */
    private GameStage gameStage;
    private int day;
    private int month;
    private int year;
    /**
     * Slot id set through setGroupId: 2 means the shown round (entry animation, start analytics),
     * 3 triggers preloading of the following logo, and any other value keeps the group hidden.
     */
    private int groupId;
    private Logo logo;//对应关卡的Logo
    /**
     * Game data read in initData; it maps logo.packageId to the game type that FilesUtils keys
     * saved progress by.
     */
    private Csv csv;

    /**
     * Built only for daily challenges; its init returns this logo's index within the day, kept in
     * dailyLogoIndex for analytics.
     */
    private DailyProcessGroup dailyProcessGroup;

    private String name;// 完整答案
    private String answer;//答案
    /**
     * Example: a name "ab c1" gives answer "abc1" and length 4; filled-slot counts are compared
     * with this value.
     */
    private int answerLength;//答案长度

    private GameMenuGroupNew gameMenuGroup;
    /**
     * Result view that initRightGroup shows when the logo was already cleared.
     */
    private RightDownGroup rightDownGroup;
    /**
     * Built by gameGroupEnd; giftShow and blueBallAction aim at its getTargetY.
     */
    private RightDownGroup newRightDown;//新的下按钮

    private LogoPanel logoPanel = null;
    private UpLetterSelectGroup upLetterSelectGroup;
    private DownLetterSelectGroup downLetterSelectGroup;
    private ArrayList<UpLetterGroup> upLetterGroups;
    private ArrayList<DownLetterObject> downLetterObjects;
    /**
     * Wrapper created fresh by each layout; it holds the letter groups only when the stack must
     * shrink, and its scale (1 otherwise) divides tile moves in setMoveLetter.
     */
    private Group gameScalePanel;

    /**
     * Scale given to gameScalePanel when the stack had to shrink; animations, blue balls and the
     * gift progress size themselves with it.
     */
    private float adJustScale = 1;
    /**
     * True once a full matching answer is found, reset to false after a wrong answer; while true,
     * tile clicks are ignored.
     */
    private boolean isSelectedOver;
    /**
     * Raised for each placement in setMoveLetter and lowered in setUpLetterClick; setUpExtraLetter
     * leaves it unchanged.
     */
    private int animationNum;
    private boolean isDailyChallenge;
    private int dailyLogoIndex;
    /**
     * Dimming image added by gameGroupEnd; it fades out and then starts endAnimShow.
     */
    private Image blackBg;
    private GiftProgress giftProgress;

    private boolean isSolveAnimation = false;
    private boolean isInitLetter = false;

    /**
     * Reward-video button created once by initADButton and reused; layout and initPos take it off
     * the group and addPageShowAction adds it back.
     */
    private AniActor ad;

    public GameGroup(MainGame mainGame) {
        super(mainGame);
    }

    /**
     * Loads a logo into this group and rebuilds every child for it. Order matters: initData must
     * run before getRightAnswer, which reads name, and initLetter must run before layout, which
     * measures the new letter groups. A cleared normal logo stops early after showing the result
     * group and hiding the letter groups, so layout does not run for it.
     */
    public void init(Logo logo, GameStage gameStage, int groupId) {
        clearActions();
        setSize(getMainGame().getWorldWidth(), getMainGame().getWorldHeight());
        this.gameStage = gameStage;
        initData(logo);
        getRightAnswer();
        setGroupId(groupId);
        // The old panel is removed before a new one is made, so calling init again on the same
        // group for a new logo does not stack panels.
        if (logoPanel != null) logoPanel.remove();
        logoPanel = new LogoPanel(getMainGame(), this.gameStage);
        logoPanel.init(logo, false, false);
        addActor(logoPanel);
        logoPanel.setPosition(getMainGame().getWorldWidth() / 2, getMainGame().getWorldHeight() - 107, Align.top);
        // Views from a previous round (result groups, gift progress and the dimming image) are
        // dropped before the new logo is checked.
        if (rightDownGroup != null) rightDownGroup.remove();
        if (newRightDown != null) newRightDown.remove();
        if (giftProgress != null) giftProgress.remove();
        if (blackBg != null) blackBg.remove();

        if (giftProgress != null) giftProgress.remove();

        // For a cleared logo only the result group is needed; the letter groups are hidden only if
        // an earlier init already built them.
        if (!(isDailyChallenge) && FilesUtils.isLogoClear(logo,csv.getGameType(logo.packageId))) {
            initRightGroup();
            if (downLetterSelectGroup != null) {
                downLetterSelectGroup.remove();
                upLetterSelectGroup.setVisible(false);
                gameMenuGroup.setVisible(false);
                if (ad != null) ad.setVisible(false);
            }
            return;
        }

        if (isDailyChallenge) {
            if (dailyProcessGroup != null) dailyProcessGroup.remove();
            dailyProcessGroup = new DailyProcessGroup(getMainGame());
            // init returns the index that checkAnswer and rightAnswer later pass to the daily
            // analytics calls.
            dailyLogoIndex = dailyProcessGroup.init(year, month, day);
            dailyProcessGroup.setX(getMainGame().getWorldWidth() / 2, Align.center);
            addActor(dailyProcessGroup);
        } else {
            initADButton();//广告按钮不需重新添加，用setVisible
        }

        initLetter();
        // Group 3 preloads the logo the stage lists after this one.
        if (groupId == 3) {
            Resource.preLoadLogo(this.gameStage.getNextLogo(logo));
        }
        // The menu is rebuilt hidden for each logo; addPageShowAction makes it visible.
        if (gameMenuGroup != null) gameMenuGroup.remove();
        gameMenuGroup = new GameMenuGroupNew(getMainGame(), this.gameStage);
        gameMenuGroup.init(this);
        addActor(gameMenuGroup);
        gameMenuGroup.setVisible(false);

        if (isDailyChallenge || logo.clue2.trim().equals("")) {//判断是否为每日挑战或者有没有第二个线索
            gameMenuGroup.setX(getWidth() / 2, Align.center);
        } else {
            gameMenuGroup.setX(71);
        }
        // layout measures gameMenuGroup and the letter groups, so it must follow their creation
        // above.
        layout();

        // Only group 2 animates in now; the others stay invisible until showAction or a later
        // init.
        if (groupId != 2) {
            this.setVisible(false);
        } else {
            addPageShowAction(true);
        }
    }

    /**
     * Shows the full answer in the middle of the group; a previous label is removed first rather
     * than stacked.
     */
    public void showAnswerInTest() {
        Label.LabelStyle l = new Label.LabelStyle();
        l.font = Resource.bold_bold.getFont();
        if (hintLabel != null) hintLabel.remove();
        hintLabel = new Label(logo.answer, l);
        hintLabel.setSize(200, 200);
        hintLabel.setAlignment(Align.center);
        hintLabel.setTouchable(Touchable.disabled);
        hintLabel.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        addActor(hintLabel);
    }

    //开始进行点亮时检查
    public void checkAnsAfterStart() {
        // A cleared logo shows only its result group and has no letter slots.
        if (upLetterGroups == null) return;
        // Only ASCII letters and digits count, the same filter getRightAnswer uses, and the
        // comparison ignores case.
        StringBuffer input = new StringBuffer();
        for (UpLetterGroup upLetter : upLetterGroups) {
            char letter = upLetter.getLetter();
            if ((letter >= 'a' && letter <= 'z') || (letter >= 'A' && letter <= 'Z') || (letter >= '0' && letter <= '9')) {
                input.append(upLetter.getLetter());
            }
        }
        // A match here needs no click, since slots can already be filled from restored hint
        // letters; isSelectedOver is set first so no tile click slips in during the 0.1 s before
        // rightAnswer.
        if (answer.toLowerCase().equals(input.toString().toLowerCase())) {
            isSelectedOver = true;
            addAction(Actions.sequence(Actions.delay(0.1f), Actions.run(new Runnable() {
                @Override
                public void run() {
                    rightAnswer();
                }
            })));
        }
    }

    /**
     * Hides the play controls; each one is null-checked because a cleared logo or an earlier init
     * may have left some of them unbuilt.
     */
    public void setLetterVisibleFalse() {
        if (upLetterSelectGroup != null) upLetterSelectGroup.setVisible(false);
        if (downLetterSelectGroup != null) downLetterSelectGroup.setVisible(false);
        if (gameMenuGroup != null) gameMenuGroup.setVisible(false);
        if (ad != null) ad.setVisible(false);
    }

    /**
     * Rebuilds both letter groups for the current logo, hidden until addPageShowAction.
     * upLetterGroups is taken from the new up group, so lookups by slot index reach the new slots;
     * listeners are attached before saved state is restored.
     */
    private void initLetter() {
        isInitLetter = true;
        if (upLetterSelectGroup != null) upLetterSelectGroup.remove();
        addActor(upLetterSelectGroup = new UpLetterSelectGroup(getMainGame(), gameStage));
        upLetterSelectGroup.init(this, logo.answer);
        upLetterSelectGroup.setX(getMainGame().getWorldWidth() / 2, Align.center);
        upLetterSelectGroup.setVisible(false);
        upLetterGroups = upLetterSelectGroup.getUpLetterGroups();

        if (downLetterSelectGroup != null) downLetterSelectGroup.remove();
        downLetterSelectGroup = new DownLetterSelectGroup(getMainGame(), gameStage);
        downLetterSelectGroup.init(logo, this);
        downLetterSelectGroup.setX(getMainGame().getWorldWidth() / 2, Align.center);
        downLetterSelectGroup.setVisible(false);
        addActor(downLetterSelectGroup);

        setDownLetterListener();
        setUpLetterListener();

        // 恢复已保存的移除字母和提示字母
        if (!isDailyChallenge) {
            // For normal levels, tiles removed and tip letters from earlier hints are restored
            // from saved data keyed by game type and logo id; daily challenges skip this and start
            // fresh.
            downLetterSelectGroup.removeExtraLetter(FilesUtils.getDownLetterRemove(csv.getGameType(logo.packageId), logo.logoId),true);
            downLetterSelectGroup.initTipRightLetter(FilesUtils.getTipLetter(csv.getGameType(logo.packageId), logo.logoId));
        }
    }

    /**
     * Creates the button on the first call and only hides it on later calls, so its click listener
     * is attached once.
     */
    public void initADButton() {
        if (ad != null) {
            ad.setVisible(false);
        } else {
            ad = new AniActor("ad", 1);
            ad.setSize(85, 118);
            ad.getSkeleton().setSkin("b");
            ad.addListener(new SoundClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // With a video ready, the reward callback adds one hint, plays the reward
                    // sound and opens a purchase-success dialog whose close refreshes the up menu;
                    // without a video the stage shows a tip instead.
                    if (AndroidGame.isVideoReady()) {
                        AndroidGame.showVideoAds(new Runnable() {
                            @Override
                            public void run() {
                                FilesUtils.addHintNum(1);
                                MainGame.soundPlayer.playsound("audio/sound/reward.ogg");
                                BuySuccessGroup buySuccessGroup = new BuySuccessGroup(getMainGame(), -1, 1, new BuySuccessGroup.BuySuccessGroupListener() {
                                    @Override
                                    public void closed() {
                                        gameStage.getGameUpMenuGroup().updateMenu();
                                        gameStage.getGameUpMenuGroup().addHintAction(1);
                                    }
                                });
                                gameStage.addActor(buySuccessGroup);
                            }
                        }, null, 1);
                    } else {
                        gameStage.showAdTip();
                    }
                    super.clicked(event, x, y);
                }
            });
            ad.setVisible(false);
        }
    }

    //初始化游戏数据，不为外部更改的变量赋初始值
    private void initData(Logo logo) {
        // Reset for each logo; setting isSelectedOver to false reopens tile input for the new
        // round.
        animationNum = 0;
        isSelectedOver = false;
        this.logo = logo;
        name = logo.answer;
        // name is stored in lower case, so answer built from it is lower case as well.
        this.name = name.toLowerCase();
        this.csv=getMainGame().getCsv();
        // The daily flag comes from the stage, so gameStage must already be set; the date is read
        // only for daily rounds and otherwise keeps its old value.
        this.isDailyChallenge = gameStage.isDailyChallenge();
        if (isDailyChallenge) {
            this.day = GameConfig.getSelectDay();
            this.month = GameConfig.getSelectMonth();
            this.year = GameConfig.getSelectYear();
        }
    }

    /**
     * Places the up letters, down letters, menu and, for daily challenges, the progress row below
     * the logo. The space available runs from the menu's first Y down to a 120 px bottom margin.
     * If the stacked height (stackHeight) does not fit, the groups move into gameScalePanel, which is
     * scaled around its top edge by centerYAvailable / stackHeight. Example: a stack of 900 in 720 of
     * space gives a scale of 0.8.
     */
    private void layout() {
        // totalWidth / 2 is the horizontal centre used for every setPosition below.
        float totalWidth = getWidth();
        // A new wrapper on each call; until a branch below fills it, its scale stays 1, and
        // setMoveLetter divides tile moves by that scale.
        gameScalePanel = new Group();
        // Provisional placement 28 px below the logo panel's Y, used only to measure the free
        // height; the menu is positioned again below.
        gameMenuGroup.setY(logoPanel.getY() - 28, Align.top);
        float centerYAvailable = gameMenuGroup.getY() - 120;
        if (isDailyChallenge) {
            // Daily stack: both letter groups, the progress row, the menu and 50 px of gaps.
            float stackHeight = upLetterSelectGroup.getHeight()
                    + downLetterSelectGroup.getHeight()
                    + dailyProcessGroup.getHeight()
                    + 50
                    + gameMenuGroup.getHeight();

            if (stackHeight > centerYAvailable) {
                float scale = centerYAvailable / stackHeight;
                gameScalePanel.setSize(getWidth(), stackHeight);
                gameScalePanel.setOrigin(Align.bottom);
                // The panel joins the parent the letter groups sit in and takes the down group's
                // z-index, so it draws in the same layer once the groups move into it.
                downLetterSelectGroup.getParent().addActor(gameScalePanel);
                gameScalePanel.setZIndex(downLetterSelectGroup.getZIndex());

                // After the move the groups' coordinates are local to the panel, so the positions
                // below are measured from the panel's height, not the screen.
                gameScalePanel.addActor(upLetterSelectGroup);
                gameScalePanel.addActor(downLetterSelectGroup);
                gameScalePanel.addActor(dailyProcessGroup);

                gameScalePanel.setY(120);
                downLetterSelectGroup.setY(0);
                dailyProcessGroup.setY(downLetterSelectGroup.getY(Align.top) + 10);
                upLetterSelectGroup.setY(dailyProcessGroup.getY(Align.top) + 10);
                // Final arrangement inside the panel: up letters at the panel top and down letters
                // 40 px below them; the menu and progress row are placed from these values, and
                // the menu is moved again after scaling.
                upLetterSelectGroup.setPosition(totalWidth / 2, gameScalePanel.getHeight(), Align.top);
                downLetterSelectGroup.setPosition(totalWidth / 2, upLetterSelectGroup.getY(Align.bottom) - 40, Align.top);
                gameMenuGroup.setPosition(totalWidth / 2, downLetterSelectGroup.getY(Align.bottom) - 10, Align.top);
                dailyProcessGroup.setPosition(totalWidth / 2, gameMenuGroup.getY(Align.center), Align.center);

                // With the origin at the top, scaling shrinks the panel toward the logo, whose
                // bottom sits 20 px above the panel top.
                gameScalePanel.setOrigin(Align.top);
                gameScalePanel.setPosition(totalWidth / 2, logoPanel.getY(Align.bottom) - 20, Align.top);
                gameScalePanel.setScale(scale);

                // After scaling around the top, the visible bottom of the panel sits height *
                // (stackHeight - available) / stackHeight above its unscaled bottom. With 900 and 720
                // that is 180, and the menu goes 10 above it.
                gameMenuGroup.setPosition(totalWidth / 2, gameScalePanel.getY(Align.bottom) + gameScalePanel.getHeight() * (stackHeight - centerYAvailable) / stackHeight + 10, Align.top);

                // Kept for later animations that live outside the panel but must match the
                // shrunken tiles.
                adJustScale = scale;
            } else {
                // Unscaled daily layout: up letters 26 px below the logo, down letters 60 px lower
                // on worlds up to 1080 high and 180 px on taller ones, the menu 20 px under them,
                // and the progress row centred on the menu's vertical middle.
                downLetterSelectGroup.setY(120);
                upLetterSelectGroup.setY(gameMenuGroup.getY() - (centerYAvailable - stackHeight + 30) / 3, Align.top);
                dailyProcessGroup.setY(downLetterSelectGroup.getY(Align.top) + (centerYAvailable - stackHeight + 30) / 3, Align.bottom);
                upLetterSelectGroup.setPosition(totalWidth / 2, logoPanel.getY(Align.bottom) - 26, Align.top);
                downLetterSelectGroup.setPosition(totalWidth / 2, upLetterSelectGroup.getY(Align.bottom) - (getMainGame().getWorldHeight() <= 1080 ? 60 : 180), Align.top);
                gameMenuGroup.setPosition(totalWidth / 2, downLetterSelectGroup.getY(Align.bottom) - 20, Align.top);
                dailyProcessGroup.setPosition(totalWidth / 2, gameMenuGroup.getY(Align.center), Align.center);
            }
        } else {
            // The ad button is anchored at the right edge, with its top at the menu's provisional
            // top.
            ad.setPosition(getWidth(), gameMenuGroup.getY(Align.top), Align.topRight);

            //根据布局选择title和letter的布局
            float stackHeight = upLetterSelectGroup.getHeight() + 10
                    + downLetterSelectGroup.getHeight() + 30
                    + gameMenuGroup.getHeight();
            // Normal stack: both letter groups, the menu and 40 px of gaps. Above the available
            // height, the same panel scaling as in the daily case applies, without the progress
            // row.
            if (stackHeight > centerYAvailable) {
                float scale = centerYAvailable / stackHeight;
                gameScalePanel.setSize(getWidth(), stackHeight);
                gameScalePanel.setOrigin(Align.bottom);
                downLetterSelectGroup.getParent().addActor(gameScalePanel);
                gameScalePanel.setZIndex(downLetterSelectGroup.getZIndex());

                gameScalePanel.addActor(upLetterSelectGroup);
                gameScalePanel.addActor(downLetterSelectGroup);

                downLetterSelectGroup.setY(0);
                gameScalePanel.setY(120);
                upLetterSelectGroup.setY(downLetterSelectGroup.getY(Align.top) + 10);
                upLetterSelectGroup.setPosition(totalWidth / 2, gameScalePanel.getHeight(), Align.top);
                downLetterSelectGroup.setPosition(totalWidth / 2, upLetterSelectGroup.getY(Align.bottom) - 40, Align.top);

                gameScalePanel.setOrigin(Align.top);
                gameScalePanel.setPosition(totalWidth / 2, logoPanel.getY(Align.bottom) - 20, Align.top);
                gameScalePanel.setScale(scale);

                // The panel's height equals stackHeight, so the offset is stackHeight - available;
                // for example 1000 and 800 give scale 0.8 and an offset of 200, which puts the
                // menu top 210 px above the panel's unscaled bottom.
                gameMenuGroup.setPosition(totalWidth / 2, gameScalePanel.getY(Align.bottom) + gameScalePanel.getHeight() * (stackHeight - centerYAvailable) / stackHeight + 10, Align.top);
                adJustScale = scale;
            } else {
                // Unscaled normal layout uses the same offsets as the daily one, without the
                // progress row.
                downLetterSelectGroup.setY(120);
                upLetterSelectGroup.setY(gameMenuGroup.getY() - (centerYAvailable - stackHeight + 20) / 2, Align.top);
                upLetterSelectGroup.setPosition(totalWidth / 2, logoPanel.getY(Align.bottom) - 26, Align.top);
                downLetterSelectGroup.setPosition(totalWidth / 2, upLetterSelectGroup.getY(Align.bottom) - (getMainGame().getWorldHeight() <= 1080 ? 60 : 180), Align.top);
                gameMenuGroup.setPosition(totalWidth / 2, downLetterSelectGroup.getY(Align.bottom) - 20, Align.top);
                // On short screens the menu can fall into the 120 px bottom margin; it is then
                // pinned with its bottom at 140 and the down letters are lifted to 20 px above it.
                if (gameMenuGroup.getY(Align.bottom) < 120) {
                    gameMenuGroup.setY(140, Align.bottom);
                    downLetterSelectGroup.setY(gameMenuGroup.getY(Align.top) + 20, Align.bottom);
                }
            }
        }
        // The ad button is taken off here and added back by addPageShowAction, so it appears only
        // when the page animates in.
        if (ad != null) ad.remove();
        float upLetterWidth = upLetterSelectGroup.getWidth();
        // Wide answers shrink around their centre to 710 px; for example, 852 px wide gives a
        // scale of 710 / 852 ≈ 0.83. This scale is separate from adJustScale.
        if (upLetterWidth > 710) {
            upLetterSelectGroup.setOrigin(Align.center);
            upLetterSelectGroup.setScale(710 / upLetterWidth);
        }
    }

    /**
     * Plays the entry animation for a daily or unsolved logo; a cleared normal logo gets none,
     * since init built no letter groups for it. needLogoAnim false skips only the logo pop.
     */
    public void addPageShowAction(boolean needLogoAnim) {
        if ((isDailyChallenge || !FilesUtils.isLogoClear(logo,csv.getGameType((logo.packageId)))))
        {
            if (needLogoAnim) {
                logoPanel.setVisible(true);
                logoPanel.clearActions();
                logoPanel.setOrigin(Align.center);
                // The logo grows from 0.3 to 1.03 in 0.3 s and settles at 1 in 0.17 s.
                logoPanel.setScale(0.3f, 0.3f);
                logoPanel.addAction(Actions.sequence(Actions.scaleTo(1.03f, 1.03f, 0.3f),
                        Actions.scaleTo(1f, 1f, 0.17f)));
            }

            upLetterSelectGroup.setVisible(true);
            for (int i = 0; i < upLetterGroups.size(); i++) {
                final UpLetterGroup upLetterGroup = upLetterGroups.get(i);
                upLetterGroup.clearActions();
                upLetterGroup.setOrigin(Align.center);
                upLetterGroup.setScale(0);
                // Slots pop in one after another, 0.02 s apart: slot 5 starts at 0.1 s, and each
                // takes 0.2 s to reach full size.
                upLetterGroup.addAction(Actions.sequence(Actions.delay(0.02f * i),
                        Actions.scaleTo(1.0f, 1.0f, 0.2f, Interpolation.linear)));
            }

            downLetterSelectGroup.setVisible(true);
            downLetterSelectGroup.clearActions();
            downLetterSelectGroup.setOrigin(Align.center);
            downLetterSelectGroup.setScale(0);
            downLetterSelectGroup.addAction(Actions.sequence(Actions.scaleTo(1.1f, 1.1f, 0.3f),
                    Actions.scaleTo(1f, 1f, 0.17f)));

            gameMenuGroup.setVisible(true);
            gameMenuGroup.addShowAction();
            // Adds back the ad button that layout removed; addActor puts it last in the draw
            // order.
            if (ad != null) addActor(ad);


            if (isDailyChallenge) {
                dailyProcessGroup.clearActions();
                ArrayList<DailyProcessItemGroup> temp = dailyProcessGroup.getDailyProcessItemGroups();
                for (int i = 0; i < temp.size(); i++) {
                    final DailyProcessItemGroup de = temp.get(i);
                    de.clearActions();
                    de.setOrigin(Align.center);
                    de.setScale(0.2f, 0.2f);
                    de.setVisible(false);
                    // The delay (4 - i) * 0.0333 s runs right to left: item 4 starts at once and
                    // item 0 after about 0.133 s. Each item stays hidden at 0.2 scale until its
                    // delay ends.
                    de.addAction(Actions.sequence(Actions.delay((4 - i) * 0.0333f),
                            Actions.run(new Runnable() {
                                @Override
                                public void run() {
                                    de.setVisible(true);
                                }
                            }),
                            Actions.scaleTo(1.1f, 1.1f, 0.3333f, Interpolation.linear),
                            Actions.scaleTo(1.0f, 1.0f, 0.1777f, Interpolation.linear)));
                }
            }
        }
    }

    /**
     * Builds the result view for an already cleared logo; its y is 29 px below the logo panel's Y,
     * minus the banner height.
     */
    public void initRightGroup() {
        float y = logoPanel.getY() - 24 - 5 - getMainGame().getBannerSize();
        rightDownGroup = new RightDownGroup(getMainGame(),gameStage);
        rightDownGroup.init(logo, false, y,this);
        rightDownGroup.setX(getWidth() / 2, Align.center);
        addActor(rightDownGroup);
    }

    public void getRightAnswer() {
        // Builds answer from the lower-case name, dropping every character that is not an ASCII
        // letter or digit; answerLength starts at the full length and loses one per dropped
        // character. Example: "ab c1" gives "abc1" and 4. Non-ASCII letters such as "é" are
        // dropped too.
        answer = "";
        answerLength = name.length();
        for (int j = 0; j < name.length(); j++) {
            char ansLetter = name.charAt(j);
            if ((ansLetter >= 'a' && ansLetter <= 'z') || (ansLetter >= 'A' && ansLetter <= 'Z') || (ansLetter >= '0' && ansLetter <= '9')) {
                answer += name.charAt(j);
            } else {//非字母数字的字符不计入答案长度
                answerLength -= 1;
            }
        }
    }

    public String getAnswer() {
        return answer;
    }

    /**
     * Clears every slot whose tile came from the given tile index and plays the "tishi" animation
     * on each one; slots filled from other tiles are left alone.
     */
    public void removeExtraUpLetter(int downLetterIndex) {
        for (int i = 0; i < upLetterGroups.size(); i++) {
            int downIndex = upLetterGroups.get(i).getDownLetterIndex();
            if (downIndex == downLetterIndex) {
                UpLetterGroup upLetterGroup = upLetterGroups.get(i);
                setUpExtraLetter(upLetterGroup);
                setRemoveExtraUpAnimation(upLetterGroup);
            }
        }
    }

    public void setRemoveExtraUpAnimation(UpLetterGroup upLetterGroup) {
        // The animation's scale follows the slot width: 100 px slots at scale 1 give 1.0, and 80
        // px slots in a panel at 0.8 give 0.64.
        AniActor a = new AniActor("tishi", upLetterSelectGroup.getEmptyWidth() / 100 * adJustScale);
        upLetterSelectGroup.addActor(a);
        // Placed over the slot found by getUpXY: half a slot in horizontally, minus 3 times the
        // letter scale, and vertically at the middle of the slot face above its thickness.
        a.setPosition(getUpXY(upLetterGroup).getX() + upLetterSelectGroup.getEmptyWidth() / 2 - 3 * upLetterSelectGroup.getLetterScale(),
                getUpXY(upLetterGroup).getY() + (upLetterSelectGroup.getEmptyHeight() - upLetterSelectGroup.getThickness()) / 2 + upLetterSelectGroup.getThickness());
        a.setAnimation("animation", false);
    }

    public void setRemoveExtraDownAnimation(DownLetterObject downLetterObject) {
        // Scale is letter width / 95 times adJustScale. The animation is attached to the tile
        // itself, centred horizontally and at (height - thickness) / 2 + thickness vertically; for
        // example, height 100 and thickness 10 give 55.
        AniActor a = new AniActor("tishi", downLetterSelectGroup.getLetterWidth() / 95 * adJustScale);
        downLetterObject.addActor(a);
        a.setPosition(downLetterObject.getWidth() / 2, (downLetterSelectGroup.getLetterHeight() - downLetterSelectGroup.thickness) / 2 + downLetterSelectGroup.thickness, Align.center);
        a.setAnimation("animation", false);
    }

    public void setTipAnimation(UpLetterGroup upLetterGroup) {
        // Same placement as setRemoveExtraUpAnimation, but with the "cachu" animation at a fixed
        // 0.1 scale.
        AniActor a = new AniActor("cachu", 0.1f);
        upLetterSelectGroup.addActor(a);
        a.setPosition(getUpXY(upLetterGroup).getX() + upLetterSelectGroup.getEmptyWidth() / 2 - 3 * upLetterSelectGroup.getLetterScale(),
                getUpXY(upLetterGroup).getY() + (upLetterSelectGroup.getEmptyHeight() - upLetterSelectGroup.getThickness()) / 2 + upLetterSelectGroup.getThickness());
        a.setAnimation("animation", false);
    }


    /**
     * Returns the slot's position in upLetterSelectGroup coordinates; only x and y of the
     * rectangle are set. Earlier columns add emptyWidth + offsetX each, except getCharacterWordNum
     * of them, which add getCharacterWordWidth + offsetX; the row's table is centred by (group
     * width - table min width) / 2.
     */
    public Rectangle getUpXY(UpLetterGroup upLetterGroup) {
        Rectangle r = new Rectangle();
        Table tableGroup = upLetterSelectGroup.getTables().get(upLetterGroup.getTableNum());
        // Example: offsetX 10, slot 80x90, column 3, a character-word count of 1 with width 30,
        // group 700 and table 500 wide: 5 + 2*90 + 40 - 45 + 1*40 + 100 = 320.
        float x = upLetterSelectGroup.offsetX / 2 +
                (upLetterGroup.getColumn() - upLetterGroup.getCharacterWordNum())
                        * (upLetterSelectGroup.getEmptyWidth() + upLetterSelectGroup.offsetX)
                + upLetterSelectGroup.getEmptyWidth() / 2
                - upLetterSelectGroup.getEmptyHeight() / 2
                + upLetterGroup.getCharacterWordNum() * (upLetterSelectGroup.getCharacterWordWidth() + upLetterSelectGroup.offsetX)
                + ((upLetterSelectGroup.getWidth() - tableGroup.getMinWidth()) / 2);
        // Higher table numbers sit lower: with tableNum 2, slot table 0, slot height 90 and
        // offsetY 10, y = 2*100 + 5 = 205.
        float y = (upLetterSelectGroup.tableNum - upLetterGroup.getTableNum()) * (upLetterSelectGroup.getEmptyHeight() + upLetterSelectGroup.offsetY) + upLetterSelectGroup.offsetY / 2;

        r.setX(x);
        r.setY(y);
        return r;
    }

    /**
     * Wires every tile. Touch is gated during the first-start tutorial and the hint guide; a click
     * places a free tile in the next slot or sends a placed tile back to its pool spot.
     */
    public void setDownLetterListener() {
        downLetterObjects = downLetterSelectGroup.getDownLetterObjects();
        for (int i = 0; i < downLetterObjects.size(); i++) {
            final DownLetterObject downLetterObject = downLetterObjects.get(i);
            downLetterObject.setOrigin(Align.center);
            final int finalI = i;
            downLetterObject.addListener(new ButtonListener(1.05f) {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    // In the tutorial, only the tile whose index equals the current filled count
                    // accepts a touch, so tiles must be tapped in order; after the tutorial, the
                    // first hint guide blocks all tiles.
                    if (FilesUtils.isIsFirstStart() && finalI != upLetterSelectGroup.getSelectedSum()) {
                        return false;
                    }
                    if (!FilesUtils.isIsFirstStart() && FilesUtils.isFirstHintGuide()) {
                        return false;
                    }
                    setEffect(true);
                    return super.touchDown(event, x, y, pointer, button);
                }

                @Override
                public void touchDragged(InputEvent event, float x, float y, int pointer) {
                    super.touchDragged(event, x, y, pointer);
                    // A drag that becomes a stage pan releases the button, so a swipe fires no
                    // click.
                    if (gameStage.isPan()) {
                        release();
                    }
                }

                @Override
                public void clicked(InputEvent event, float x, float y) {
                    if (gameStage.isPan())
                        return;
                    // Clicks are ignored until 0.5 s after showAction, and also once a full
                    // correct answer is locked.
                    if (!showActionOver)
                        return;
                    if (isSelectedOver)//当已经确定全部点中，就不可点击
                        return;
                    // A placed tile goes back: backTarget holds the negated move from
                    // setMoveLetter, so moveBy returns the tile to its pool spot, and its slot is
                    // emptied with the counters lowered.
                    if (downLetterObject.isSelected()) {
                        if (upLetterGroups == null)
                            return;
                        // closeAction empties upLetterGroups, so any upIndex then fails this check
                        // and the click returns without changes.
                        if (downLetterObject.upIndex >= upLetterGroups.size())
                            return;
                        downLetterObject.setTouchable(Touchable.disabled);
                        downLetterObject.clearActions();
                        downLetterObject.addAction(Actions.sequence(
                                Actions.rotateTo(0),
                                Actions.moveBy(downLetterObject.backTargetX, downLetterObject.backTargetY, 0.1f),
                                Actions.scaleTo(1, 1, 0.0f, Interpolation.swingOut)
                        ));
                        UpLetterGroup upLetterGroup = upLetterGroups.get(downLetterObject.upIndex);
                        upLetterGroup.setDownObj(null);
                        setUpLetterClick(upLetterGroup);

                        downLetterObject.setTouchable(Touchable.enabled);
                        downLetterObject.setBackTarget(0, 0, -1);
                        downLetterObject.setSelected(false);
                    } else {
                        // A free tile is placed only while filled slots are fewer than
                        // answerLength; index -1 lets the up group choose the slot.
                        if (upLetterSelectGroup.getSelectedSum() < answerLength) {
                            if (downLetterObject.isSelected()) {
                                return;
                            }
                            MainGame.soundPlayer.playsound("audio/sound/letter.ogg");
                            setEffect(false);
                            setDownLetterClick(downLetterObject, -1, false, false);
                            if (FilesUtils.isIsFirstStart()) {
                                // During the tutorial, each placement advances the guide.
                                gameStage.addGuide(false, gameStage.getGameGroup());
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Reads the slot list again from the up group and gives each slot a click listener with an
     * empty body.
     */
    public void setUpLetterListener() {
        upLetterGroups = upLetterSelectGroup.getUpLetterGroups();
        for (int i = 0; i < upLetterGroups.size(); i++) {
            upLetterGroups.get(i).addListener(new MClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    //上方字母点击不做处理
                }
            });
        }
    }

    /**
     * Set to false by showAction and initPos and to true 0.5 s after showAction; tile clicks wait
     * for it.
     */
    boolean showActionOver = false;

    /**
     * Answer label from showAnswerInTest, kept so the next call can remove it.
     */
    Label hintLabel = null;

    public boolean isSelectedOver() {
        return isSelectedOver;
    }

    //下按钮被点击时调用
    public void setDownLetterClick(final DownLetterObject downLetterObject, int index, boolean isRound, boolean isFirst) {
        // index -1 lets the up group pick the slot; a slot index forces placement there.
        downLetterObject.setSelected(true);
        setMoveLetter(downLetterObject, index, isRound, isFirst);
    }

    /**
     * addLetter returns the filled slot, or -1 when none is free. With isRound true, only the
     * counters, analytics and checks below run; no tile moves.
     */
    public void setMoveLetter(final DownLetterObject downLetterObject, int index, boolean isRound, boolean isFirst) {
        int upIndex = upLetterSelectGroup.addLetter(downLetterObject.getLetter(), downLetterObject.getDownLetterIndex(), downLetterObject.isExtraLetter(), index, isRound, isFirst);
        if (!isRound) {
            if (upIndex == -1) return;
            UpLetterGroup upLetterGroup = upLetterGroups.get(upIndex);
            // For a forced slot, any tile already there is sent back to its pool spot with its
            // link and back target cleared; if the incoming tile sat in another slot, that slot is
            // emptied through setUpLetterClick.
            if (index != -1) {
                upLetterGroup = upLetterGroups.get(index);
                DownLetterObject downObject = upLetterGroup.getDownObj();
                if (downObject != null) {
                    downObject.setSelected(false);
                    downObject.clearActions();
                    downObject.addAction(Actions.sequence(
                            Actions.touchable(Touchable.disabled),
                            Actions.rotateTo(0),
                            Actions.delay(0.1f),
                            Actions.scaleTo(1, 1, 0.0f, Interpolation.swingOut),
                            Actions.moveBy(downObject.backTargetX, downObject.backTargetY, 0.15f),
                            Actions.touchable(Touchable.enabled)
                    ));
                    upLetterGroup.setDownObj(null);
                    downObject.setBackTarget(0, 0, -1);
                }
                // Forced tiles stay untouchable after the move, since only index -1 turns touch
                // back on at the end of the animation.
                downLetterObject.setTouchable(Touchable.disabled);
                downLetterObject.changeBg();
                if (downLetterObject.upIndex != -1) {
                    UpLetterGroup tempGroup = upLetterGroups.get(downLetterObject.upIndex);
                    tempGroup.setDownObj(null);
                    setUpLetterClick(tempGroup);
                }
            }
            // Both vectors are stage positions; their difference plus a small offset (2, 4.5)
            // gives the move. It is divided by the panel's scale because the tile moves in the
            // panel's unscaled space: a 144 px stage gap at scale 0.8 becomes 180 local.
            Vector2 tempUpVec = upLetterSelectGroup.getObjectVec(upLetterGroup);
            Vector2 tempDownVec = downLetterSelectGroup.getObjectVec(downLetterObject);
            upLetterGroup.setDownObj(downLetterObject);
            downLetterObject.clearActions();
            downLetterObject.setSelected(true);
            downLetterObject.updateScale(upLetterGroups.get(0), isRound);
            final int in = index;
            downLetterObject.addAction(Actions.sequence(
                    Actions.touchable(Touchable.disabled),
                    Actions.parallel(Actions.moveBy((tempUpVec.x - tempDownVec.x + 2) * 1 / gameScalePanel.getScaleX(), (tempUpVec.y - tempDownVec.y + 4.5f) * 1 / gameScalePanel.getScaleY(), 0.19f),
                            Actions.rotateTo(0)),
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            if (in == -1)
                                downLetterObject.setTouchable(Touchable.enabled);
                        }
                    })
            ));
            // Stores the negated move and the slot index, so a later return can undo the placement
            // with one moveBy.
            downLetterObject.setBackTarget(-(tempUpVec.x - tempDownVec.x + 2) * 1 / gameScalePanel.getScaleX(), -(tempUpVec.y - tempDownVec.y + 4.5f) * 1 / gameScalePanel.getScaleY(), upIndex);
        }
        animationNum++;
        if (FilesUtils.isIsFirstStart()) {
            if (upLetterSelectGroup.getSelectedSum() == 1) {
                FlurryManager.flurryLog_guide_guide_step(3);
            }
        }
        // Only automatic placements check the answer, and only once every slot is filled; forced
        // placements do not check here.
        if (index == -1) {
            if (upLetterSelectGroup.getSelectedSum() == answerLength) {
                if (FilesUtils.isIsFirstStart()) {
                    FlurryManager.flurryLog_guide_guide_step(4);
                }

                checkAnswer(false,true);
            }
        }
        if (gameMenuGroup != null)
            gameMenuGroup.setHintStatus(getHintStatus());
    }

    /**
     * Empties a slot after its tile left: hides its label, lowers the filled count and
     * animationNum, and refreshes the menu's hint state.
     */
    public void setUpLetterClick(UpLetterGroup upLetterGroup) {
        upLetterGroup.setSelected(false);
        upLetterGroup.findActor("label").setVisible(false);
        upLetterSelectGroup.setSelectedSum(upLetterSelectGroup.getSelectedSum() - 1);
        animationNum--;
        if (gameMenuGroup != null)
            gameMenuGroup.setHintStatus(getHintStatus());//更改提示状态
    }

    /**
     * Like setUpLetterClick, but leaves animationNum and the hint state unchanged and tolerates a
     * missing up group.
     */
    public void setUpExtraLetter(UpLetterGroup upLetterGroup) {
        upLetterGroup.setSelected(false);
        upLetterGroup.findActor("label").setVisible(false);
        if (upLetterSelectGroup != null)
            upLetterSelectGroup.setSelectedSum(upLetterSelectGroup.getSelectedSum() - 1);
    }

    /**
     * Counts filled slots whose letter equals answer character i, ignoring case; slot i is taken
     * to hold character i, and a slot list longer than answer would make charAt throw.
     */
    public int curRightNum() {//获取当前正确数字
        int rightSum = 0;
        for (int i = 0; i < upLetterGroups.size(); i++) {
            if (upLetterGroups.get(i).isSelected()) {
                char answerLetter = answer.charAt(i);
                char selectedLetter = upLetterGroups.get(i).getLetter();
                if (Character.toLowerCase(answerLetter) == Character.toLowerCase(selectedLetter))
                    rightSum++;
            }
        }
        return rightSum;
    }

    /**
     * Empty slots are answerLength minus filled slots; for example, 7 letters with 4 filled gives
     * 3.
     */
    public int curEmptyNum() {
        int selectedNum = 0;
        for (int i = 0; i < upLetterGroups.size(); i++) {
            if (upLetterGroups.get(i).isSelected()) {
                selectedNum += 1;
            }
        }
        return answerLength - selectedNum;
    }

    /**
     * Filled slots minus getCurTipLetterNum tip letters; for example, 5 filled with 2 tip letters
     * gives 3.
     */
    public int getPlayerSelected() {
        int count = 0;
        for (UpLetterGroup upLetterGroup : upLetterGroups) {
            if (upLetterGroup.isSelected())
                count += 1;
        }
        count -= downLetterSelectGroup.getCurTipLetterNum();
        return count;
    }

    /**
     * Locks input and compares the slots with answer the same way as checkAnsAfterStart. On a
     * match it schedules rightAnswer after 0.25 s for a hint or 0.4 s otherwise. On a mismatch it
     * logs a failure; a normal move then waits 0.21 s for the sound, logo animation, unlock and
     * shake, while a hint unlocks at once.
     */
    public void checkAnswer(boolean isHint, boolean playSound) {

        Gdx.app.log("GameGroup", "checkAnswer()");
        setTouchDisable();
        StringBuffer input = new StringBuffer();

        for (UpLetterGroup upLetter : upLetterGroups) {
            char letter = upLetter.getLetter();
            if ((letter >= 'a' && letter <= 'z') || (letter >= 'A' && letter <= 'Z') || (letter >= '0' && letter <= '9')) {
                input.append(upLetter.getLetter());
            }
        }
        if (answer.toLowerCase().equals(input.toString().toLowerCase())) {
            isSelectedOver = true;
            addAction(Actions.sequence(Actions.delay(isHint ? 0.25f : 0.4f), Actions.run(new Runnable() {
                @Override
                public void run() {
                    rightAnswer();
                }
            })));

        } else {
            Gdx.app.log("GameGroup", "checkAnswer()  not equel");
            if (isDailyChallenge) {
                FlurryManager.flurryLog_daily_fail(dailyLogoIndex, logo.logoId, GameConfig.getFlurryDayIndex());
            } else {
                FlurryManager.flurryLog_logo_fail(logo, GameConfig.getSelectedPackIndex());
            }
            if (!isHint) {
                Timer.schedule(new Timer.Task() {
                    @Override
                    public void run() {
                        if(playSound)
                            MainGame.soundPlayer.playsound("audio/sound/wrong.ogg");
                        logoPanel.addLogoAni();
                        setTouchEnable();
                        isSelectedOver = false;

                        // The shake runs from the last slot back to the first, 0.05 s apart, and
                        // each tile turns +7, -14, +7 degrees, ending at its start angle.
                        // getDownObj is called on every slot, so this branch expects all slots
                        // filled, as they are when setMoveLetter calls it.
                        for (int i = upLetterGroups.size() - 1; i >= 0; i--) {
                            upLetterGroups.get(i).getDownObj().addAction(Actions.sequence(
                                    Actions.delay((upLetterGroups.size() - 1 - i) * 0.05f),
                                    Actions.rotateBy(7, 0.02f),
                                    Actions.rotateBy(-14, 0.04f),
                                    Actions.rotateBy(7, 0.02f)));
                        }
                    }
                }, 0.21f);

            } else {
                // Hint checks skip the delay and the shake and unlock at once.
                if(playSound)
                    MainGame.soundPlayer.playsound("audio/sound/wrong.ogg");
                setTouchEnable();
                isSelectedOver = false;
            }
        }
    }

    /**
     * Blocks the menu, logo, up menu, ad and page switching while a result is pending;
     * setTouchEnable reverses this, and rightAnswer turns touch back on only for the up menu.
     */
    public void setTouchDisable() {
        if (gameMenuGroup != null)
            gameMenuGroup.setTouchable(Touchable.disabled);
        logoPanel.setTouchable(Touchable.disabled);
        gameStage.getGameUpMenuGroup().setTouchable(Touchable.disabled);
        gameStage.setSwitchDisable(true);
        if (ad != null) ad.setTouchable(Touchable.disabled);
    }

    public void setTouchEnable() {
        if (gameMenuGroup != null)
            gameMenuGroup.setTouchable(Touchable.enabled);
        if (logoPanel != null) logoPanel.setTouchable(Touchable.enabled);
        gameStage.getGameUpMenuGroup().setTouchable(Touchable.enabled);
        gameStage.setSwitchDisable(false);
        if (ad != null) ad.setTouchable(Touchable.enabled);

    }

    /**
     * Clears the first-start flag on any correct answer. Normal levels record rewards only when
     * clearLogo returns true; daily levels mark the logo done and, once the whole day is done,
     * grant 5 hints and set the reward flags.
     */
    public void rightAnswer() {
        if (FilesUtils.isIsFirstStart()) {
            FilesUtils.setIsFirstStart(false);
        }

        if (!isDailyChallenge) {
            Gdx.app.log("GameGroup", "answer right,not challenge");
            // When clearLogo returns false, the only change here is the up-menu touch below. The
            // preload reaches two logos ahead of this one.
            if (FilesUtils.clearLogo(logo,csv.getGameType(logo.packageId))) {
                Resource.preLoadLogo(gameStage.getNextLogo(gameStage.getNextLogo(logo)));
                FilesUtils.updateExps(logo.points);
                FilesUtils.addClearNumber(csv.getGameType(logo.packageId));
                FilesUtils.addPackageClearNumber(logo.packageId);
                FlurryManager.flurryLog_logo_win(logo, GameConfig.getSelectedPackIndex());
                gameStage.showRightGroup();
                MainGame.soundPlayer.playsound("audio/sound/right.ogg");
            }
        } else {
            // The day's progress is loaded for the selected date, updated and saved before isDone
            // is read.
            DailyChallengeData dailyChallengeData = DailyChallengeUtil.getDailyChallengeData(year, month, day,getMainGame().getCsv());
            dailyChallengeData.done(logo.logoId);
            DailyChallengeUtil.saveData();
            if (dailyChallengeData.isDone()) {
                DailyChallengeUtil.dailyDone(year, month, day);
                FilesUtils.addHintNum(5);
                GameConfig.setShowDailyTW(true);
                GameConfig.setDailyReward(5);
            }
            gameStage.showRightGroup();
            FlurryManager.flurryLog_daily_win(dailyLogoIndex, GameConfig.getFlurryDayIndex());
            MainGame.soundPlayer.playsound("audio/sound/right.ogg");
        }
        // Only the up menu regains touch; the other parts locked by checkAnswer stay locked.
        gameStage.getGameUpMenuGroup().setTouchable(Touchable.enabled);
    }


    public int getAnswerLength() {
        return answerLength;
    }

    public ArrayList<UpLetterGroup> getUpLetterGroups() {
        return upLetterGroups;
    }

    public int getYear() {
        return year;
    }

    public Logo getLogo() {
        return logo;
    }

    public GameMenuGroupNew getGameMenuGroup() {
        return gameMenuGroup;
    }

    public int getGroupId() {
        return groupId;
    }

    /**
     * Logs a quit when the group leaves id 2 on an unsolved logo, and a start when it takes id 2.
     * The start log is wrapped so an exception there cannot stop init. Cleared state is looked up
     * here with GameConfig.gameType, not csv.
     */
    public void setGroupId(int groupId) {
        if (this.groupId == 2 && groupId != 2) {
            if (!FilesUtils.isLogoClear(logo, GameConfig.gameType))
                FlurryManager.flurryLog_level_quit(logo, GameConfig.getSelectedPackIndex());
        }
        this.groupId = groupId;
        if (groupId == 2) {
            try {
                if (!FilesUtils.isLogoClear(logo, GameConfig.gameType)) {
                    FlurryManager.flurryLog_logo_start(logo, GameConfig.getSelectedPackIndex());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public UpLetterSelectGroup getUpLetterSelectGroup() {
        return upLetterSelectGroup;
    }

    public DownLetterSelectGroup getDownLetterSelectGroup() {
        return downLetterSelectGroup;
    }

    public int getAnimationNum() {
        return animationNum;
    }

    public void setAnimationNum(int animationNum) {
        this.animationNum = animationNum;
    }

    public boolean isSolveAnimation() {
        return isSolveAnimation;
    }

    public void setSolveAnimation(boolean solveAnimation) {
        isSolveAnimation = solveAnimation;
    }

    public boolean isInitLetter() {
        return isInitLetter;
    }

    public void setInitLetter(boolean initLetter) {
        isInitLetter = initLetter;
    }

    public ArrayList<DownLetterObject> getDownLetterObjects() {
        return downLetterObjects;
    }

    public float getAdJustScale() {
        return adJustScale;
    }

    public Group getGameScalePanel() {
        return gameScalePanel;
    }

    /**
     * Returns 1 when the answer has at most 2 characters, or when player-placed plus empty slots
     * are at most 2, and 0 otherwise. Example: 6 letters, 4 tip letters, 1 placed, 1 empty gives
     * 2, so 1; with 2 tip letters, 3 placed and 1 empty it gives 4, so 0.
     */
    public int getHintStatus() {
        if (answerLength <= 2) {
            return 1;
        } else if ((getPlayerSelected() + curEmptyNum()) > 2) {
            return 0;
        } else {
            return 1;
        }
    }

    public LogoPanel getLogoPanel() {
        return logoPanel;
    }

    /**
     * Shrinks and fades the round out. The slot actors are removed and upLetterGroups is emptied,
     * so loops over slots see none and tile clicks return early; the end-of-round views are
     * removed outright, and the ad button slides right by its width.
     */
    public void closeAction() {
        logoPanel.setOrigin(Align.center);
        logoPanel.addAction(Actions.parallel(
                Actions.alpha(0, 0.1f),
                Actions.scaleTo(0, 0, 0.2f)
        ));
        if (gameMenuGroup != null) {
            gameMenuGroup.closeAction();
            if (upLetterSelectGroup != null) {
                upLetterSelectGroup.setOrigin(Align.center);
                upLetterSelectGroup.addAction(Actions.parallel(
                        Actions.alpha(0, 0.1f),
                        Actions.scaleTo(0, 0, 0.1f)
                ));
            }
            for (UpLetterGroup upLetterGroup : upLetterGroups) {
                upLetterGroup.remove();
            }
            upLetterGroups.clear();
            downLetterSelectGroup.addAction(Actions.parallel(
                    Actions.alpha(0, 0.1f),
                    Actions.scaleTo(0, 0, 0.2f)
            ));
        }
        if (rightDownGroup != null) {
            rightDownGroup.setOrigin(Align.center);
            rightDownGroup.addAction(Actions.parallel(
                    Actions.scaleTo(0, 0, 0.2f),
                    Actions.alpha(0, 0.1f)
            ));
        }
        if (dailyProcessGroup != null) {
            dailyProcessGroup.setOrigin(Align.center);
            dailyProcessGroup.addAction(Actions.parallel(
                    Actions.scaleTo(0, 0, 0.2f),
                    Actions.alpha(0, 0.1f)
            ));
        }
        if (newRightDown != null) {
            newRightDown.remove();
        }
        if (giftProgress != null){
            giftProgress.remove();
        }
        if (ad != null) {
            ad.addAction(Actions.moveToAligned(ad.getX() + ad.getWidth(), ad.getY(Align.bottom), Align.bottomLeft, 0.1f));
        }
    }

    /**
     * Restores the scale and alpha that initPos and closeAction zeroed, replays the entry for
     * group 2, and after 0.5 s opens tile input and runs checkAnsAfterStart, which solves the
     * round at once if the slots already spell the answer.
     */
    public void showAction() {
        logoPanel.setScale(1);
        logoPanel.setColor(0, 0, 0, 1);
        if (gameMenuGroup != null) {
            gameMenuGroup.showAction();
        }
        if (upLetterSelectGroup != null) {
            upLetterSelectGroup.clearActions();
            upLetterSelectGroup.setOrigin(Align.center);
            upLetterSelectGroup.addAction(Actions.parallel(
                    Actions.alpha(1),
                    Actions.scaleTo(1, 1)
            ));
        }
        if (upLetterGroups != null)
            for (UpLetterGroup upLetterGroup : upLetterGroups) {
                upLetterGroup.setScale(1);
                upLetterGroup.setColor(0, 0, 0, 1);
            }
        if (downLetterSelectGroup != null) {
            downLetterSelectGroup.setScale(1);
            downLetterSelectGroup.setColor(0, 0, 0, 1);
        }

        if (rightDownGroup != null) {
            rightDownGroup.setScale(1);
            rightDownGroup.setColor(0, 0, 0, 1);
        }
        if (groupId != 2) {
            this.setVisible(false);
        } else {
            addPageShowAction(true);
        }
        showActionOver = false;
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                showActionOver = true;
                checkAnsAfterStart();
            }
        }, 0.5f);
    }

    //恢复初始位置
    public void initPos() {
        // Counterpart of showAction: zeroes scale and alpha on each built part, closes tile input
        // and removes the ad button until addPageShowAction adds it back.
        showActionOver = false;
        logoPanel.setScale(0);
        logoPanel.setColor(0, 0, 0, 0);
        if (gameMenuGroup != null)
            gameMenuGroup.initPos();
        if (upLetterGroups != null)
            for (UpLetterGroup upLetterGroup : upLetterGroups) {
                upLetterGroup.setScale(0);
                upLetterGroup.setColor(0, 0, 0, 0);
            }
        if (upLetterSelectGroup != null) {
            upLetterSelectGroup.setScale(0);
            upLetterSelectGroup.setColor(0, 0, 0, 0);
        }
        if (downLetterSelectGroup != null) {
            downLetterSelectGroup.setScale(0);
            downLetterSelectGroup.setColor(0, 0, 0, 0);
        }
        if (ad != null) ad.remove();
        if (rightDownGroup != null) {
            rightDownGroup.setOrigin(Align.center);
            rightDownGroup.setScale(0);
            rightDownGroup.setColor(0, 0, 0, 0);
        }
    }

    /**
     * Reports the menu's active state, or false when no menu exists yet.
     */
    public boolean getActive() {
        if (gameMenuGroup == null) return false;
        return gameMenuGroup.getActive();
    }

    /**
     * Takes the bottom-left of the hint group and converts it from menu coordinates to stage
     * coordinates; localToStageCoordinates writes into the same vector and returns it.
     */
    public Vector2 getHintIconVec() {
        Group iconGroup = gameMenuGroup.getHintGroup();
        Vector2 hintIconVec = new Vector2();
        hintIconVec.set(iconGroup.getX(), iconGroup.getY());
        return gameMenuGroup.localToStageCoordinates(hintIconVec);
    }

    public Vector2 getDownObjVec(DownLetterObject downLetterObject) {
        return downLetterSelectGroup.getObjectVec(downLetterObject);
    }

    /**
     * Same as getHintIconVec, but uses the centre of the super-hint group.
     */
    public Vector2 getSuperHintIconVec() {//获取超级提示图标
        Group iconGroup = gameMenuGroup.getSuperHintGroup();
        Vector2 hintIconVec = new Vector2();
        hintIconVec.set(iconGroup.getX(Align.center), iconGroup.getY(Align.center));
        return gameMenuGroup.localToStageCoordinates(hintIconVec);
    }

    /**
     * Starts the end sequence after a solved round. Input is paused until nextButtonShow, the
     * result view and gift progress are built but not yet added, and a dimming image fades out
     * over 0.2 s before endAnimShow runs.
     */
    public void gameGroupEnd() {
        MainGame.pauseInput();
        newRightDown = new RightDownGroup(getMainGame(), gameStage);
        // init places the view from the logo bottom, the banner and 100 px; it is then reset and
        // given a top 10 px below the logo, so that last setY decides its position.
        newRightDown.init(logo, true, logoPanel.getY(Align.bottom) - 10 - getMainGame().getBannerSize() - 100, this);
        newRightDown.setScale(1.0f);
        newRightDown.removeWiki();
        newRightDown.removeLabel();
        newRightDown.setOrigin(Align.center);
        newRightDown.ressetPosition();
        newRightDown.setY(logoPanel.getY(Align.bottom) - 10, Align.top);

        giftProgress = new GiftProgress(new GiftProgress.GiftProgressListener() {
            @Override
            public void finish() {
                nextButtonShow(Touchable.enabled, 0.5f);
            }

            @Override
            public void openGif() {

                int superHintNum = FilesUtils.getSuperHintNum();
                int hintNum = FilesUtils.getHintNum();
                // The hint reward shrinks as hints pile up: max(1, 3 - hintNum / 5) with integer
                // division gives 3 for 0–4 hints, 2 for 5–9 and 1 from 10 on. A super hint is
                // added every time.
                int returnMin = 3 - hintNum / 5;
                returnMin = Math.max(1, returnMin);
                FilesUtils.setSuperHintNum(superHintNum + 1);
                FilesUtils.addHintNum(returnMin);
                gameStage.getGameUpMenuGroup().updateMenu();
                FilesUtils.addOpenGiftCount();
                openGiftAction();
            }
        });
        // Starts false; the blue ball with the highest index sets it to true when it lands.
        giftProgress.setBlueBallFinal(false);
        giftProgress.setOrigin(Align.center);
        // Starts small; giftShow pops it to 1.2, or to 0.9 when the layout was shrunk.
        giftProgress.setScale(0.2f, 0.2f);
        addActor(blackBg = new Image(Resource.menuAsset.findRegion("bg_white")));
        blackBg.setSize(getWidth(), getHeight());
        // The image starts at the dialog dim level and fades to clear; its run step starts
        // endAnimShow.
        blackBg.setColor(0, 0, 0, GameConfig.dialogBgAlpha);
        blackBg.addAction(Actions.sequence(Actions.alpha(0, 0.2f), Actions.delay(0.05f), Actions.run(new Runnable() {
            @Override
            public void run() {
                endAnimShow();
            }
        })));
        gameMenuGroup.removeHintProgressAnime();
        gameMenuGroup.addAction(Actions.alpha(0, 0.1f));
        upLetterSelectGroup.addAction(Actions.alpha(0, 0.1f));
        logoPanel.setTouchable(Touchable.disabled);
        gameStage.gameUpMenuGroup.setVisible(false);
        // Tiles stop taking touches; tiles never placed (upIndex -1) fade out, while placed ones
        // stay for the blue balls.
        for (DownLetterObject downLetterObject : downLetterObjects) {
            downLetterObject.setTouchable(Touchable.disabled);
            if (downLetterObject.upIndex == -1) {
                downLetterObject.addAction(Actions.alpha(0, 0.1f));
            }
        }
    }

    /**
     * Number of slots whose tile the player placed, counted by endAnimShow; blueBallAction uses it
     * to order the flights, and nextButtonShow uses it to decide on the delayed wiki.
     */
    private int ansNum;

    /**
     * Replaces each player-placed tile with a BlueBall at the same stage spot and schedules its
     * flight. It also plays the logo reveal with four effects, fades the hint tiles, and plays a
     * praise animation whose end shows the gift progress.
     */
    public void endAnimShow() {
        ansNum = 0;
        String[] english = {"good", "great", "nice", "fantastic", "perfect", "excellent", "amazing"};
        int num = 0;
        for (UpLetterGroup upLetterGroup : upLetterGroups) {
            DownLetterObject downObject = upLetterGroup.getDownObj();
            if (downObject == null)
                continue;
            // Tiles placed by hints are skipped, so ansNum counts only the player's tiles.
            if (downObject.getIsHintAns())
                continue;
            Vector2 targetVec = downLetterSelectGroup.getObjectVec(downObject);
            float x = targetVec.x;
            float y = targetVec.y;
            final BlueBall blueBall = new BlueBall(downObject.getLetterBg(), downObject.getShadowLabel(), this);
            blueBall.setSize(downObject.getWidth(), downObject.getHeight());
            blueBall.setOrigin(Align.center);
            // Tiles may sit inside the scaled panel, so the ball takes the tile scale times
            // adJustScale, and its centre is offset from targetVec by half the scaled size.
            blueBall.setScale(downObject.getScaleX() * adJustScale, downObject.getScaleY() * adJustScale);
            blueBall.setPosition(x + downObject.getWidth() / 2 * downObject.getScaleX() * adJustScale, y + downObject.getHeight() / 2 * downObject.getScaleY() * adJustScale, Align.center);
            addActor(blueBall);
            downObject.setVisible(false);
            final int blueBallIdx = num;
            ansNum += 1;
            // Each ball waits 1.3 s plus 0.067 s per earlier ball, then wobbles +7, -16, +9
            // degrees (net 0) before flying.
            blueBall.addAction(Actions.sequence(Actions.delay(1.3f + 0.067f * num), Actions.rotateBy(7, 0.067f),
                    Actions.rotateBy(-16, 0.067f), Actions.rotateBy(9, 0.067f), Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            blueBallAction(blueBallIdx, blueBall);
                        }
                    })));
            num += 1;
        }
        logoPanel.addAction(Actions.sequence(Actions.delay(0.5f), Actions.scaleTo(0.8f, 0.8f, 0.3f, Interpolation.sineIn),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        logoPanel.changeLogoImg();
                        // Four effects at random points inside the logo's bounds, measured from
                        // the panel's x and y.
                        for (int i = 0; i < 4; i++) {
                            double posx = Math.random() * logoPanel.getWidth();
                            double posy = Math.random() * logoPanel.getHeight();
                            EffectTool effectTool = new EffectTool("cd_cd");
                            addActor(effectTool);
                            effectTool.start();
                            effectTool.setPosition(logoPanel.getX() + (int) posx, logoPanel.getY() + (int) posy, Align.center);
                        }
                    }
                }),
                Actions.scaleTo(1.1f, 1.1f, 0.2f, Interpolation.sineOut),
                Actions.scaleTo(1f, 1f, 0.1f, Interpolation.sineIn),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        // At the end of the logo pop, hint-placed tiles fade out and each slot's
                        // hint group is told to change alpha.
                        for (DownLetterObject downLetterObject : downLetterObjects) {
                            if (downLetterObject == null)
                                continue;
                            if (downLetterObject.getIsHintAns())
                                downLetterObject.addAction(Actions.sequence(Actions.alpha(0, 0.1f)));
                        }
                        for (UpLetterGroup upLetterGroup : upLetterGroups) {
                            if (upLetterGroup == null)
                                continue;
                            if (upLetterGroup.getHintAnsGroup() != null) {
                                final HintInitAns hintAnsGroup = upLetterGroup.getHintAnsGroup();
                                hintAnsGroup.addAction(Actions.sequence(Actions.run(new Runnable() {
                                    @Override
                                    public void run() {
                                        hintAnsGroup.setChangeAlpha(true);
                                    }
                                })));
                            }
                        }
                    }
                })));
        // Fewer than 5 player letters picks one of the first three words, and 5 or more picks one
        // of the last four: Math.random() * 4 + 3 gives 3 to 6.
        int wordIndex = ansNum < 5 ? (int) (Math.random() * 3) : (int) (Math.random() * 4) + 3;
        String word = english[wordIndex];
        AniActor gameOverAni = new AniActor("gulici", 1.0f);
        addActor(gameOverAni);
        gameOverAni.setSize(getWidth(), 100);
        // The praise animation sits 50 px, scaled by adJustScale, below the up group's bottom.
        gameOverAni.setPosition(getWidth() / 2, upLetterSelectGroup.getY(Align.bottom) - adJustScale * 50, Align.top);
        gameOverAni.setAnimation(word, false);
        gameOverAni.setLis(new AnimationState.AnimationStateAdapter() {
            @Override
            public void complete(AnimationState.TrackEntry entry) {
                super.complete(entry);
                // With no player letters, no ball will reach the progress, so the next button and
                // wiki are shown here directly; the gift progress is shown either way.
                if (ansNum == 0) {
                    nextButtonShow(Touchable.enabled, 0.5f);
                    newRightDown.showWiki();
                }
                giftShow(ansNum);
            }
        });
    }

    /**
     * Flies a ball in two legs: out to 250 px right of centre while its height eases to the
     * midpoint, then back to the centre while easing to newRightDown's target y. On arrival the
     * ball is removed and the progress grows by 1.2, or by 0.9 when the layout was shrunk.
     */
    public void blueBallAction(int blueBallIdx, final BlueBall blueBall) {
        float x = blueBall.getX();
        float y = blueBall.getY();
        float targetX = getWidth() / 2 + 250;
        float targetY = newRightDown.getTargetY();
        float middleY = (blueBall.getY() + targetY) / 2;
        // The extra delay (ansNum - idx - 1) * 0.15 s reverses the order. With 3 balls, ball 2
        // starts at about 1.635 s, ball 1 at 1.718 s and ball 0 at 1.801 s after endAnimShow, and
        // ball 2's first leg takes 0.22 s instead of 0.3 s.
        blueBall.addAction(Actions.sequence(Actions.delay((ansNum - blueBallIdx - 1) * 0.15f), Actions.run(new Runnable() {
            @Override
            public void run() {
                blueBall.setStart(true);
            }
        }), Actions.sequence(Actions.parallel(Actions.moveBy(targetX - x, 0, blueBallIdx == ansNum - 1 ? 0.22f : 0.3f),
                Actions.moveBy(0, middleY - y, blueBallIdx != ansNum - 1 ? 0.3f : 0.22f, Interpolation.circleIn)),
                Actions.parallel(Actions.moveBy(getWidth() / 2 - targetX, 0, 0.3f),
                        Actions.moveBy(0, targetY - middleY, 0.3f, Interpolation.circleOut))), Actions.run(new Runnable() {
            @Override
            public void run() {
                blueBall.setStart(false);
                blueBall.remove();
                // The flag is set by the ball with the highest index, which in the trace above
                // lands first, at about 2.155 s.
                if (blueBallIdx == ansNum - 1) {
                    giftProgress.setBlueBallFinal(true);
                }
                float addCurNum = 1.2f;
                if (adJustScale != 1) {
                    addCurNum = 0.9f;
                }
                giftProgress.addProgress(addCurNum);

            }
        })));
    }

    /**
     * Centres the progress on newRightDown's target y, pops it from its 0.2 start to 1.2 (0.9 when
     * shrunk), and passes the player-letter count to addCurNum.
     */
    public void giftShow(int ansNum) {
        float scale = 1.2f;
        if (adJustScale != 1) {
            scale = 0.9f;
        }
        giftProgress.setPosition(getWidth() / 2, newRightDown.getTargetY(), Align.center);
        giftProgress.addAction(Actions.scaleTo(scale, scale, 0.267f, Interpolation.swingOut));
        addActor(giftProgress);
        giftProgress.addCurNum(ansNum);
    }

    /**
     * Resumes the input paused in gameGroupEnd and shows the next button; with Touchable.enabled
     * and player letters present, the wiki also appears 0.7 s later. Adding newRightDown again
     * keeps it last in the draw order.
     */
    public void nextButtonShow(Touchable showWiki, float duration) {
        MainGame.resumeInput();
        if (showWiki == Touchable.enabled) {
            if (ansNum > 0) {
                addAction(Actions.sequence(Actions.delay(0.7f), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        newRightDown.showWiki();
                    }
                })));
            }
        }
        newRightDown.nextImgShow(showWiki, duration);
        addActor(newRightDown);
    }


    /**
     * After 0.4 s the progress is removed and itemShow runs at the same moment; itemShow still
     * reads the progress position, which removal does not change.
     */
    public void openGiftAction() {
        giftProgress.addAction(Actions.sequence(Actions.delay(0.4f), Actions.parallel(Actions.removeActor(),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        itemShow();
                    }
                }))));
    }

    public void itemShow() {
        // Both items fly to the next button's position, which is read once here before any
        // animation starts.
        Vector2 wikiVec = newRightDown.getNextImgVec();
        AniActor giftOpenAni = new AniActor("light", 1.0f);
        addActor(giftOpenAni);
        giftOpenAni.setPosition(giftProgress.getX(Align.center), giftProgress.getY(Align.center));
        giftOpenAni.setAnimation("light", false);
        final GiftItemGroup leftGift = new GiftItemGroup("moretips");
        final GiftItemGroup rightGift = new GiftItemGroup("jiesuan_tips");
        leftGift.setPosition(giftProgress.getX(Align.center), giftProgress.getY(Align.center), Align.center);
        rightGift.setPosition(giftProgress.getX(Align.center), giftProgress.getY(Align.center), Align.center);
        leftGift.setOrigin(Align.center);
        rightGift.setOrigin(Align.center);
        leftGift.setScale(0.2f, 0.2f);
        rightGift.setScale(0.2f, 0.2f);
        addActor(leftGift);
        addActor(rightGift);
        // The left item springs 90 px left and 10 px up while growing to 1.55, overshoots to 1.75
        // and settles at 1.5. It waits 0.8 s, then flies to the next button while shrinking to 1
        // and fading to 0.7, and is removed.
        leftGift.addAction(Actions.sequence(Actions.delay(0.05f), Actions.parallel(Actions.moveBy(-90, 10, 0.194f),
                Actions.scaleTo(1.55f, 1.55f, 0.194f, Interpolation.sine)),
                Actions.scaleTo(1.75f, 1.75f, 0.1f),
                Actions.scaleTo(1.5f, 1.5f, 0.1f, Interpolation.swingOut),
                Actions.delay(0.8f),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        leftGift.removeLight();
                    }
                }),
                Actions.parallel(Actions.moveToAligned(wikiVec.x, wikiVec.y, Align.center, 0.434f, Interpolation.circleIn),
                        Actions.scaleTo(1.0f, 1.0f, 0.434f),
                        Actions.alpha(0.7f, 0.434f)),
                Actions.removeActor()));
        // The right item mirrors the left one; after its pop it shows the next button without the
        // delayed wiki, and on arrival it shows the wiki and runs the next-image animation.
        rightGift.addAction(Actions.sequence(Actions.delay(0.05f), Actions.parallel(Actions.moveBy(90, 10, 0.194f),
                Actions.scaleTo(1.55f, 1.55f, 0.194f, Interpolation.sine)),
                Actions.scaleTo(1.75f, 1.75f, 0.1f),
                Actions.scaleTo(1.5f, 1.5f, 0.1f, Interpolation.swingOut),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        nextButtonShow(Touchable.disabled, 0.1f);
                    }
                }),
                Actions.delay(0.8f),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        rightGift.removeLight();
                    }
                }),
                Actions.parallel(Actions.moveToAligned(wikiVec.x, wikiVec.y, Align.center, 0.434f, Interpolation.circleIn),
                        Actions.scaleTo(1.0f, 1.0f, 0.434f),
                        Actions.alpha(0.7f, 0.434f)),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        newRightDown.showWiki();
                        newRightDown.nextImgAni();
                    }
                }),
                Actions.removeActor()));

    }

    /**
     * Removes the end-of-round gift progress and result view, each only if it was built.
     */
    public void clearStageWhenUnlock() {
        if(giftProgress!=null)
            giftProgress.remove();
        if(newRightDown!=null)
            newRightDown.remove();
    }
}
