/*
 * A dialog built on ClueGroup with a message, a Close button and a "Watch video" button placed 170
 * above the pane's bottom. A completed video adds one hint to the save and refreshes both hint
 * counts the stage shows.
 */
package com.jalnetor.game.actor.game;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.jalnetor.game.MainGame;
import com.jalnetor.game.manager.AndroidGame;
import com.jalnetor.game.stage.GameStage;
import com.jalnetor.game.util.FilesUtils;
import com.jalnetor.game.util.listener.SoundButtonListener;

/**
 * Opens when a prop costs more hints than the player has: a rewarded video gives 1 hint.
 */
public class FreeHIntDialog extends ClueGroup {

    public FreeHIntDialog(MainGame mainGame, final GameStage gameStage) {
        super(mainGame);
        setName("freeHint");
        build("Not enough hints!\nWatch a video to get 1 free hint.", "Close");
        addButton("Watch video", pane.getY() + 170).addListener(new SoundButtonListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // With no video loaded, the stage shows its ad notice and the dialog stays open.
                if (!AndroidGame.isVideoReady()) {
                    gameStage.showAdTip();
                    return;
                }
                // The dialog closes before the video starts, so the reward callback runs with the
                // dialog already gone.
                close();
                AndroidGame.showVideoAds(new Runnable() {
                    @Override
                    public void run() {
                        // Stores the hint first, so the two refresh calls after it read the new
                        // total.
                        FilesUtils.addHintNum(1);
                        MainGame.soundPlayer.playsound("audio/sound/reward.ogg");
                        gameStage.getGameUpMenuGroup().updateMenu();
                        gameStage.updateGameMenuHintsNum();
                    }
                }, null, 1);
            }
        });
    }
}
