/*
 * Builds a masked stats pane once and rebuilds its single label's text from FilesUtils and the csv
 * on every open. Closing shrinks the pane, then only hides the group, so it can be opened again.
 */
package com.jalnetor.game.actor.menu.dialog;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.jalnetor.game.MainGame;
import com.jalnetor.game.actor.base.BaseGroup;
import com.jalnetor.game.data.Csv;
import com.jalnetor.game.util.FilesUtils;
import com.jalnetor.game.util.GameType;

/**
 * The player's level and points, and per game type the cleared logos and packages.
 */
public class StatsGroup extends BaseGroup {
    /**
     * Indexed by GameType.id, so the names must follow the ids 0 to 2 in this order.
     */
    private static final String[] TYPE_NAMES = {"Level", "Extra", "Expert"};
    private PaneGroup pane;
    private Label label;

    public StatsGroup(MainGame mainGame) {
        super(mainGame);
        PaneGroup.addMask(this);
        pane = new PaneGroup(640, 560, "Stats", new Runnable() {
            @Override
            public void run() {
                setVisible(false);
            }
        });
        addActor(pane);
        label = pane.addText("", 0.3f, 260);
    }

    public void open() {
        Csv csv = getMainGame().getCsv();
        StringBuilder text = new StringBuilder();
        text.append("Player level: ").append(FilesUtils.getPlayerLevel())
                .append("\nPoints: ").append(FilesUtils.getPlayerExps());
        for (GameType type : GameType.values()) {
            // A blank line comes before the level entry and single line breaks before the others.
            // Each type prints cleared/total logos and cleared/total packs, for example "Level:
            // 12/300 logos, 1/20 packs".
            text.append(type == GameType.level ? "\n\n" : "\n").append(TYPE_NAMES[type.id]).append(": ")
                    .append(FilesUtils.getLogoClearNumber(type)).append("/").append(csv.getLogoList(type).size()).append(" logos, ")
                    .append(FilesUtils.getClearPackageNum(type)).append("/").append(csv.getPackageNum(type)).append(" packs");
        }
        label.setText(text);
        // Text is set before the group becomes visible, so the pop never shows stale figures.
        setVisible(true);
        pane.addShowAction();
    }

    public void close() {
        pane.addCloseAction();
    }
}
