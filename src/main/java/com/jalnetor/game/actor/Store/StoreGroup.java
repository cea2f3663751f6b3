/*
 * Shows the activity's hint packs in a pane, one button per pack in array order from top to
 * bottom, and a tap passes that pack's index to the billing handler. close plays the pane's
 * closing animation.
 */
package com.jalnetor.game.actor.Store;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Align;
import com.elneria.logo.common.DoodleActivity;
import com.elneria.logo.common.HintGoods;
import com.jalnetor.game.MainGame;
import com.jalnetor.game.actor.ButtonGroup;
import com.jalnetor.game.actor.base.BaseGroup;
import com.jalnetor.game.actor.menu.dialog.PaneGroup;
import com.jalnetor.game.manager.AndroidGame;
import com.jalnetor.game.stage.base.BaseStage;
import com.jalnetor.game.util.listener.SoundButtonListener;

/**
 * The hint packs the activity sells, one button each; a tap starts that purchase. A paid purchase
 * comes back through AndroidGame.billingSuccess.
 */
public class StoreGroup extends BaseGroup {
    private PaneGroup pane;

    public StoreGroup(MainGame mainGame, BaseStage stage) {
        super(mainGame);
        PaneGroup.addMask(this);
        // Gdx.app is cast to DoodleActivity, so the store needs the game to be running inside that
        // activity.
        HintGoods[] goods = ((DoodleActivity) Gdx.app).getGoods();
        // Height is 220 plus 125 per pack, so 3 packs give 595. The Runnable hides and removes the
        // whole store, mask included, not just the pane.
        pane = new PaneGroup(640, 220 + goods.length * 125, "Store", new Runnable() {
            @Override
            public void run() {
                setVisible(false);
                remove();
            }
        });
        addActor(pane);
        for (int i = 0; i < goods.length; i++) {
            // Copied into a final local so each listener keeps its own index.
            final int goodsId = i;
            ButtonGroup item = new ButtonGroup(mainGame, "blue", goods[i].getHint() + " hints  $" + goods[i].getPrice(), 40);
            item.setSize(520, 105);
            // Buttons are 105 high on a 125 pitch, leaving 20 px gaps, and rise from y = 80; with
            // 3 packs pack 0 sits at 330 and pack 2 at 80, so array order reads top to bottom.
            item.setPosition(pane.getWidth() / 2, 80 + (goods.length - 1 - i) * 125, Align.bottom);
            pane.addActor(item);
            item.addListener(new SoundButtonListener() {
                @Override
                public void clickEffect() {
                    AndroidGame.doodleHelper.billingHandler(goodsId);
                }
            });
        }
        pane.addShowAction();
    }

    public void close() {
        pane.addCloseAction();
    }
}
