/*
 * Runs the in-game screen as a scene2d stage. Three GameGroup pages (previous, current and next)
 * sit side by side in a swipeable pane, with the top menu, the success panel, dialogs and
 * first-run guide overlays on top. A drag on the pane shifts all three pages together. On release,
 * addGameGroupAction animates them, reuses the page that scrolled away by giving it a new logo and
 * a new role id (1, 2 or 3), and resetGroups then rebinds the role fields. Neighbouring logos come
 * from logoList by logoOrder, wrapping at both ends. After a win, goToNextGame may wait on an
 * interstitial ad before nextGame re-initialises all three pages around the new logo.
 */
package com.jalnetor.game.stage;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ShadowLabel;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.jalnetor.game.Configuration;
import com.jalnetor.game.GameConfig;
import com.jalnetor.game.MainGame;
import com.jalnetor.game.Resource.Resource;
import com.jalnetor.game.actor.ButtonGroup;
import com.jalnetor.game.actor.MyShadowLabel;
import com.jalnetor.game.actor.ResumeAdGroup;
import com.jalnetor.game.actor.game.ClueGroup;
import com.jalnetor.game.actor.game.DownLetterObject;
import com.jalnetor.game.actor.game.DownLetterSelectGroup;
import com.jalnetor.game.actor.game.FreeHIntDialog;
import com.jalnetor.game.actor.game.GameGroup;
import com.jalnetor.game.actor.game.GameUpMenuGroup;
import com.jalnetor.game.actor.game.SuccessGroup;
import com.jalnetor.game.actor.game.TipGroup;
import com.jalnetor.game.actor.game.UpLetterGroup;
import com.jalnetor.game.actor.menu.dialog.GetRewardGroup;
import com.jalnetor.game.actor.menu.dialog.LevelDialogGroup;
import com.jalnetor.game.actor.menu.dialog.LogoDialog;
import com.jalnetor.game.actor.menu.dialog.RateGroup;
import com.jalnetor.game.actor.menu.dialog.UnLockLevelGroup;
import com.jalnetor.game.actor.menu.dialog.UnlockDailyChallengeGroup;
import com.jalnetor.game.data.Csv;
import com.jalnetor.game.data.DailyChallengeData;
import com.jalnetor.game.data.Logo;
import com.jalnetor.game.manager.AndroidGame;
import com.jalnetor.game.manager.FlurryManager;
import com.jalnetor.game.stage.base.BaseStage;
import com.jalnetor.game.util.DailyChallengeUtil;
import com.jalnetor.game.util.FilesUtils;
import com.jalnetor.game.util.listener.ButtonListener;
import com.spine.MySpineActor;
import com.spine.MySpineStatus;

import java.util.ArrayList;
import java.util.List;

public class GameStage extends BaseStage {
    private TipGroup tipGroup;
    private ClueGroup clueGroup;
    private GameGroup gameGroup;
    /**
     * Like beforeGroup below, this field is rebound by resetGroups after each swipe settles, so it
     * points at whichever instance currently holds that role.
     */
    private GameGroup nextGroup;
    private GameGroup beforeGroup;
    private Group gamePane;
    /**
     * Holds the three page instances in a fixed order. Which one is previous, current or next is
     * read from getGroupId, never from the list position.
     */
    private List<GameGroup> gameGroups;
    private SuccessGroup rightGroup;
    UnLockLevelGroup unLockLevelGroup;
    private boolean isDailyChallenge;
    private Logo logo;
    private Csv csv;
    private GetRewardGroup getRewardGroup;
    private Image circle;
    private MySpineActor hand;

    /**
     * Set from outside through setGoingToWin and cleared again when showRightGroup opens the
     * success panel.
     */
    private boolean goingToWin = false;

    /**
     * Pool.obtain calls newObject only when the pool is empty. Handing this pool out through
     * getUpLetterGroupPool lets letter actors be reused across page re-initialisations instead of
     * being allocated each time.
     */
    private final Pool<UpLetterGroup> upLetterGroupPool = new Pool<UpLetterGroup>() {
        @Override
        protected UpLetterGroup newObject() {
            return new UpLetterGroup(getMainGame());
        }
    };
    private final Pool<DownLetterObject> downLetterGroupPool = new Pool<DownLetterObject>() {
        @Override
        protected DownLetterObject newObject() {
            return new DownLetterObject(getMainGame());
        }
    };

    /**
     * When true, the pane listener's touchDown returns false, so no swipe can start. It is set
     * through setSwitchDisable.
     */
    private boolean switchDisable;
    private LevelDialogGroup levelClearGroup;
    private LevelDialogGroup unlockPackageGroup;
    private UnlockDailyChallengeGroup unlockDailyChallengeGroup;

    private LogoDialog logoDialog;

    public GameStage(MainGame mainGame, Viewport stageCanvasViewport, Boolean dailyChallenge, Logo logo, ArrayList<Logo> logoList) {
        super(mainGame, stageCanvasViewport);
        // logoList must be stored before init runs, because init reaches getNextLogo and
        // getBeforeLogo through initGameGroup.
        this.logoList = logoList;
        init(dailyChallenge, logo);
    }

    public void init(Boolean dailyChallenge, Logo logo) {
        // Stage.clear removes every actor, so init can be called again on the same stage to
        // rebuild the whole screen.
        clear();
        this.isDailyChallenge = dailyChallenge;
        this.logo = logo;
        switchDisable = false;
        isPan = false;

        // The top and bottom borders are zero, so the region stretches over the full world size
        // after setSize.
        NinePatch p = new NinePatch(Resource.bgRegion, 4, 4, 0, 0);
        Image bg = new Image(p);
        bg.setSize(getMainGame().getWorldWidth(), getMainGame().getWorldHeight());
        addActor(bg);

        csv = this.getMainGame().getCsv();

        gameUpMenuGroup = new GameUpMenuGroup(getMainGame(), new GameUpMenuGroup.GameUpMenuListener() {
            @Override
            public void back() {
                GameStage.this.back();
            }

            @Override
            public void showStoreGroup() {
                showStoreDialog();
            }

            @Override
            public void switchLogoNum() {
                gameUpMenuGroup.updateScoreSwitch();
            }
        });
        gameUpMenuGroup.init(true, "back");
        gameUpMenuGroup.setPosition(0, getMainGame().getWorldHeight() - gameUpMenuGroup.getHeight() - 14);

        // scene2d draws children in the order they were added. Building the pages before adding
        // rightGroup and the menu keeps those two drawn above the pages.
        initGameGroup();

        rightGroup = new SuccessGroup(getMainGame(), this);
        addActor(rightGroup);
        rightGroup.setVisible(false);

        addActor(gameUpMenuGroup);

        if (!dailyChallenge) {
            addScrollListener();
        }

        // On the very first start a spotlight and a hand animation point at the first letter, and
        // the page's own touch handling is switched off.
        if (FilesUtils.isIsFirstStart()) {
            addGuide(true, getGameGroup());
            getGameGroup().setTouchDisable();
        }
        // The super-hint guide is only considered when the plain hint guide does not apply, so at
        // most one of the two guides opens here.
        if (!FilesUtils.isIsFirstStart() && FilesUtils.isFirstHintGuide()) {
            addHintGuide(getGameGroup());
        } else if (FilesUtils.getSuperHintNum() > 0 && FilesUtils.isFirstSuperHintGuide()) {
            addSuperHintGuide(getGameGroup());
        }
    }

    public void showUnlockDailyChallengeGroup() {
        unlockDailyChallengeGroup = new UnlockDailyChallengeGroup(getMainGame());
        unlockDailyChallengeGroup.init(this);
        addActor(unlockDailyChallengeGroup);
    }

    public void showlevelClearGroup(com.jalnetor.game.data.Package packagee, boolean isClear) {
        levelClearGroup = new LevelDialogGroup(getMainGame(), this);
        levelClearGroup.init(packagee, isClear);
        addActor(levelClearGroup);
    }

    public void showUnlockPackageGroup(com.jalnetor.game.data.Package packagee, boolean isClear) {
        unlockPackageGroup = new LevelDialogGroup(getMainGame(), this);
        unlockPackageGroup.init(packagee, isClear);
        addActor(unlockPackageGroup);
    }

    /**
     * Drops the menu from the stage's top edge to its resting y, 14 below the world top. The rate
     * prompt appears only once the slide has landed and at least 10 logos are cleared.
     * Configuration.showRate is cleared in every case, so the check runs once per time the flag is
     * set.
     */
    public void addUpMenuAction() {
        gameUpMenuGroup.clearActions();
        float tarY = getMainGame().getWorldHeight() - gameUpMenuGroup.getHeight() - 14;
        gameUpMenuGroup.setY(getHeight());
        gameUpMenuGroup.addAction(Actions.sequence(Actions.moveTo(gameUpMenuGroup.getX(), tarY, 0.3f, Interpolation.swingOut), Actions.run(new Runnable() {
            @Override
            public void run() {
                if (Configuration.showRate && !isDailyChallenge() && !FilesUtils.isRate()) {
                    if (FilesUtils.getClearLogoAmount() >= 10) {
                        showRate();
                        FilesUtils.rate();
                    }
                }
                Configuration.showRate = false;
            }
        })));
    }

    /**
     * Spotlights the letter tile the player should tap next. The tile index equals the number of
     * letters already selected, and the method returns early once every answer slot is filled. Any
     * earlier circle and hand are removed first, so repeated calls never stack overlays.
     */
    public void addGuide(boolean isFirst, GameGroup gameGroup) {
        if (circle != null)
            circle.remove();
        if (hand != null)
            hand.remove();
        if (gameGroup.getUpLetterSelectGroup().getSelectedSum() >= gameGroup.getAnswerLength())
            return;
        ArrayList<DownLetterObject> downLetterObjects = gameGroup.getDownLetterObjects();
        DownLetterSelectGroup downLetterSelectGroup = gameGroup.getDownLetterSelectGroup();
        DownLetterObject downLetterObject = downLetterObjects.get(gameGroup.getUpLetterSelectGroup().getSelectedSum());
        float scale = gameGroup.getAdJustScale();
        float objectWidth = downLetterSelectGroup.getLetterWidth() * scale;
        float objectHeight = downLetterSelectGroup.getLetterHeight() * scale;
        // The letter panel is centred on the stage at the page's scale. The tile's left edge is
        // the panel's left edge plus column × (tile width + scaled gap). Example: stage 720, panel
        // 600, scale 1, tile 80, gap 10, column 2 gives 360 − 300 + 2 × 90 = 240, so the tile
        // centre x is 280.
        float changeX = getWidth() / 2 - downLetterSelectGroup.getWidth() * scale / 2 + downLetterObject.getColumn() * (objectWidth + downLetterSelectGroup.offsetX * scale);
        float changeY = gameGroup.getDownObjVec(downLetterObject).y;
        // The tile's diagonal is used so the square opening covers the whole rectangular tile, not
        // only its shorter side.
        float size = (float) Math.sqrt(objectWidth * objectWidth + objectHeight * objectHeight);
        float x = changeX + objectWidth / 2;
        float y = changeY + objectHeight / 2;
        NinePatch p = new NinePatch(Resource.menuAsset.findRegion("circle"), 3, 3, 3, 3);
        // These border sizes place a size × size middle square centred on (x, y). The left and
        // right borders fill the rest of the stage width around it.
        p.setLeftWidth(x - size / 2);
        p.setMiddleHeight(size);
        p.setMiddleWidth(size);
        p.setRightWidth(getWidth() - size - p.getLeftWidth());
        p.setBottomHeight(y - size / 2);
        p.setTopHeight(getMainGame().getWorldHeight() - p.getBottomHeight() - size / 2);
        circle = new Image(p);
        addActor(circle);
        // Only the first guide zooms in: it starts at 5× around the tile centre and shrinks to
        // normal over 0.3 s.
        if (isFirst) {
            circle.setOrigin(x, y);
            circle.setScale(5);
            circle.addAction(Actions.scaleTo(1, 1, 0.3f));
        }
        // With touches disabled on the overlay, taps fall through to the tile under the opening.
        circle.setTouchable(Touchable.disabled);

        // The hand skeleton is read from the asset manager, so it must already be loaded before
        // this runs.
        SkeletonData skeletonData = (SkeletonData) Resource.getAssetManager().get("animation/hand.json");
        final MySpineStatus status = new MySpineStatus(skeletonData);
        final SkeletonRenderer ren = new SkeletonRenderer();
        hand = new MySpineActor(ren, status);
        addActor(hand);
        hand.setPosition(x, y);
        hand.getAnimationState().setAnimation(0, "animation", true);

        // Adding the current page's logo panel to the stage takes it out of its old parent and
        // puts it last, so it draws above the overlay.
        addActor(getGameGroup().getLogoPanel());
    }

    /**
     * Builds the three pages at −W, 0 and W, where W is the world width. The last argument of init
     * is the page's id (1 = previous, 2 = current, 3 = next), as later read through getGroupId.
     */
    public void initGameGroup() {
        gameGroup = new GameGroup(getMainGame());
        nextGroup = new GameGroup(getMainGame());
        beforeGroup = new GameGroup(getMainGame());
        gameGroup.setPosition(0, 0);
        nextGroup.setPosition(getMainGame().getWorldWidth(), 0);
        beforeGroup.setPosition(-getMainGame().getWorldWidth(), 0);
        gameGroup.init(logo, this, 2);
        // In daily-challenge mode the neighbour pages are created and placed but get no logo, and
        // no swipe listener is ever added.
        if (!isDailyChallenge) {
            nextGroup.init(getNextLogo(logo), this, 3);
            beforeGroup.init(getBeforeLogo(logo), this, 1);
        }

        gamePane = new Group();
        gamePane.setSize(getWidth(), getHeight());
        gamePane.addActor(gameGroup);
        gamePane.addActor(nextGroup);
        gamePane.addActor(beforeGroup);
        addActor(gamePane);

        gameGroups = new ArrayList<>();
        gameGroups.add(gameGroup);
        gameGroups.add(nextGroup);
        gameGroups.add(beforeGroup);
    }

    /**
     * True while a drag is moving the pages. It is cleared only after the settle animation in
     * addGameGroupAction finishes, and is read through isPan().
     */
    private boolean isPan;


    public void addScrollListener() {
        gamePane.addListener(new ClickListener() {
            private float downX;
            private float currentX;
            private boolean canDrag;
            private float deltaX;

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                super.touchDragged(event, x, y, pointer);
                // While the current page reports getActive, drags are ignored completely.
                if (gameGroup.getActive()) {
                    return;
                }

                if (gameGroup != null) {
                    gameGroup.isSelectedOver();
                }

                // Dragging starts only after the finger has moved more than 10 px from the
                // touch-down point. checkCanDrag then resets downX and currentX to that point, so
                // those first 10 px never move the pages and the release distance is measured from
                // where dragging began.
                if (!canDrag) {
                    checkCanDrag(x, y);
                    return;
                }

                // deltaX keeps only the most recent per-event step. touchUp uses its sign as the
                // direction the finger was last travelling.
                deltaX = x - currentX;
                currentX = x;
                moveGameGroup(deltaX);
                isPan = true;
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // No swipe while the page's touches are off (first-start guide, answer check, win).
                if (switchDisable) return false;
                // Each new touch starts undragged and measures from its own down point.
                canDrag = false;
                downX = x;
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                // moveM is half the world width. Example with W = 720, so moveM = 360: releasing
                // 200 px right of the drag start while still moving right goes to the previous
                // page, and 100 px snaps back. Beyond 360 px the page turns whatever the last step
                // was. An exact ±360 falls into the second branch and snaps back.
                float moveDelta = x - downX;
                float moveM = getMainGame().getWorldWidth() / 2;
                if (Math.abs(moveDelta) < moveM) {
                    if (deltaX > 0.5f && x - downX > 120) {
                        moveRight();
                    } else if (deltaX < -0.5f && x - downX < -120) {
                        moveLeft();
                    } else {
                        // Snap-back call (type 0): the pages return to −W, 0 and W and no roles
                        // change.
                        addGameGroupAction(-getMainGame().getWorldWidth(), 0, getMainGame().getWorldWidth(), 0);
                    }
                } else {
                    if (moveDelta > 0) {
                        if (moveDelta > moveM)
                            moveRight();
                        else
                            addGameGroupAction(-getMainGame().getWorldWidth(), 0, getMainGame().getWorldWidth(), 0);
                    } else {
                        if (moveDelta < -moveM)
                            moveLeft();
                        else
                            addGameGroupAction(-getMainGame().getWorldWidth(), 0, getMainGame().getWorldWidth(), 0);

                    }
                }


            }

            private void checkCanDrag(float x, float y) {
                if (Math.abs(x - downX) > 10) {
                    canDrag = true;
                    downX = x;
                    currentX = x;
                }
            }
        });
    }

    /**
     * The finger moved left, so the pages slide left and the next page becomes current.
     */
    private void moveLeft() {
        addGameGroupAction(-getMainGame().getWorldWidth() * 2, -getMainGame().getWorldWidth(), 0, 2);
    }

    /**
     * The finger moved right, so the pages slide right and the previous page becomes current.
     */
    private void moveRight() {
        addGameGroupAction(0, getMainGame().getWorldWidth(), getMainGame().getWorldWidth() * 2, 1);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }

    /**
     * Frees the current logo's assets, looks up the challenge record for the selected year, month
     * and day, and starts that record's pending logo.
     */
    public void nextChallengeLogo() {
        gameUpMenuGroup.setVisible(true);
        Resource.unloadLogo(logo);
        DailyChallengeData dailyChallengeData = DailyChallengeUtil.getDailyChallengeData(GameConfig.getSelectYear(), GameConfig.getSelectMonth(), GameConfig.getSelectDay(), getMainGame().getCsv());
        nextGame(csv.getDailyLogo(dailyChallengeData.getTodoLogoId()));
    }

    public void goToNextGame(final boolean isWin) {
        // Resetting nextGone allows gotoNextLogo to run once for this transition.
        nextGone = false;
        if (!isWin) {
            gotoNextLogo(false);
            return;
        }
        gameGroup.closeAction();


        logo = gameGroup.getLogo();
        final Logo nextLogo = getNextLogo(logo);
        // A null next logo ends the sequence and returns the player to the package list.
        if (nextLogo == null) {
            getMainGame().goToPackageList();
            return;
        }

        // adShow records whether an interstitial was shown. Input stays paused until nextGame's
        // delayed task calls resumeInput.
        FilesUtils.adShow = isWin ? MainGame.showInterstitial(false, 700, null) : false;
        MainGame.pauseInput();
        // After 0.5 s, if an ad was shown, a ResumeAdGroup named "blackLayer" is centred on the
        // stage, and its callback continues to the next logo. gotoNextLogo later finds and removes
        // it by that name.
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                if (FilesUtils.adShow) {

                    ResumeAdGroup resumeAdGroup = new ResumeAdGroup();
                    resumeAdGroup.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
                    resumeAdGroup.setName("blackLayer");
                    addActor(resumeAdGroup);
                    resumeAdGroup.start(new ResumeAdGroup.Lis() {
                        @Override
                        public void doAct() {
                            gotoNextLogo(isWin);
                        }
                    });

                } else {
                    gotoNextLogo(isWin);
                }
            }
        }, 0.5f);

    }

    /**
     * Guards gotoNextLogo so the transition happens at most once per goToNextGame call, even if it
     * is reached from both the ad callback and another path.
     */
    private boolean nextGone = false;

    private void gotoNextLogo(boolean isWin) {
        gameUpMenuGroup.setVisible(true);
        // The mask is removed before the nextGone check, so a repeated call still clears it.
        Actor mask = this.getRoot().findActor("blackLayer");
        if (mask != null) {
            mask.remove();
        }
        if (nextGone)
            return;
        nextGone = true;
        logo = gameGroup.getLogo();
        Logo nextLogo = getNextLogo(logo);
        if (nextLogo == null) {
            getMainGame().goToPackageList();
            return;
        }
        nextGame(nextLogo);
    }

    /**
     * Resets the success panel's colour and scale and hides it. It then re-initialises all three
     * pages around the given logo, puts them back at 0, W and −W, and slides the menu in.
     */
    private void nextGame(final Logo logo) {
        AndroidGame.doodleHelper.showBanner(true);
        this.logo = logo;
        rightGroup.setColor(0, 0, 0, 1);
        rightGroup.setScale(1);
        rightGroup.setVisible(false);
        gameGroup.init(logo, this, 2);
        gameGroup.setTouchEnable();
        gameGroup.setVisible(true);
        if (!isDailyChallenge) {
            nextGroup.init(getNextLogo(logo), this, 3);
            beforeGroup.init(getBeforeLogo(logo), this, 1);
        }
        gameGroup.setPosition(0, 0);
        nextGroup.setPosition(getMainGame().getWorldWidth(), 0);
        beforeGroup.setPosition(-getMainGame().getWorldWidth(), 0);
        addUpMenuAction();
        gameGroup.showAction();
        // After 0.2 s, input resumes, undoing MainGame.pauseInput from goToNextGame, and the hint
        // or super-hint guide opens if still pending.
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                MainGame.resumeInput();
                if (!FilesUtils.isIsFirstStart() && FilesUtils.isFirstHintGuide()) {
                    addHintGuide(getGameGroup());
                } else if (FilesUtils.getSuperHintNum() > 0 && FilesUtils.isFirstSuperHintGuide()) {
                    addSuperHintGuide(getGameGroup());
                }
            }
        }, 0.2f);
    }

    /**
     * Rebinds the three role fields from the ids. Any id other than 1 or 2 is taken as the next
     * page, and logo follows whichever page is now current.
     */
    private void resetGroups() {
        for (int i = 0; i < gameGroups.size(); i++) {
            if (gameGroups.get(i).getGroupId() == 1) {
                beforeGroup = gameGroups.get(i);
            } else if (gameGroups.get(i).getGroupId() == 2) {
                gameGroup = gameGroups.get(i);
            } else {
                nextGroup = gameGroups.get(i);
            }
        }

        if (gameGroup != null) {
            logo = gameGroup.getLogo();
        }
    }

    public void setGoingToWin(boolean goingToWin) {
        this.goingToWin = goingToWin;
    }

    public boolean isGoingToWin() {
        return goingToWin;
    }

    public void showRightGroup() {
        // Moves the current page's logo panel into the gameGroup field's page before filling the
        // success panel from that page.
        gameGroup.addActor(getGameGroup().getLogoPanel());
        rightGroup.initPos();
        rightGroup.init(getGameGroup().getLogo(), getGameGroup(), isDailyChallenge);
        rightGroup.setVisible(true);
        goingToWin = false;
    }

    /**
     * Moves the three pages as a carousel and, for a completed swipe, reassigns group ids. Type 1
     * (moveRight) slides to 0, W and 2W, type 2 (moveLeft) to -2W, -W and 0, and type 0 snaps back
     * to -W, 0 and W. With W = 720, moveRight targets 0, 720 and 1440.
     */
    public void addGameGroupAction(float beforeX, float currentX, float nextX, int type) {
        // group ids: 1 = previous page, 2 = current page, 3 = next page
        GameGroup before = null;
        GameGroup next = null;
        GameGroup current = null;
        // Finds each role by id and makes all three pages visible, so a page hidden earlier shows
        // during the slide.
        for (int i = 0; i < gameGroups.size(); i++) {
            if (gameGroups.get(i).getGroupId() == 1) {
                before = gameGroups.get(i);
            } else if (gameGroups.get(i).getGroupId() == 2) {
                current = gameGroups.get(i);
            } else if (gameGroups.get(i).getGroupId() == 3) {
                next = gameGroups.get(i);
            }
            gameGroups.get(i).setVisible(true);

        }
        // All three pages slide to their targets over 0.2 s, the same length as the first delay
        // below.
        before.addAction(Actions.sequence(Actions.moveTo(beforeX, 0, 0.2f)));
        current.addAction(Actions.sequence(Actions.moveTo(currentX, 0, 0.2f)));
        next.addAction(Actions.sequence(Actions.moveTo(nextX, 0, 0.2f)));
        // Type 1: the old previous page becomes current and the old current becomes next. The old
        // next page, now off-screen, is reused as the new previous page: it gets the logo before
        // the new current one and is placed at −W. Its old logo is captured before init so the
        // right assets are unloaded.
        if (type == 1) {
            Logo unloadedLogo = next.getLogo();
            final Logo newCurrentLogo = before.getLogo();
            before.setGroupId(2);
            current.setGroupId(3);
            current.setLetterVisibleFalse();
            next.init(getBeforeLogo(newCurrentLogo), this, 1);
            next.setPosition(-getMainGame().getWorldWidth(), 0);
            Resource.unloadLogo(unloadedLogo);
        } else if (type == 2) {
            Logo unloadedLogo = before.getLogo();
            final Logo newCurrentLogo = next.getLogo();
            current.setGroupId(1);
            current.setLetterVisibleFalse();
            next.setGroupId(2);
            before.init(getNextLogo(newCurrentLogo), this, 3);
            before.setPosition(getMainGame().getWorldWidth(), 0);
            Resource.unloadLogo(unloadedLogo);
        }

        // Copies for the anonymous Runnable, which can only capture effectively final locals.
        GameGroup finalBefore = before;
        GameGroup finalNext = next;
        // Once the slide ends, the new current page plays its show animation. After another 0.2 s,
        // isPan is cleared and resetGroups rebinds the fields. Until then, the fields still point
        // at the old roles.
        addAction(Actions.sequence(Actions.delay(0.2f), Actions.run(new Runnable() {
            @Override
            public void run() {
                if (type == 1) {
                    finalBefore.addPageShowAction(false);
                } else if (type == 2) {
                    finalNext.addPageShowAction(false);
                }
            }
        }), Actions.delay(0.2f), Actions.run(new Runnable() {
            @Override
            public void run() {
                isPan = false;
                resetGroups();
            }
        })));
    }

    /**
     * Clearing pending actions lets a new drag take over from wherever a settle animation left the
     * pages. All three shift by the same dx, so their W spacing is kept.
     */
    public void moveGameGroup(float dx) {
        nextGroup.setVisible(true);
        beforeGroup.setVisible(true);
        beforeGroup.clearActions();
        gameGroup.clearActions();
        nextGroup.clearActions();
        gameGroup.setVisible(true);
        gameGroup.setX(gameGroup.getX() + dx);
        nextGroup.setX(nextGroup.getX() + dx);
        beforeGroup.setX(beforeGroup.getX() + dx);
    }

    public void showRewardGroup() {
        getRewardGroup = new GetRewardGroup(getMainGame(), this);
        addActor(getRewardGroup);
        MainGame.soundPlayer.playsound("audio/sound/reward.ogg");
        getRewardGroup.addShowAction();
    }

    public void showClueGroup(final int clueType) {
        clueGroup = new ClueGroup(getMainGame());
        clueGroup.setName("ClueGroup");
        // Clue type 3 selects logo.clue, and any other type selects clue2. The "ClueGroup" name
        // lets keyDown find and close this dialog.
        String mClue = clueType == 3 ? logo.clue : logo.clue2;
        clueGroup.init(mClue, logo, this);
        clueGroup.setVisible(true);
        addActor(clueGroup);

    }

    public void showLogoDialog(Logo logo) {
        // The dialog is withheld only when it is not the first start, the hint guide is still
        // pending, and the logo is not yet cleared.
        if (FilesUtils.isIsFirstStart() || (!FilesUtils.isFirstHintGuide() || FilesUtils.isLogoClear(logo, csv.getGameType(logo.packageId)))) {
            logoDialog = new LogoDialog(getMainGame());
            logoDialog.init(logo);
            addActor(logoDialog);
        }
    }

    public void showHintDialog() {
        FreeHIntDialog freeHIntDialog = new FreeHIntDialog(getMainGame(), this);
        freeHIntDialog.setVisible(true);
        addActor(freeHIntDialog);
    }

    /**
     * Looks up the page that currently holds id 2, so it reflects a swipe right away. The
     * gameGroup field only catches up once resetGroups runs.
     */
    public GameGroup getGameGroup() {
        for (int i = 0; i < gameGroups.size(); i++) {
            if (gameGroups.get(i).getGroupId() == 2) {
                return gameGroups.get(i);
            }
        }
        return gameGroup;
    }

    @Override
    public boolean keyDown(int keyCode) {

        // While an actor named "circleLayer" exists, every key is ignored.
        if (this.getRoot().findActor("circleLayer") != null) {
            return false;
        }

        if (super.keyDown(keyCode)) return false;
        // BACK or ESC closes the topmost known dialog in a fixed order: rate, store, free hint,
        // tip, clue. A visible unlock panel swallows the key. Only with none of these open does it
        // leave the screen. The method returns false on every path.
        if (keyCode == Input.Keys.BACK || keyCode == Input.Keys.ESCAPE) {
            Actor rate = this.getRoot().findActor("RateGroup");
            if (rate != null) {
                ((RateGroup) rate).getRatePaneGroup().addCloseAction();
                return false;
            }

            if (getStoreGroup() != null && getStoreGroup().isVisible() == true) {
                getStoreGroup().close();
                return false;
            }

            Actor freeHint = this.getRoot().findActor("freeHint");
            if (freeHint != null) {
                ((FreeHIntDialog) freeHint).close();
                return false;
            }

            Actor tipGroup = this.getRoot().findActor("TipGroup");
            if (tipGroup != null && tipGroup.isVisible()) {
                ((TipGroup) tipGroup).close();
                return false;
            }

            Actor clue = this.getRoot().findActor("ClueGroup");
            if (clue != null && clue.isVisible()) {
                ((ClueGroup) clue).close();
                return false;
            }

            Actor unlock = this.getRoot().findActor("unLockLevelGroup");
            if (unlock != null && unlock.isVisible()) {
                return false;
            }

            back();
        }
        return false;
    }

    /**
     * In level mode, a completed success panel with no unlock panel yet is closed, and 0.4 s later
     * the level-unlock panel for the package opens instead of leaving. Otherwise the panel is
     * closed, and either the daily-unlock panel opens once (its flag is cleared) or the player
     * returns to the logo list.
     */
    private void back() {
        if (!isDailyChallenge) {
            if (rightGroup != null && rightGroup.isVisible()) {
                if (rightGroup.getComple()) {
                    if (unLockLevelGroup == null) {
                        closeSucGroup();
                        Timer.schedule(new Timer.Task() {
                            @Override
                            public void run() {
                                showLevelUnLock(logo.packageId);
                            }
                        }, 0.4f);
                        return;
                    }
                }
                closeSucGroup();
            }
            if (GameConfig.isIsUnlockDaily()) {
                MainGame.soundPlayer.playsound("audio/sound/pass.ogg");
                showUnlockDailyChallengeGroup();
                GameConfig.setIsUnlockDaily(false);
            } else {
                getMainGame().goToLogoList(logo.packageId);
                // This local shadows the field: the quit event logs the current page's logo, while
                // the cleared check reads the field.
                Logo logo = getGameGroup().getLogo();
                if (!FilesUtils.isLogoClear(this.logo, GameConfig.gameType)) {
                    FlurryManager.flurryLog_level_quit(logo, GameConfig.getSelectedPackIndex());
                }
            }

        } else {
            // Daily mode logs the quit for the selected day and returns to the daily-challenge
            // screen.
            FlurryManager.flurryLog_daily_quit(GameConfig.getFlurryDayIndex());
            getMainGame().goToDailyChallenge(false);
        }
    }

    @Override
    public void dispose() {
        // Unloads each page's logo, the logo after the page holding id 3, and the logo after the
        // gameGroup field's logo.
        super.dispose();
        for (int i = 0; i < gameGroups.size(); i++) {
            GameGroup gameGroup = gameGroups.get(i);
            Resource.unloadLogo(gameGroup.getLogo());
            if (gameGroup.getGroupId() == 3) {
                Resource.unloadLogo(getNextLogo(gameGroup.getLogo()));
            }
        }
        Resource.unloadLogo(getNextLogo(gameGroup.getLogo()));
    }

    public boolean isDailyChallenge() {
        return isDailyChallenge;
    }

    @Override
    public GameUpMenuGroup getGameUpMenuGroup() {
        return gameUpMenuGroup;
    }

    public void setSwitchDisable(boolean disable) {
        switchDisable = disable;
    }

    public boolean isPan() {
        return isPan;
    }

    public Pool<UpLetterGroup> getUpLetterGroupPool() {
        return upLetterGroupPool;
    }

    public Pool<DownLetterObject> getDownLetterGroupPool() {
        return downLetterGroupPool;
    }

    public void showRate() {
        RateGroup rateGroup = new RateGroup(getMainGame());
        addActor(rateGroup);
        rateGroup.getRatePaneGroup().addShowAction();
    }

    public boolean getIsLogoClue(Logo logo, int clueType) {
        // Daily mode checks the clue flag in the record for the selected date. Level mode checks
        // it under the game type of the logo's package.
        if (isDailyChallenge) {
            return DailyChallengeUtil.getIsLogoClue(logo.logoId, GameConfig.getSelectYear(), GameConfig.getSelectMonth(), GameConfig.getSelectDay(), clueType);
        } else {
            return FilesUtils.getIsLogoClue(csv.getGameType(logo.packageId), logo.logoId, clueType);
        }
    }

    private ArrayList<Logo> logoList;

    /**
     * logoOrder acts as a 1-based position, so the entry at index logoOrder is the following logo.
     * Example, list size 10: logoOrder 3 gives index 3 (the fourth entry), and logoOrder 10 wraps
     * to index 0. Returns null for a null logo or list, or for an empty list.
     */
    public Logo getNextLogo(Logo logo) {
        if (logo == null) {
            return null;
        }
        if (logoList == null) {
            return null;
        }
        Logo nextLogo = null;
        int logoIndex = logo.logoOrder;
        if (logoIndex < logoList.size()) {
            nextLogo = logoList.get(logoIndex);
        } else if (logoList.size() > 0) {
            nextLogo = logoList.get(0);
        }
        return nextLogo;
    }

    /**
     * Index logoOrder − 2 is the preceding logo, and logoOrder 1 or lower wraps to the last entry.
     * Example, list size 10: logoOrder 5 gives index 3, and logoOrder 1 gives index 9. Unlike
     * getNextLogo, there is no null check on logoList.
     */
    public Logo getBeforeLogo(Logo logo) {
        if (logo == null) {
            return logo;
        }
        int logoIndex = logo.logoOrder;
        if (logoIndex > 1) {
            return logoList.get(logoIndex - 2);
        } else {
            return logoList.get(logoList.size() - 1);
        }
    }

    @Override
    public void draw() {
        super.draw();
    }

    /**
     * Removes only the first entry with a matching logoId. Because the neighbour lookups index by
     * logoOrder, removing an entry changes which logo those indices reach.
     */
    public void resetLogoList(Logo logo) {
        for (int i = 0; i < logoList.size(); i++) {
            if (logoList.get(i).logoId == logo.logoId) {
                logoList.remove(i);
                break;
            }
        }
    }

    @Override
    public void closeAction() {
        // Slides the menu up so its bottom sits on the stage's top edge, closes the current page,
        // and removes the spotlight, hand and hint-guide actors.
        super.closeAction();
        gameUpMenuGroup.clearActions();
        gameUpMenuGroup.addAction(Actions.moveToAligned(getWidth() / 2, getHeight(), Align.bottom, 0.2f));
        gameGroup.clearActions();
        gameGroup.closeAction();
        if (circle != null)
            circle.remove();
        if (hand != null)
            hand.remove();
        removeHintGuid();
    }

    @Override
    public void showAction() {
        super.showAction();
        gameUpMenuGroup.clearActions();
        gameUpMenuGroup.setBgVisible();
        // Slides the menu down to 14 below the top with a swingOut overshoot. initPos places it
        // above the top edge as the starting point.
        gameUpMenuGroup.addAction(Actions.moveToAligned(getWidth() / 2, getHeight() - 14, Align.top, 0.3f, Interpolation.swingOut));
        gameGroup.showAction();
    }

    public void closeSucGroup() {
        rightGroup.clearActions();
        rightGroup.closeAction();
    }

    public void showLevelUnLock(int lastPack) {
        // The unlock panel is created once and reused. back() also checks it for null, so the
        // delayed unlock happens only the first time.
        if (unLockLevelGroup == null) {
            unLockLevelGroup = new UnLockLevelGroup(getMainGame(), lastPack, gameGroup);
            addActor(unLockLevelGroup);
        }
        MainGame.soundPlayer.playsound("audio/sound/levelComplete.ogg");
        unLockLevelGroup.showAction();
    }

    @Override
    public void initPos() {
        super.initPos();
        gameUpMenuGroup.setPosition(getWidth() / 2, getHeight(), Align.bottom);
        gameGroup.initPos();
    }

    private Image arr;
    private MyShadowLabel lab;
    private Image bg;
    private ButtonGroup bnt;

    public void addHintGuide(GameGroup gameGroup) {
        // Skipped in level mode once this logo is cleared. Daily mode always proceeds past this
        // check.
        if(!isDailyChallenge && FilesUtils.isLogoClear(logo,csv.getGameType(logo.packageId))) {
            return;
        }
        if (circle != null)
            circle.remove();
        if (hand != null)
            hand.remove();
        if (gameGroup == null) {
            return;
        }
        if (gameGroup.getUpLetterSelectGroup().getSelectedSum() >= gameGroup.getAnswerLength())
            return;
        float scale = gameGroup.getAdJustScale();
        // The spotlight box is the 100 × 107 hint icon at page scale plus 20 of padding, plus 25
        // more when the scale is not 1. At scale 1 the box is 120 × 127, so the diagonal is about
        // 174.7. The centre is (icon x + 70, icon y + 53.5).
        float width = 100 * scale + 20;
        float height = 107 * scale + 20;
        if (scale != 1) {
            height += 25;
            width += 25;
        }
        float x = gameGroup.getHintIconVec().x + 10, y = gameGroup.getHintIconVec().y - 10;
        if (scale != 1) {
            y += 10;
        }

        float size = (float) Math.sqrt(width * width + height * height);
        float ax = x + width / 2, ay = y + height / 2;

        NinePatch p = new NinePatch(Resource.menuAsset.findRegion("circle_black"), 3, 3, 3, 3);
        p.setLeftWidth(ax - size / 2);
        p.setMiddleHeight(size);
        p.setMiddleWidth(size);
        p.setRightWidth(getWidth() - size - p.getLeftWidth());
        p.setBottomHeight(ay - size / 2);
        p.setTopHeight(getMainGame().getWorldHeight() - p.getBottomHeight() - size / 2);
        circle = new Image(p);
        circle.setColor(0, 0, 0, 0.7f);
        circle.setOrigin(ax, ay);
        circle.setScale(5);
        circle.addAction(Actions.scaleTo(1, 1, 0.3f));
        circle.setTouchable(Touchable.disabled);
        addActor(circle);

        // The layout stacks upward: the arrow's bottom is 150 above the box corner, the panel sits
        // on the arrow's top, the button is 60 up inside the panel, and the label is 70 above the
        // button.
        arr = new Image(Resource.menuAsset.findRegion("jiantou"));
        addActor(arr);
        arr.setPosition(x + 40, y + 150, Align.bottom);

        bg = new Image(new NinePatch(Resource.menuAsset.findRegion("game_logo_bg"), 42, 41, 39, 60));
        addActor(bg);
        bg.setSize(670, 380);
        bg.setPosition(getWidth() / 2, arr.getY(Align.top), Align.bottom);

        bnt = new ButtonGroup(getMainGame(), "blue", "Got it", 48);
        addActor(bnt);
        bnt.setSize(486, 108);
        bnt.setPosition(getWidth() / 2, bg.getY(Align.bottom) + 60, Align.bottom);

        ShadowLabel.LabelStyle labelStyle = new ShadowLabel.LabelStyle();
        labelStyle.font = Resource.roman.getFont();
        labelStyle.fontColor = Color.valueOf("#2d2d2d");
        lab = new MyShadowLabel("If you get stuck try tapping Magnifying Glass", labelStyle);
        lab.setFontScale(0.72f);
        lab.setSize(lab.getPrefWidth(), lab.getPrefHeight());
        lab.setWrap(true);
        lab.setAlignment(Align.center);
        lab.setWidth(450);
        addActor(lab);
        lab.setPosition(getWidth() / 2, bnt.getY(Align.top) + 70, Align.bottom);

        // The guide stays until "Got it" is tapped. That clears the persisted flag, so the guide
        // is not offered again, and removes the overlay.
        bnt.addListener(new ButtonListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                FilesUtils.setFirstHintGuide(false);
                removeHintGuid();
            }
        });

    }

    public void addSuperHintGuide(GameGroup gameGroup) {
        // Unlike addHintGuide, there is no daily-mode exemption: the cleared check always uses the
        // package's level game type.
        if(FilesUtils.isLogoClear(logo,csv.getGameType(logo.packageId))) {
            return;
        }
        if (circle != null)
            circle.remove();
        if (hand != null)
            hand.remove();
        if (gameGroup == null) {
            return;
        }
        if (gameGroup.getUpLetterSelectGroup().getSelectedSum() >= gameGroup.getAnswerLength())
            return;
        // Records that this guide has started before any overlay is built.
        FilesUtils.setSuperHintGuideStart(true);
        float x = gameGroup.getSuperHintIconVec().x, y = gameGroup.getSuperHintIconVec().y;

        // The opening has a fixed size that does not depend on the page scale, and it is centred
        // directly on the super-hint icon.
        float size = (float) Math.sqrt(75737);

        NinePatch p = new NinePatch(Resource.menuAsset.findRegion("circle_black"), 3, 3, 3, 3);
        p.setLeftWidth(x - size / 2);
        p.setMiddleHeight(size);
        p.setMiddleWidth(size);
        p.setRightWidth(getWidth()- size - p.getLeftWidth());
        p.setBottomHeight(y - size / 2);
        p.setTopHeight(getMainGame().getWorldHeight()- p.getBottomHeight() - size / 2);
        circle = new Image(p);
        circle.setColor(0,0,0,0.7f);
        circle.setOrigin(x, y);
        circle.setScale(5);
        circle.addAction(Actions.scaleTo(1,1, 0.3f));
        circle.setTouchable(Touchable.disabled);
        addActor(circle);

        arr = new Image(Resource.menuAsset.findRegion("jiantou"));
        addActor(arr);

        bg = new Image(new NinePatch(Resource.menuAsset.findRegion("game_logo_bg"),42,41,39,60));
        addActor(bg);
        bg.setSize(670,380);

        bnt = new ButtonGroup(getMainGame(),"blue","Got it",48);
        addActor(bnt);
        bnt.setSize(486,108);

        ShadowLabel.LabelStyle labelStyle = new ShadowLabel.LabelStyle();
        labelStyle.font = Resource.roman.getFont();
        labelStyle.fontColor = Color.valueOf("#2d2d2d");
        lab = new MyShadowLabel("You can use it for free and get tips for multiple letters at once!", labelStyle);
        lab.setFontScale(0.72f);
        lab.setSize(lab.getPrefWidth(), lab.getPrefHeight());
        lab.setWrap(true);
        lab.setAlignment(Align.center);
        lab.setWidth(500);
        addActor(lab);
        bnt.addListener(new ButtonListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                FilesUtils.setFirstSuperHintGuide(false);
                removeHintGuid();

            }
        });
        // Positions are set only after all actors exist. The arrow sits 148 above the icon, and
        // the panel, button and label stack as in addHintGuide.
        arr.setPosition(x, y + 128 + 20, Align.bottom);
        bg.setPosition(getWidth() / 2, arr.getY(Align.top), Align.bottom);
        bnt.setPosition(getWidth() / 2, bg.getY(Align.bottom) + 60, Align.bottom);
        lab.setPosition(getWidth() / 2, bnt.getY(Align.top) + 70, Align.bottom);
    }

    /**
     * Removes the spotlight and the guide actors but leaves the fields set, and does not remove
     * the hand.
     */
    public void removeHintGuid() {
        if (circle != null) {
            circle.remove();
        }
        if (arr != null) {
            arr.remove();
        }
        if (lab != null) {
            lab.remove();
        }
        if (bg != null) {
            bg.remove();
        }
        if (bnt != null) {
            bnt.remove();
        }
    }

    public void updateGameMenuHintsNum() {
        // Does nothing while the current page has no game menu.
        if (gameGroup.getGameMenuGroup() == null)
            return;
        gameGroup.getGameMenuGroup().updateHintsNum();
    }

    public boolean isHintGuideShow() {
        // arr is assigned by either hint guide and never set back to null, so after the first
        // guide is built this returns false for the rest of the stage's life.
        return arr == null;
    }

}
