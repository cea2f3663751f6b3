/*
 * The top bar of a game page. init builds every child and must run before updateMenu, which writes
 * into the labels it creates. Its taps go to a GameUpMenuListener supplied at construction. The
 * labels read their numbers from FilesUtils each time updateMenu runs, so callers refresh the bar
 * after any change to hints, clears or points.
 */
package com.jalnetor.game.actor.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.jalnetor.game.MainGame;
import com.jalnetor.game.Resource.Resource;
import com.jalnetor.game.actor.base.BaseGroup;
import com.jalnetor.game.util.FilesUtils;
import com.jalnetor.game.util.listener.MClickListener;
import com.jalnetor.game.util.listener.SoundButtonListener;

/**
 * The top bar, as wide as the world: back button, an optional counter that switches between
 * cleared logos and points, the hint count and the store button.
 */
public class GameUpMenuGroup extends BaseGroup {
    private GameUpMenuListener listener;
    private Image bg;
    private Label hintLabel;
    private Label scoreLabel;
    /**
     * false shows cleared logos and true shows points; only updateScoreSwitch flips it.
     */
    private boolean showPoints;

    public GameUpMenuGroup(MainGame mainGame, GameUpMenuListener listener) {
        super(mainGame);
        this.listener = listener;
    }

    /**
     * showScore adds the tappable logos/points counter; backName is the back button's region.
     */
    public void init(boolean showScore, String backName) {
        // Drops the children of any earlier init, so the bar can be rebuilt without stacking
        // duplicate buttons.
        clear();
        setSize(getMainGame().getWorldWidth(), 80);
        bg = new Image(new NinePatch(Resource.menuAsset.findRegion("bg_white"), 4, 4, 4, 4));
        // The dimmed backing stays hidden until setBgVisible.
        bg.setColor(0, 0, 0, 0.25f);
        bg.setSize(getWidth(), getHeight());
        bg.setVisible(false);
        addActor(bg);

        // The back button is centred 60 from the left edge and the store button 60 from the right
        // edge.
        Image back = addButton(backName, 20 + 40);
        back.addListener(new SoundButtonListener() {
            @Override
            public void clickEffect() {
                listener.back();
            }
        });
        Image store = addButton("store", getWidth() - 20 - 40);
        store.addListener(new SoundButtonListener() {
            @Override
            public void clickEffect() {
                listener.showStoreGroup();
            }
        });
        Image hint = new Image(Resource.menuAsset.findRegion("fdj"));
        hint.setTouchable(Touchable.disabled);
        hint.setSize(56, 56);
        // The icon's left edge is 230 in from the right edge. With its 56 width it ends at 174,
        // which leaves a 10 gap before the hint label at 164.
        hint.setPosition(getWidth() - 230, getHeight() / 2, Align.left);
        addActor(hint);
        hintLabel = newLabel();
        if (showScore) {
            scoreLabel = newLabel();
            // newLabel turns touch off, so it is turned back on here for the counter's tap to
            // reach switchLogoNum.
            scoreLabel.setTouchable(Touchable.enabled);
            scoreLabel.addListener(new MClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    listener.switchLogoNum();
                }
            });
        }
        updateMenu();
    }

    /**
     * Centred vertically in the 80-high bar. The origin is centred so any scale effect grows from
     * the middle.
     */
    private Image addButton(String name, float centerX) {
        Image button = new Image(Resource.menuAsset.findRegion(name));
        button.setPosition(centerX, getHeight() / 2, Align.center);
        button.setOrigin(Align.center);
        addActor(button);
        return button;
    }

    private Label newLabel() {
        Label label = new Label("", new Label.LabelStyle(Resource.bold.getFont(), Color.WHITE));
        // The shared bold font is drawn at 40% size; labels take no taps unless a caller turns
        // touch back on.
        label.setFontScale(0.4f);
        label.setTouchable(Touchable.disabled);
        addActor(label);
        return label;
    }

    /**
     * Rereads the hint count and the counter from FilesUtils.
     */
    public void updateMenu() {
        hintLabel.setText(String.valueOf(FilesUtils.getHintNum()));
        // Sized to the preferred width before positioning, so the left-aligned hint count grows
        // rightward while the counter stays centred on width / 2 − 60.
        hintLabel.setSize(hintLabel.getPrefWidth(), hintLabel.getPrefHeight());
        hintLabel.setPosition(getWidth() - 164, getHeight() / 2, Align.left);
        if (scoreLabel != null) {
            scoreLabel.setText(showPoints ? FilesUtils.getPlayerExps() + " pts" : FilesUtils.getClearLogoAmount() + " logos");
            scoreLabel.setSize(scoreLabel.getPrefWidth(), scoreLabel.getPrefHeight());
            scoreLabel.setPosition(getWidth() / 2 - 60, getHeight() / 2, Align.center);
        }
    }

    public void updateScoreSwitch() {
        showPoints = !showPoints;
        updateMenu();
    }

    /**
     * A "+n" that rises from the hint count and fades.
     */
    public void addHintAction(int add) {
        // newLabel already adds the label to the bar, and the removeActor step detaches it once
        // its 0.6 s rise and fade end.
        final Label plus = newLabel();
        plus.setText("+" + add);
        plus.setSize(plus.getPrefWidth(), plus.getPrefHeight());
        // The bottom centre of the "+n" sits at the top centre of the hint count.
        plus.setPosition(hintLabel.getX(Align.center), hintLabel.getY(Align.top), Align.bottom);
        plus.addAction(Actions.sequence(Actions.parallel(Actions.moveBy(0, 40, 0.6f), Actions.fadeOut(0.6f)), Actions.removeActor()));
    }

    public void setBgVisible() {
        bg.setVisible(true);
    }

    public interface GameUpMenuListener {
        void back();

        void showStoreGroup();

        void switchLogoNum();
    }
}
