/*
 * Covers the whole world with a dimmed backdrop, centres a 620x460 pane on it, and places wrapped
 * text near the pane's top and a close button near its bottom. init shows a clue with an "OK"
 * button; subclasses can call build and addButton with their own text, and close simply removes
 * the group.
 */
package com.jalnetor.game.actor.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ShadowLabel;
import com.badlogic.gdx.utils.Align;
import com.jalnetor.game.GameConfig;
import com.jalnetor.game.MainGame;
import com.jalnetor.game.Resource.Resource;
import com.jalnetor.game.actor.ButtonGroup;
import com.jalnetor.game.actor.MyShadowLabel;
import com.jalnetor.game.actor.base.BaseGroup;
import com.jalnetor.game.data.Logo;
import com.jalnetor.game.stage.GameStage;
import com.jalnetor.game.util.listener.SoundButtonListener;

/**
 * A dimmed screen with a pane showing a text and a button that closes it: here the logo's clue.
 */
public class ClueGroup extends BaseGroup {
    protected Image pane;

    public ClueGroup(MainGame mainGame) {
        super(mainGame);
    }

    public void init(String clue, Logo logo, GameStage gameStage) {
        build(clue, "OK");
    }

    protected void build(String text, String closeText) {
        // Sized to the world first, since the backdrop and every centred position below come from
        // this size.
        setSize(getMainGame().getWorldWidth(), getMainGame().getWorldHeight());
        Image black = new Image(new NinePatch(Resource.menuAsset.findRegion("bg_white"), 4, 4, 4, 4));
        // A white nine-patch tinted black at the configured alpha gives the dimming.
        black.setColor(0, 0, 0, GameConfig.dialogBgAlpha);
        black.setSize(getWidth(), getHeight());
        addActor(black);
        // The insets keep the pane's edges from stretching when it is sized to 620x460.
        pane = new Image(new NinePatch(Resource.menuAsset.findRegion("game_logo_bg"), 42, 41, 39, 60));
        pane.setSize(620, 460);
        pane.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        addActor(pane);
        ShadowLabel.LabelStyle style = new ShadowLabel.LabelStyle();
        style.font = Resource.roman.getFont();
        style.fontColor = Color.valueOf("#2d2d2d");
        MyShadowLabel label = new MyShadowLabel(text, style);
        label.setFontScale(0.72f);
        label.setWrap(true);
        label.setAlignment(Align.center);
        label.setSize(520, 160);
        // Text top sits 50 below the pane top and button bottom 50 above the pane bottom: in a
        // 720x1280 world the pane spans y 410 to 870, the text box 660 to 820 and the 100-high
        // button 460 to 560.
        label.setPosition(getWidth() / 2, pane.getY(Align.top) - 50, Align.top);
        addActor(label);
        addButton(closeText, pane.getY() + 50).addListener(new SoundButtonListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                close();
            }
        });
    }

    /**
     * Centred horizontally with its bottom at y, and returned so the caller can attach its
     * listener.
     */
    protected ButtonGroup addButton(String text, float y) {
        ButtonGroup button = new ButtonGroup(getMainGame(), "blue", text, 48);
        button.setSize(400, 100);
        button.setPosition(getWidth() / 2, y, Align.bottom);
        addActor(button);
        return button;
    }

    /**
     * Overridable, and the button from build calls it, so subclasses can run their own closing
     * step.
     */
    public void close() {
        remove();
    }
}
