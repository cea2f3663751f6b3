/*
 * Builds a masked settings pane that is hidden rather than removed on close, so the same instance
 * is reopened with open. Each switch row flips a stored FilesUtils flag and then redraws both
 * switch images from the stored flags. open also redraws them first, so the images follow the
 * saved values rather than the initial switch_on. The Rate Us button hands over to the stage's
 * showRate.
 */
package com.jalnetor.game.actor.menu.dialog;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.jalnetor.game.MainGame;
import com.jalnetor.game.Resource.Resource;
import com.jalnetor.game.actor.ButtonGroup;
import com.jalnetor.game.actor.base.BaseGroup;
import com.jalnetor.game.stage.MainMenuStage;
import com.jalnetor.game.util.FilesUtils;
import com.jalnetor.game.util.listener.SoundButtonListener;

/**
 * Sound and notification switches, saved at once, and an entry to the rate dialog.
 */
public class SettingGroup extends BaseGroup {
    private PaneGroup pane;
    private Image soundSwitch;
    private Image notiSwitch;

    public SettingGroup(MainGame mainGame, final MainMenuStage stage) {
        super(mainGame);
        PaneGroup.addMask(this);
        pane = new PaneGroup(620, 600, "Settings", new Runnable() {
            @Override
            public void run() {
                // Hides instead of removing, so open can show the same group again.
                setVisible(false);
            }
        });
        addActor(pane);
        soundSwitch = addSwitch("Sound", 400, new SoundButtonListener() {
            @Override
            public void clickEffect() {
                // Writes the opposite of the current stored flag, then passes the new value
                // straight to the sound player.
                FilesUtils.setSonud(!FilesUtils.isSoundOn);
                MainGame.soundPlayer.changesound(FilesUtils.isSoundOn);
                update();
            }
        });
        notiSwitch = addSwitch("Notifications", 280, new SoundButtonListener() {
            @Override
            public void clickEffect() {
                // Toggles the stored flag only; nothing else is told of the change here.
                FilesUtils.setNoti(!FilesUtils.isNoti);
                update();
            }
        });
        ButtonGroup rate = new ButtonGroup(mainGame, "blue", "Rate Us", 44);
        rate.setSize(400, 90);
        rate.setPosition(pane.getWidth() / 2, 80, Align.bottom);
        pane.addActor(rate);
        rate.addListener(new SoundButtonListener() {
            @Override
            public void clickEffect() {
                stage.showRate();
            }
        });
    }

    /**
     * A row with the name on the left and the switch on the right; a tap anywhere on it toggles.
     */
    private Image addSwitch(String name, float y, SoundButtonListener listener) {
        Group row = new Group();
        row.setSize(pane.getWidth() - 120, 90);
        row.setPosition(pane.getWidth() / 2, y, Align.center);
        row.setOrigin(Align.center);
        row.setTouchable(Touchable.enabled);
        // addText puts the label on the pane, and row.addActor below moves it into the row, where
        // its position becomes relative to the row.
        Label label = pane.addText(name, 0.42f, 0);
        // The width shrinks to the text so the left alignment puts the text's start at x 0.
        label.setWidth(label.getPrefWidth());
        label.setPosition(0, row.getHeight() / 2, Align.left);
        row.addActor(label);
        Image image = new Image(Resource.menuAsset.findRegion("switch_on"));
        // Starts as switch_on; update swaps the drawable to match the stored flags.
        image.setPosition(row.getWidth(), row.getHeight() / 2, Align.right);
        row.addActor(image);
        row.addListener(listener);
        pane.addActor(row);
        return image;
    }

    private void update() {
        // Both images are redrawn on every toggle, so each always matches its flag in FilesUtils.
        soundSwitch.setDrawable(new TextureRegionDrawable(Resource.menuAsset.findRegion(FilesUtils.isSoundOn ? "switch_on" : "switch_off")));
        notiSwitch.setDrawable(new TextureRegionDrawable(Resource.menuAsset.findRegion(FilesUtils.isNoti ? "switch_on" : "switch_off")));
    }

    public void open() {
        // update runs first so the pane pops in already showing the saved states.
        update();
        setVisible(true);
        pane.addShowAction();
    }

    public void close() {
        pane.addCloseAction();
    }
}
