/*
 * Builds one package's logo grid on demand. The constructor only calls the base class, so init
 * must run before the stage is shown, because initPos and the show and close actions use the
 * content group it creates. init loads the package atlas, collects and sorts the package's logos,
 * and lays out their tiles in a vertical scroll pane. A tap on a tile records the logo's index and
 * passes the sorted list on to the game stage. Disposing the stage unloads the package assets.
 */
package com.jalnetor.game.stage;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.jalnetor.game.GameConfig;
import com.jalnetor.game.MainGame;
import com.jalnetor.game.Resource.Resource;
import com.jalnetor.game.data.Csv;
import com.jalnetor.game.data.Logo;
import com.jalnetor.game.data.Package;
import com.jalnetor.game.manager.FlurryManager;
import com.jalnetor.game.stage.base.BaseStage;
import com.jalnetor.game.util.FilesUtils;
import com.jalnetor.game.util.listener.SoundButtonListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * One package's logos in logo order, four to a row, drawn from the package atlas. A solved logo
 * shows its answer picture and name. A tap plays the logo with the package's list.
 */
public class LogoListStage extends BaseStage {
    /**
     * The tile side and spacing: four tiles of 160 plus five gaps of 16 fill exactly 720 units.
     */
    private static final float SIZE = 160, GAP = 16;
    private Group content;

    public LogoListStage(MainGame mainGame, Viewport viewport) {
        super(mainGame, viewport);
    }

    /**
     * The package becomes the selected one; every caller passes false as the flag.
     */
    public void init(int packageId, boolean saveData) {
        Csv csv = getMainGame().getCsv();
        Package pack = csv.getPackage(packageId);
        // The package id, not a list position, is stored as the selected pack index. The game type
        // is set globally here, before newTile reads it.
        GameConfig.setSelectedPackIndex(packageId);
        GameConfig.gameType = pack.gameType;
        // The package is loaded before its atlas is fetched, from the local manager for local
        // packages and from the other manager otherwise. For package 3 at version 2, the atlas
        // name ends in package3-v2.atlas.
        Resource.loadPackage(packageId);
        TextureAtlas atlas = (Resource.isLocal(packageId) ? Resource.getAssetManagerLocal() : Resource.getAssetManager())
                .get(MainGame.getPrefix(packageId) + "package" + packageId + "-v" + pack.version + ".atlas", TextureAtlas.class);

        final ArrayList<Logo> logos = new ArrayList<Logo>();
        // Only this package's logos are kept from the table for its game type.
        for (Logo logo : csv.getLogoList(pack.gameType).values()) {
            if (logo.packageId == packageId) {
                logos.add(logo);
            }
        }
        // GameStage reads the list by logoOrder - 1.
        Collections.sort(logos, new Comparator<Logo>() {
            @Override
            public int compare(Logo a, Logo b) {
                return a.logoOrder - b.logoOrder;
            }
        });

        float width = getMainGame().getWorldWidth();
        Image bg = new Image(new NinePatch(Resource.bgRegion, 4, 4, 0, 0));
        bg.setSize(width, getMainGame().getWorldHeight());
        addActor(bg);
        addGameUpMenu(new Runnable() {
            @Override
            public void run() {
                getMainGame().goToPackageList();
            }
        });

        content = new Group();
        addActor(content);
        Label title = new Label(pack.name + "  " + FilesUtils.getPackageClearNumber(packageId) + "/" + pack.logoAmount,
                new Label.LabelStyle(Resource.bold.getFont(), Color.WHITE));
        title.setFontScale(0.45f);
        title.setSize(title.getPrefWidth(), title.getPrefHeight());
        title.setPosition(width / 2, gameUpMenuGroup.getY() - 10, Align.top);
        content.addActor(title);

        // Between the banner strip and the title; the pane stretches a shorter grid.
        float paneHeight = title.getY() - 10 - 105;
        Group grid = new Group();
        // Rows are ceil(n / 4). For example, 9 logos give 3 rows and 3 * 176 + 16 = 544 units, and
        // the grid uses the larger of that and paneHeight.
        grid.setSize(width, Math.max((logos.size() + 3) / 4 * (SIZE + GAP) + GAP, paneHeight));
        for (int i = 0; i < logos.size(); i++) {
            Group tile = newTile(logos.get(i), logos, atlas);
            // y counts down from the top of the grid, so the first row sits at the top. For
            // example, i = 5 lands in column 1 at x = 192, in row 1.
            tile.setPosition(GAP + i % 4 * (SIZE + GAP), grid.getHeight() - (i / 4 + 1) * (SIZE + GAP));
            grid.addActor(tile);
        }
        ScrollPane scrollPane = new ScrollPane(grid);
        // Vertical scrolling only.
        scrollPane.setScrollingDisabled(true, false);
        scrollPane.setBounds(0, 105, width, paneHeight);
        content.addActor(scrollPane);
    }

    private Group newTile(final Logo logo, final ArrayList<Logo> logos, TextureAtlas atlas) {
        // Solved state is checked with the global game type that init set, so init must set it
        // before building tiles.
        boolean solved = FilesUtils.isLogoClear(logo, GameConfig.gameType);
        Group tile = new Group();
        tile.setSize(SIZE, SIZE);
        tile.setOrigin(Align.center);
        tile.setName("logo" + logo.logoOrder);
        Image bg = new Image(new NinePatch(Resource.menuAsset.findRegion("bg_white"), 4, 4, 4, 4));
        bg.setSize(SIZE, SIZE);
        if (solved) {
            bg.setColor(0.6f, 0.9f, 0.6f, 1);
        }
        tile.addActor(bg);
        // The region name is the picture file name up to its first dot, so any extension is
        // dropped.
        Image pic = new Image(atlas.findRegion((solved ? logo.answerPic : logo.questionPic).split("\\.")[0]));
        pic.setScaling(Scaling.fit);
        // Solved tiles raise and shorten the picture by 24 units, leaving a strip at the bottom
        // for the answer label.
        pic.setBounds(16, solved ? 40 : 16, SIZE - 32, solved ? SIZE - 56 : SIZE - 32);
        tile.addActor(pic);
        if (solved) {
            Label answer = new Label(logo.answer, new Label.LabelStyle(Resource.bold.getFont(), Color.valueOf("#333333")));
            answer.setFontScale(0.25f);
            answer.setAlignment(Align.center);
            answer.setBounds(0, 6, SIZE, 34);
            tile.addActor(answer);
        }
        tile.addListener(new SoundButtonListener() {
            @Override
            public void clickEffect() {
                // On first start, the tap is also logged as guide step 2.
                if (FilesUtils.isIsFirstStart()) {
                    FlurryManager.flurryLog_guide_guide_step(2);
                }
                // The index is logoOrder - 1, which matches the logo's place in the sorted list
                // passed next.
                GameConfig.setSelectedLogoIndex(logo.logoOrder - 1, logo.packageId);
                getMainGame().showGameStage(logo, logos);
            }
        });
        return tile;
    }

    @Override
    public void initPos() {
        content.getColor().a = 0;
    }

    @Override
    public void showAction() {
        addGameUpAction();
        content.addAction(Actions.fadeIn(0.3f));
    }

    @Override
    public void closeAction() {
        gameUpMenuGroup.addAction(Actions.moveTo(0, getHeight(), 0.2f));
        content.addAction(Actions.fadeOut(0.3f));
    }

    @Override
    public boolean keyDown(int keyCode) {
        // Back closes a visible store first and only otherwise returns to the package list.
        if (super.keyDown(keyCode)) return false;
        if (keyCode == Keys.BACK || keyCode == Keys.ESCAPE) {
            if (getStoreGroup() != null && getStoreGroup().isVisible()) {
                getStoreGroup().close();
            } else {
                getMainGame().goToPackageList();
            }
        }
        return false;
    }

    @Override
    public void dispose() {
        // Unloads the package that init loaded, after the base class is disposed.
        super.dispose();
        Resource.unloadPack();
    }
}
