/*
 * Builds the main menu screen and runs its entry and exit animations. init clears the stage and
 * then adds the background, a looping icon animation, the Spine logo, the settings and stats
 * buttons, the central menu group and two hidden dialogs. It places the logo and menu in
 * proportion to the stage height. addShowPageAction, showAction and initPos play the entry
 * animations, and closeAction plays the exit animation; all but addShowPageAction override hooks
 * from BaseStage. Back or Escape closes the topmost open dialog, checking rate, then settings,
 * then stats, and quits the app when none is open.
 */
package com.jalnetor.game.stage;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.esotericsoftware.spine.attachments.AtlasAttachmentLoader;
import com.jalnetor.game.MainGame;
import com.jalnetor.game.Resource.Resource;
import com.jalnetor.game.actor.CImageButton;
import com.jalnetor.game.actor.base.AniActor;
import com.jalnetor.game.actor.menu.MainMenuGroup;
import com.jalnetor.game.actor.menu.dialog.RateGroup;
import com.jalnetor.game.actor.menu.dialog.SettingGroup;
import com.jalnetor.game.actor.menu.dialog.StatsGroup;
import com.jalnetor.game.stage.base.BaseStage;
import com.jalnetor.game.util.DailyChallengeUtil;
import com.jalnetor.game.util.FilesUtils;
import com.jalnetor.game.util.listener.SoundButtonListener;
import com.spine.MySpineActor;
import com.spine.MySpineStatus;

public class MainMenuStage extends BaseStage {
    private AniActor iconAni;
    private MySpineActor logoImg;
    private CImageButton settingImg;
    private CImageButton cupImg;
    private int extraHeight;
    private MainMenuGroup mainMenuGroup;
    private RateGroup rateGroup;
    private StatsGroup statsGroup;
    private SettingGroup settingGroup;

    public MainMenuStage(MainGame mainGame, Viewport viewport) {
        super(mainGame, viewport);
        // This runs after the stage exists and before init, so every actor init builds takes its
        // regions from whatever Resource still holds after the unload.
        Resource.unloadAllPacks();
        init();
    }

    public void init() {
        // Stage.clear removes all actors, actions and listeners from the root, so calling init
        // again rebuilds the screen instead of stacking a second copy.
        clear();
        // The NinePatch keeps a 4-pixel column fixed on the left and right and stretches
        // everything else, so the region can fill the whole world size.
        Image bgImg = new Image(new NinePatch(Resource.bgRegion, 4, 4, 0, 0));
        bgImg.setSize(getMainGame().getWorldWidth(), getMainGame().getWorldHeight());
        addActor(bgImg);

        iconAni = new AniActor("icon", 1f);
        addActor(iconAni);
        iconAni.getState().setAnimation(0, "animation", true);

        // The logo skeleton is read from animation/logo.json, and its attachments are resolved in
        // the Resource.loading atlas.
        SkeletonJson json = new SkeletonJson(new AtlasAttachmentLoader(Resource.loading));
        SkeletonData skeletonData = json.readSkeletonData(Gdx.files.internal("animation/logo.json"));
        MySpineStatus status = new MySpineStatus(skeletonData);
        SkeletonRenderer skeletonRenderer = new SkeletonRenderer();
        logoImg = new MySpineActor(skeletonRenderer, status);
        logoImg.setSize(518, 381);
        logoImg.setOrigin(Align.center);
        addActor(logoImg);
        // The intro plays once with loop false, and the listener below switches to the looping
        // "animation4" when it completes.
        logoImg.getAnimationState().setAnimation(0, "animation", false);
        logoImg.getAnimationState().addListener(new AnimationState.AnimationStateAdapter() {
            @Override
            public void complete(AnimationState.TrackEntry entry) {
                super.complete(entry);
                // A looping track fires complete at the end of every cycle, so the listener
                // removes itself before starting the loop; otherwise each cycle would restart
                // "animation4".
                logoImg.getAnimationState().clearListeners();
                logoImg.getAnimationState().setAnimation(0, "animation4", true);
            }
        });
        settingImg = new CImageButton(new TextureRegion(Resource.menuAsset.getTextureAtlas().findRegion("setting")));
        // Both buttons sit 15 units below the top edge, the settings button at x 13 and the stats
        // button at x 106.
        settingImg.setPosition(13, getMainGame().getWorldHeight() - 15 - settingImg.getHeight());
        addActor(settingImg);
        cupImg = new CImageButton(new TextureRegion(Resource.menuAsset.getTextureAtlas().findRegion("cup")));
        cupImg.setPosition(106, getMainGame().getWorldHeight() - 15 - cupImg.getHeight());
        addActor(cupImg);

        mainMenuGroup = new MainMenuGroup(getMainGame());
        // Only x is set here; the menu is positioned again once the logo is placed.
        mainMenuGroup.setX(getMainGame().getWorldWidth() / 2f);
        addActor(mainMenuGroup);

        statsGroup = new StatsGroup(getMainGame());
        addActor(statsGroup);
        // The dialogs start hidden and are opened only by the button listeners below.
        statsGroup.setVisible(false);

        settingGroup = new SettingGroup(getMainGame(), this);
        addActor(settingGroup);
        settingGroup.setVisible(false);

        cupImg.addListener(new SoundButtonListener() {
            @Override
            public void clickEffect() {
                super.clickEffect();
                statsGroup.open();
            }
        });

        settingImg.addListener(new SoundButtonListener() {
            @Override
            public void clickEffect() {
                super.clickEffect();
                settingGroup.open();
            }
        });

        extraHeight = (int) (getMainGame().getWorldHeight() - 184 - 323 - mainMenuGroup.getHeight() - settingImg.getHeight() - 152 - 208 - 237 - 8) / 3;
        // The logo's top sits 173/1280 of the stage height below the top, so the layout scales
        // from a 1280-tall design; at height 1280 the top is at 1107, and with the 381 height the
        // bottom is at 726.
        logoImg.setPosition(getWidth() / 2f, getHeight() - getHeight() * 173f / 1280, Align.top);
        // getY is the logo's bottom edge, so the menu's top sits 105/1280 of the height below it;
        // at height 1280 that puts it at 726 - 105 = 621.
        mainMenuGroup.setPosition(getWidth() / 2f, logoImg.getY() - getHeight() * 105f / 1280, Align.top);

        addShowPageAction();

        addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
            }
        });
        // On short screens, pull the menu up under the logo and shrink it if it still sits too low
        if (mainMenuGroup.getY() < 150) {
            // The menu's top goes 10 units below the logo's bottom.
            mainMenuGroup.setY(logoImg.getY(Align.bottom) - 10, Align.top);
            if (mainMenuGroup.getY() < 135) {
                mainMenuGroup.setOrigin(Align.top);
                // With the origin at the top, the scaled menu reaches down to (logoY - 10) -
                // (logoY - 150) = 140, so its bottom lands at y 140 whatever its height. This
                // branch is entered only when the menu is taller than logoY - 145, so the scale is
                // always below 1.
                mainMenuGroup.setScale((logoImg.getY() - 150) / mainMenuGroup.getHeight());
            }
        }
    }

    /**
     * Each button is cleared of running actions and pops from scale 0.2 up to 1.05 over 0.23 s,
     * then settles at 1.0 over 0.2 s, scaling around its centre.
     */
    public void addShowPageAction() {
        mainMenuGroup.addShowAction();

        settingImg.clearActions();
        settingImg.setOrigin(Align.center);
        settingImg.setScale(0.2f);
        settingImg.addAction(Actions.sequence(Actions.scaleTo(1.05f, 1.05f, 0.23f), Actions.scaleTo(1.0f, 1.0f, 0.2f)));
        cupImg.clearActions();
        cupImg.setOrigin(Align.center);
        cupImg.setScale(0.2f);
        cupImg.addAction(Actions.sequence(Actions.scaleTo(1.05f, 1.05f, 0.23f), Actions.scaleTo(1.0f, 1.0f, 0.2f)));
    }

    /**
     * A new RateGroup is built on each call, and the field keeps the latest one so keyDown can
     * close it. Its background is dimmed to alpha 0.3.
     */
    public void showRate() {
        rateGroup = new RateGroup(getMainGame());
        addActor(rateGroup);
        rateGroup.setVisible(true);
        rateGroup.getBlackBg().getColor().a = 0.3f;
        rateGroup.getRatePaneGroup().addShowAction();
    }

    public MainMenuGroup getMainMenuGroup() {
        return mainMenuGroup;
    }

    @Override
    public void act() {
        super.act();
    }

    public void dispose() {
        super.dispose();
    }

    /**
     * This does not call BaseStage.keyDown, so the buy-success handling there is skipped, and
     * every case returns false, so the key is never reported as handled.
     */
    @Override
    public boolean keyDown(int keyCode) {
        switch (keyCode) {
            case Keys.BACK:
            case Keys.ESCAPE:
                // The rate dialog is checked first as it is the last actor added and draws on top.
                // A RateGroup removed from the stage is skipped even if it is still marked
                // visible.
                if (rateGroup != null && rateGroup.isVisible() && rateGroup.getParent() != null) {
                    rateGroup.getRatePaneGroup().addCloseAction();
                } else if (settingGroup.isVisible()) {
                    settingGroup.close();
                } else if (statsGroup.isVisible()) {
                    statsGroup.close();
                } else {
                    // The first-start flag is cleared before the app quits.
                    FilesUtils.setIsFirstStart(false);
                    Gdx.app.exit();
                }
                break;
            case Keys.R:
                // Resets all saved progress: a developer's shortcut, so only with debug logging on
                if (Gdx.app.getLogLevel() == Application.LOG_DEBUG) {
                    FilesUtils.resetData();
                    DailyChallengeUtil.resetData();
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void closeAction() {
        super.closeAction();
        mainMenuGroup.clearActions();
        mainMenuGroup.closeAction();
        settingImg.clearActions();
        settingImg.addAction(Actions.sequence(Actions.moveToAligned(settingImg.getX(Align.center), getHeight(), Align.bottom, 0.2f), Actions.alpha(0.0f, 0.2f)));
        cupImg.clearActions();
        cupImg.addAction(Actions.sequence(Actions.moveToAligned(cupImg.getX(Align.center), getHeight(), Align.bottom, 0.2f), Actions.alpha(0.0f, 0.2f)));

        iconAni.clearActions();
        iconAni.addAction(Actions.moveToAligned(getWidth() / 2f, getHeight(), Align.bottom, 0.2f));
        logoImg.clearActions();
        logoImg.getAnimationState().setAnimation(0, "animation5", false);
    }

    @Override
    public void initPos() {
        super.initPos();
        // alpha(0) with no duration hides the buttons on the next act.
        settingImg.addAction(Actions.alpha(0));
        cupImg.addAction(Actions.alpha(0));
        mainMenuGroup.showAction();
    }

    @Override
    public void showAction() {
        super.showAction();
        // Both alpha actions act in the same frame. The instant one is added first, so it sets
        // alpha 0 before the 0.4 s fade records its starting value, and the buttons fade in from
        // fully transparent.
        settingImg.addAction(Actions.alpha(0));
        cupImg.addAction(Actions.alpha(0));
        mainMenuGroup.showAction();
        settingImg.addAction(Actions.sequence(Actions.alpha(1, 0.4f)));
        cupImg.addAction(Actions.sequence(Actions.alpha(1, 0.4f)));
    }
}
