/*
 * Lays out a calendar for the selected month and keeps one selected day, which drives the progress
 * panel and the Play button below the grid. The constructor can first move the selection, then
 * builds the title, mark, day cells and Play. It calls selectDay last, so every actor it uses
 * already exists. Play opens the daily game on the selected day's first unsolved logo. Back closes
 * the store first, then the reward pane, and only then leaves for the main menu.
 */
package com.jalnetor.game.stage;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.jalnetor.game.GameConfig;
import com.jalnetor.game.MainGame;
import com.jalnetor.game.Resource.Resource;
import com.jalnetor.game.actor.ButtonGroup;
import com.jalnetor.game.actor.game.DailyProcessGroup;
import com.jalnetor.game.actor.menu.dialog.PaneGroup;
import com.jalnetor.game.data.DailyChallengeData;
import com.jalnetor.game.stage.base.BaseStage;
import com.jalnetor.game.util.DailyChallengeUtil;
import com.jalnetor.game.util.listener.SoundButtonListener;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Locale;

/**
 * The selected date's month as a grid of days: solved days green, later days than today grey and
 * closed. Below it the selected day's logos and its Play button. A day finished just before shows
 * its reward.
 */
public class DailyChallengeStage extends BaseStage {
    /**
     * The cell side and the spacing in world units. The grid is seven cells wide, centred on the
     * world width.
     */
    private static final float CELL = 88, GAP = 8;
    private Group content;
    private Group[] days;
    private Image selectMark;
    private DailyProcessGroup processGroup;
    private ButtonGroup play;
    private PaneGroup rewardPane;

    public DailyChallengeStage(MainGame mainGame, Viewport viewport) {
        super(mainGame, viewport);
        // When the config asks for it, DailyChallengeUtil's own year, month and day are selected
        // before the selected month is read. The grid treats that same date as today.
        if (GameConfig.isNeedInitSelect()) {
            DailyChallengeUtil.select(DailyChallengeUtil.year, DailyChallengeUtil.month, DailyChallengeUtil.day);
        }
        float width = mainGame.getWorldWidth();
        Image bg = new Image(new NinePatch(Resource.bgRegion, 4, 4, 0, 0));
        bg.setSize(width, mainGame.getWorldHeight());
        addActor(bg);
        addGameUpMenu(new Runnable() {
            @Override
            public void run() {
                getMainGame().goToMainMenuScreen();
            }
        });

        content = new Group();
        addActor(content);
        int year = GameConfig.getSelectYear();
        int month = GameConfig.getSelectMonth();
        // month is 1-based here, hence month - 1 for both the name array and the Calendar. US
        // month names keep the title in English on every device.
        Label title = newLabel(new DateFormatSymbols(Locale.US).getMonths()[month - 1] + " " + year, Color.WHITE, 0.5f);
        title.setSize(title.getPrefWidth(), title.getPrefHeight());
        title.setPosition(width / 2, gameUpMenuGroup.getY() - 10, Align.top);
        content.addActor(title);

        // Added before the day cells so it is drawn behind them. At 14 units larger than a cell,
        // it shows a 7-unit orange border around the selected day.
        selectMark = new Image(new NinePatch(Resource.menuAsset.findRegion("number_button"), 16, 16, 19, 19));
        selectMark.setSize(CELL + 14, CELL + 14);
        selectMark.setColor(Color.ORANGE);
        content.addActor(selectMark);

        Calendar calendar = Calendar.getInstance();
        // clear() drops the time and other fields, so getActualMaximum sees only the chosen year
        // and month; a 30-day month gives 30 cells.
        calendar.clear();
        calendar.set(year, month - 1, 1);
        days = new Group[calendar.getActualMaximum(Calendar.DAY_OF_MONTH)];
        // Days are compared by getDayIndex, so a cell is open when its index is at most today's.
        int today = DailyChallengeUtil.getDayIndex(DailyChallengeUtil.year, DailyChallengeUtil.month, DailyChallengeUtil.day);
        for (int i = 0; i < days.length; i++) {
            days[i] = newDay(year, month, i + 1, DailyChallengeUtil.getDayIndex(year, month, i + 1) <= today);
            // The column i % 7 runs from -3.5 to 2.5 cell steps around the centre, and the row i /
            // 7 counts down from the title. Day 1 always starts the first column, whatever its
            // weekday. For example, day 9 (i = 8) gets x = width/2 - 2.5*96 + 4 = width/2 - 236
            // and y = title.getY() - 20 - 2*96.
            days[i].setPosition(width / 2 + (i % 7 - 3.5f) * (CELL + GAP) + GAP / 2, title.getY() - 20 - (i / 7 + 1) * (CELL + GAP));
            content.addActor(days[i]);
        }

        play = new ButtonGroup(mainGame, "blue", "Play", 48);
        play.setSize(300, 108);
        play.setPosition(width / 2, 160, Align.bottom);
        play.addListener(new SoundButtonListener() {
            @Override
            public void clickEffect() {
                // The selection is read at tap time, so Play uses whichever day selectDay chose
                // last.
                DailyChallengeData data = DailyChallengeUtil.getDailyChallengeData(GameConfig.getSelectYear(), GameConfig.getSelectMonth(), GameConfig.getSelectDay(), getMainGame().getCsv());
                GameConfig.setSelectedPackIndex(0);
                // getTodoLogoId falls back to the last logo when all are solved, but selectDay
                // hides Play for a finished day.
                getMainGame().showDailyGameStage(getMainGame().getCsv().getDailyLogo(data.getTodoLogoId()));
            }
        });
        content.addActor(play);
        selectDay(GameConfig.getSelectDay());

        if (GameConfig.isShowDailyTW()) {
            showReward();
        }
    }

    private Label newLabel(String text, Color color, float scale) {
        Label label = new Label(text, new Label.LabelStyle(Resource.bold.getFont(), color));
        label.setFontScale(scale);
        label.setAlignment(Align.center);
        return label;
    }

    private Group newDay(int year, int month, final int day, boolean open) {
        Group cell = new Group();
        cell.setSize(CELL, CELL);
        cell.setOrigin(Align.center);
        cell.setName("day" + day);
        Image bg = new Image(new NinePatch(Resource.menuAsset.findRegion("number_button"), 16, 16, 19, 19));
        bg.setSize(CELL, CELL);
        if (!open) {
            bg.setColor(Color.GRAY);
        } else if (DailyChallengeUtil.getDailyChallengeData(year, month, day, getMainGame().getCsv()).isDone()) {
            bg.setColor(Color.GREEN);
        }
        cell.addActor(bg);
        Label label = newLabel("" + day, Color.valueOf("#333333"), 0.35f);
        label.setSize(CELL, CELL);
        cell.addActor(label);
        if (open) {
            cell.addListener(new SoundButtonListener() {
                @Override
                public void clickEffect() {
                    selectDay(day);
                }
            });
        } else {
            // Closed days get no listener and ignore touches, so selectDay is reached only for
            // open days.
            cell.setTouchable(Touchable.disabled);
        }
        return cell;
    }

    /**
     * Makes the day of the shown month the one the daily game plays; a finished day has no Play.
     */
    private void selectDay(int day) {
        int year = GameConfig.getSelectYear();
        int month = GameConfig.getSelectMonth();
        DailyChallengeUtil.select(year, month, day);
        // day must be from 1 to the month's length, or the array lookup throws. The mark is
        // centred on that day's cell.
        selectMark.setPosition(days[day - 1].getX(Align.center), days[day - 1].getY(Align.center), Align.center);
        // The panel is rebuilt on every selection instead of being updated. The old one is removed
        // first, so only one is on screen.
        if (processGroup != null) {
            processGroup.remove();
        }
        processGroup = new DailyProcessGroup(getMainGame());
        processGroup.init(year, month, day);
        // Placed 50 units above the top edge of Play, so it follows any change to Play's position.
        processGroup.setPosition(getMainGame().getWorldWidth() / 2, play.getY(Align.top) + 50, Align.bottom);
        content.addActor(processGroup);
        play.setVisible(!DailyChallengeUtil.getDailyChallengeData(year, month, day, getMainGame().getCsv()).isDone());
    }

    private void showReward() {
        // Cleared before anything is shown, so the reward appears once even if the stage is built
        // again.
        GameConfig.setShowDailyTW(false);
        MainGame.soundPlayer.playsound("audio/sound/reward.ogg");
        final Group notice = new Group();
        // The mask sits in the same group as the pane, so removing notice on close takes both
        // away.
        PaneGroup.addMask(notice);
        rewardPane = new PaneGroup(560, 340, "Daily Challenge", new Runnable() {
            @Override
            public void run() {
                notice.remove();
            }
        });
        rewardPane.addText("Complete!\n+" + GameConfig.getDailyReward() + " hints", 0.4f, 150);
        notice.addActor(rewardPane);
        rewardPane.addShowAction();
        addActor(notice);
    }

    @Override
    public void initPos() {
        // Content starts transparent so that showAction can fade it in; addGameUpAction moves the
        // top menu separately.
        content.getColor().a = 0;
    }

    @Override
    public void showAction() {
        addGameUpAction();
        content.addAction(Actions.fadeIn(0.3f));
    }

    @Override
    public void closeAction() {
        // Slides the top menu up to the stage height, off screen, while the content fades out.
        gameUpMenuGroup.addAction(Actions.moveTo(0, getHeight(), 0.2f));
        content.addAction(Actions.fadeOut(0.3f));
    }

    @Override
    public boolean keyDown(int keyCode) {
        // When the base class handles the key, nothing more happens here.
        if (super.keyDown(keyCode)) return false;
        if (keyCode == Keys.BACK || keyCode == Keys.ESCAPE) {
            if (getStoreGroup() != null && getStoreGroup().isVisible()) {
                getStoreGroup().close();
            } else if (rewardPane != null && rewardPane.getStage() != null) {
                rewardPane.addCloseAction();
            } else {
                getMainGame().goToMainMenuScreen();
            }
        }
        return false;
    }
}
