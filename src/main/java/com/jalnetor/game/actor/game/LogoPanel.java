/*
 * A 400 by 320 framed panel that holds one logo picture. init builds it and picks which picture of
 * the logo to load; changeLogoImg swaps to the answer picture at a win, and addLogoAni plays the
 * wrong-answer shake. Taps open the stage's logo dialog unless the panel is itself shown inside a
 * dialog.
 */
package com.jalnetor.game.actor.game;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Scaling;
import com.jalnetor.game.MainGame;
import com.jalnetor.game.Resource.Resource;
import com.jalnetor.game.actor.base.BaseGroup;
import com.jalnetor.game.data.Logo;
import com.jalnetor.game.stage.GameStage;
import com.jalnetor.game.util.FilesUtils;
import com.jalnetor.game.util.listener.SoundClickListener;

/**
 * The logo picture of the game page in a frame: the question picture, or the answer picture once
 * the logo is solved. A tap opens the logo dialog.
 */
public class LogoPanel extends BaseGroup {
    private GameStage gameStage;
    private Logo logo;
    private Image img;

    public LogoPanel(MainGame mainGame, GameStage gameStage) {
        super(mainGame);
        this.gameStage = gameStage;
    }

    /** isAnswer shows the answer picture; isDialog leaves out the tap. */
    public void init(Logo logo, boolean isAnswer, boolean isDialog) {
        this.logo = logo;
        setSize(400, 320);
        Image bg = new Image(new NinePatch(Resource.menuAsset.findRegion("game_logo_bg"), 42, 41, 39, 60));
        bg.setSize(getWidth(), getHeight());
        addActor(bg);
        img = new Image();
        // Fit keeps the picture's proportions inside the frame.
        img.setScaling(Scaling.fit);
        // The picture area is inset 30 on each side, 45 at the bottom and 30 at the top: 340 by
        // 245.
        img.setBounds(30, 45, getWidth() - 60, getHeight() - 75);
        addActor(img);
        // Outside the daily challenge a logo already cleared shows its answer picture. In the
        // daily challenge only isAnswer does.
        setImg(isAnswer || (!gameStage.isDailyChallenge() && FilesUtils.isLogoClear(logo, getMainGame().getCsv().getGameType(logo.packageId))));
        if (!isDialog) {
            addListener(new SoundClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    gameStage.showLogoDialog(LogoPanel.this.logo);
                }
            });
        }
    }

    private void setImg(boolean isAnswer) {
        Texture texture = Resource.getLogo(logo, isAnswer);
        // A null texture leaves the current drawable, which is empty when this runs from init.
        if (texture != null)
            img.setDrawable(new TextureRegionDrawable(new TextureRegion(texture)));
    }

    /** At a win: the answer picture. */
    public void changeLogoImg() {
        setImg(true);
    }

    /** A wrong answer shakes the picture. */
    public void addLogoAni() {
        // Moves −12, +24, −24, +12, for a net shift of zero over 0.24 s, so the panel ends where
        // it started.
        addAction(Actions.sequence(Actions.moveBy(-12, 0, 0.04f), Actions.moveBy(24, 0, 0.08f),
                Actions.moveBy(-24, 0, 0.08f), Actions.moveBy(12, 0, 0.04f)));
    }
}
