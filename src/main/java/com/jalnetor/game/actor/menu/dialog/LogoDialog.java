/*
 * init builds a pane without a title or text, fits the logo picture into a 540x210 box above the
 * OK button and shows it. OK and the close icon both just detach the dialog.
 */
package com.jalnetor.game.actor.menu.dialog;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.jalnetor.game.MainGame;
import com.jalnetor.game.Resource.Resource;
import com.jalnetor.game.data.Logo;
import com.jalnetor.game.util.FilesUtils;

/**
 * The logo picture enlarged, the answer picture once the logo is cleared.
 */
public class LogoDialog extends DialogGroup {

    public LogoDialog(MainGame mainGame) {
        super(mainGame);
    }

    public void init(Logo logo) {
        Runnable close = new Runnable() {
            @Override
            public void run() {
                remove();
            }
        };
        initPane("", "", close);
        // Whether the logo is cleared, judged with the game type of its package, decides which
        // picture Resource.getLogo returns.
        Image picture = new Image(Resource.getLogo(logo, FilesUtils.isLogoClear(logo, getMainGame().getCsv().getGameType(logo.packageId))));
        // Keeps the aspect ratio and can scale up or down. A 600x150 picture gives min(0.9, 1.4) =
        // 0.9, so it shows at 540x135; a 200x100 picture gives 2.1, so 420x210.
        float scale = Math.min(540 / picture.getWidth(), 210 / picture.getHeight());
        picture.setSize(picture.getWidth() * scale, picture.getHeight() * scale);
        picture.setPosition(pane.getWidth() / 2, 255, Align.center);
        pane.addActor(picture);
        addButton("OK", pane.getWidth() / 2, close);
        addShowAction();
    }
}
