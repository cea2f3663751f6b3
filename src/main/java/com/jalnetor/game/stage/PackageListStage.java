/*
 * Lists every package except the one named public as tiles, and polls download state every frame.
 * The constructor builds the top menu and the cleared count before the grid, so logoNumGroup is
 * already placed when the pane height is derived from it. act compares each package's last seen
 * download info with the handler's current one, and replaces any tile whose request ended in fail
 * or cancel. One shared listener sends tile taps to the logo list and blocks them while the list
 * is scrolling.
 */
package com.jalnetor.game.stage;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.jalnetor.game.MainGame;
import com.jalnetor.game.Resource.Resource;
import com.jalnetor.game.actor.menu.PackageItemGroup;
import com.jalnetor.game.data.Csv;
import com.jalnetor.game.data.Package;
import com.jalnetor.game.stage.base.BaseStage;
import com.jalnetor.game.util.downloader.Downloader;
import com.jalnetor.game.util.downloader.PackageHandler;

import java.util.ArrayList;

/**
 * The packages as a scrolling grid of tiles, three to a row, under the top bar and the cleared
 * count. A tile whose download request fails is rebuilt, which puts it back in its download state.
 */
public class PackageListStage extends BaseStage {
    /**
     * Spacing added to each tile's own size to get the grid step.
     */
    private static final float GAP_X = 10, GAP_Y = 22;
    private ScrollPane scrollPane;
    /**
     * Tiles in display order: entry i has pack index i + 1, so resetItem can rebuild a tile in
     * place.
     */
    private ArrayList<PackageItemGroup> items = new ArrayList<PackageItemGroup>();
    // The last download request seen for each package id.
    private IntMap<Downloader.DownLoadInfo> requests = new IntMap<Downloader.DownLoadInfo>();

    private PackageItemGroup.PackageItemListener itemListener = new PackageItemGroup.PackageItemListener() {
        @Override
        public void selected(Package logoPackage, int index) {
            // index is ignored; only the package id goes to the logo list.
            getMainGame().goToLogoList(logoPackage.packageId);
        }

        @Override
        public void unlock(Package logoPackage) {
            // The "solve N" counter moves on to the next locked tile.
            for (PackageItemGroup item : items) {
                // Every tile is reset, not only the one that was unlocked.
                item.resetLock();
            }
        }

        @Override
        public boolean canSelect() {
            // A touch that ends a drag or a fling is not taken as a selection.
            return !scrollPane.isPanning() && !scrollPane.isFlinging();
        }

        @Override
        public void update() {
            // The unlock is saved after the tile's animation; unlock() then refreshes the locks.
        }
    };

    public PackageListStage(MainGame mainGame, Viewport viewport) {
        super(mainGame, viewport);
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
        initLogoNum();

        Csv csv = mainGame.getCsv();
        ArrayList<Package> packages = new ArrayList<Package>();
        // Ids run from 1 to getPackageSize and missing ids are skipped, so gaps in the ids leave
        // no gaps in the grid.
        for (int id = 1; id <= csv.getPackageSize(); id++) {
            Package pack = csv.getPackage(id);
            if (pack != null && !pack.name.equals("public")) {
                packages.add(pack);
            }
        }
        float itemWidth = PackageItemGroup.getPackageItemWidth() + GAP_X;
        float itemHeight = PackageItemGroup.getPackageItemHeight() + GAP_Y;
        // Between the banner strip and the cleared count; the pane stretches a shorter grid.
        float paneHeight = logoNumGroup.getY() - 10 - 105;
        Group grid = new Group();
        // Rows are ceil(n / 3); for example, 7 packages give 3 rows.
        grid.setSize(width, Math.max((packages.size() + 2) / 3 * itemHeight, paneHeight));
        for (int i = 0; i < packages.size(); i++) {
            PackageItemGroup item = new PackageItemGroup(mainGame, packages.get(i), itemListener);
            item.setPackIndex(i + 1);
            item.setName("package" + packages.get(i).packageId);
            // The column offset i % 3 - 1 is -1, 0 or 1 step from the centre, and tiles are
            // aligned by their top edge. GAP_Y / 2 pads above the first row, and i = 4 sits in the
            // centre column one step below the top row.
            item.setPosition(width / 2 + (i % 3 - 1) * itemWidth, grid.getHeight() - i / 3 * itemHeight - GAP_Y / 2, Align.top);
            grid.addActor(item);
            items.add(item);
        }
        scrollPane = new ScrollPane(grid);
        scrollPane.setScrollingDisabled(true, false);
        scrollPane.setBounds(0, 105, width, paneHeight);
        addActor(scrollPane);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // An index loop, so resetItem can replace entry i during the pass.
        for (int i = 0; i < items.size(); i++) {
            int id = items.get(i).getLogoPackage().packageId;
            Downloader.DownLoadInfo info = requests.get(id);
            // The info saved on an earlier frame is checked first; then the handler's current info
            // is stored for the next frame.
            if (info != null && (info.status == Downloader.DownLoadInfo.DownLoadStatus.fail
                    || info.status == Downloader.DownLoadInfo.DownLoadStatus.cancel)) {
                requests.remove(id);
                resetItem(i);
            }
            info = PackageHandler.getInstance().getDownInfo(id);
            if (info != null) {
                // A null from the handler keeps the previous entry.
                requests.put(id, info);
            }
        }
    }

    /**
     * A new tile reads its state again: unlocked and not downloaded shows the download sign.
     */
    private void resetItem(int i) {
        PackageItemGroup old = items.get(i);
        PackageItemGroup item = new PackageItemGroup(getMainGame(), old.getLogoPackage(), itemListener);
        item.setPackIndex(i + 1);
        item.setName(old.getName());
        // The new tile takes the old one's position and draw order. It is inserted right after the
        // old tile before that tile is removed, so the siblings keep their order.
        item.setPosition(old.getX(), old.getY());
        old.getParent().addActorAfter(old, item);
        old.remove();
        // items must be updated as well, or act and unlock would keep using the removed tile.
        items.set(i, item);
    }

    @Override
    public void initPos() {
        // Only the pane fades here; addGameUpAction and closeAction move the top menu separately.
        scrollPane.getColor().a = 0;
    }

    @Override
    public void showAction() {
        addGameUpAction();
        scrollPane.addAction(Actions.fadeIn(0.3f));
    }

    @Override
    public void closeAction() {
        gameUpMenuGroup.addAction(Actions.moveTo(0, getHeight(), 0.2f));
        scrollPane.addAction(Actions.fadeOut(0.3f));
    }

    @Override
    public boolean keyDown(int keyCode) {
        // A key the base class handles stops here.
        if (super.keyDown(keyCode)) return false;
        if (keyCode == Keys.BACK || keyCode == Keys.ESCAPE) {
            if (getStoreGroup() != null && getStoreGroup().isVisible()) {
                getStoreGroup().close();
            } else {
                getMainGame().goToMainMenuScreen();
            }
        }
        return false;
    }
}
