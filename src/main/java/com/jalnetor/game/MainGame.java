/*
 * Runs the libGDX game. create sets up input, resources, config and world size, then shows a
 * loading screen, and loadOver moves on to the main menu once loading is done. Screen changes go
 * through the current BaseScreen's end, with a target screen class and an argument list, and
 * setScreen records the class of the screen being left. Each frame clears the screen, draws a
 * full-size background, renders the current screen, draws a black banner strip while the helper
 * reports a banner, advances both asset managers and, while startDownLoading is set, steps a
 * downloader that fetches packs one by one by the id stored in FilesUtils.
 */
package com.jalnetor.game;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.jalnetor.game.Resource.Resource;
import com.jalnetor.game.assets.res.Res;
import com.jalnetor.game.data.Csv;
import com.jalnetor.game.data.Logo;
import com.jalnetor.game.data.Package;
import com.jalnetor.game.manager.AndroidGame;
import com.jalnetor.game.manager.DoodleHelper;
import com.jalnetor.game.screen.BaseScreen;
import com.jalnetor.game.screen.DailyChallengeScreen;
import com.jalnetor.game.screen.GameScreen;
import com.jalnetor.game.screen.LoadingScreen;
import com.jalnetor.game.screen.LogoListScreen;
import com.jalnetor.game.screen.MainMenuScreen;
import com.jalnetor.game.screen.PackageListScreen;
import com.jalnetor.game.util.DailyChallengeUtil;
import com.jalnetor.game.util.FilesUtils;
import com.jalnetor.game.util.SoundPlayer;
import com.jalnetor.game.util.downloader.Downloader;
import com.jalnetor.game.util.downloader.PackageHandler;

import java.util.ArrayList;

public class MainGame extends AndroidGame {
    public static int packNum;
    public PolygonSpriteBatch spriteBatch;
    public static SoundPlayer soundPlayer;

    public static float worldWidth, worldHeight;
    private static SkeletonRenderer skeletonRenderer;
    private static InputMultiplexer inputMultiplexer;

    private float scale;
    private Class preScreen;
    private NetWorkListener networkListener;
    public static String dailyPrefix = "image/daily/";
    private float bannerSize = 100;
    private Image image;
    NinePatch bannerBg;


    private boolean startDownLoading;
    private Downloader.DownLoadInfo downLoadInfo;
    private boolean downloading = false;
    Color batchColor = new Color();
    private Csv csv;


    public MainGame(DoodleHelper doodleHelper, NetWorkListener networkListener) {
        super(doodleHelper);
        this.networkListener = networkListener;
    }

    @Override
    public void create() {
        // The multiplexer is created first so that addInput and resumeInput always have a target.
        inputMultiplexer = new InputMultiplexer();
        Gdx.input.setInputProcessor(inputMultiplexer);

        FilesUtils.init();
        Resource.init();
        GameConfig.init();
        spriteBatch = new PolygonSpriteBatch();
        Gdx.input.setCatchBackKey(true);
        worldWidth = Res.FIX_WORLD_WIDTH;
        // The world width is fixed and the height follows the screen's aspect ratio; for example,
        // a fixed width of 720 on a 1080x1920 screen gives 720*1920/1080 = 1280.
        worldHeight = (worldWidth * Gdx.graphics.getHeight()) / Gdx.graphics.getWidth();
        // Screen pixels per world unit.
        scale = Gdx.graphics.getWidth() / Res.FIX_WORLD_WIDTH;

        setScreen(new LoadingScreen(this));

        // csv is still null here unless setCsv ran before create, because nothing in create
        // assigns it.
        DailyChallengeUtil.updateDaily(csv);

        if (Gdx.app.getType() != Application.ApplicationType.Desktop) {
            // A nine-patch of bgRegion with 4-pixel left and right and 1-pixel top and bottom
            // borders, stretched to the whole world in the next line.
            image = new Image(new NinePatch(new NinePatch(Resource.bgRegion, 4, 4, 1, 1)));
        } else {
            image = new Image(new NinePatch(new NinePatch(Resource.bgRegion, 4, 4, 1, 1)));
        }
        image.setSize(worldWidth, worldHeight);

        packNum = 8;
        // Any stored id of 6 or less, 0 included, becomes 7, so auto-download never starts below
        // pack 7.
        if(FilesUtils.getAutoDownLoadPackId() == 0 || FilesUtils.getAutoDownLoadPackId() <= 6) {
            FilesUtils.setAutoDownLoadPackId(7);
        }
        // With ABType -1 and oldUpdateNew set, the id goes back to 7 and the flag is cleared, so
        // this reset runs once.
        if(Configuration.ABType == -1 && Configuration.oldUpdateNew) {
            FilesUtils.setAutoDownLoadPackId(7);
            Configuration.oldUpdateNew = false;
        }
    }

    public void showAutoDown() {
        startDownLoading = false;
    }

    /**
     * Resources are marked finished before the SoundPlayer and the menu are built; bannerBg is
     * made afterwards from the menu atlas and stays null until then, which render checks for.
     */
    public void loadOver() {
        Resource.loadingFinished();
        soundPlayer = new SoundPlayer(false, FilesUtils.isSoundOn);

        goToMainMenuScreen();
        bannerBg = new NinePatch(Resource.menuAsset.getTextureAtlas().findRegion("bg_white"),4,4,4,4);
        bannerBg.setColor(new Color(0,0,0,1));
    }

    /**
     * With a null processor, all input is dropped until resumeInput or addInput restores the
     * multiplexer.
     */
    public static void pauseInput() {
        Gdx.input.setInputProcessor(null);
    }

    /**
     * Clears the multiplexer before adding, so only the newest processor gets input.
     */
    public static void addInput(InputProcessor inputProcessor) {
        inputMultiplexer.clear();
        inputMultiplexer.addProcessor(inputProcessor);
        resumeInput();
    }

    public static void resumeInput() {
        Gdx.input.setInputProcessor(inputMultiplexer);
    }

    /**
     * GameScreen receives false, the logo and sameLogos; showDailyGameStage sends true and the
     * logo, with no third element.
     */
    public void showGameStage(Logo logo, ArrayList<Logo> sameLogos) {
        Array<Object> args = new Array<>();
        args.add(false);
        args.add(logo);
        args.add(sameLogos);
        ((BaseScreen) getScreen()).end(GameScreen.class, args);
    }


    public void showDailyGameStage(Logo logo) {
        Array<Object> args = new Array<>();
        args.add(true);
        args.add(logo);
        ((BaseScreen) getScreen()).end(GameScreen.class, args);
    }

    /**
     * Sends index, false, false; the two-argument overload sends only index and isModeChanged.
     */
    public void goToLogoList(int index) {
        Array<Object> args = new Array<>();
        args.add(index);
        args.add(false);
        args.add(false);
        ((BaseScreen) getScreen()).end(LogoListScreen.class, args);
    }

    public void goToLogoList(int index, boolean isModeChanged) {
        Array<Object> args = new Array<>();
        args.add(index);
        args.add(isModeChanged);
        ((BaseScreen) getScreen()).end(LogoListScreen.class, args);
    }

    public void goToDailyChallenge(boolean needInitSelect) {
        Array<Object> args = new Array<>();
        args.add(needInitSelect);
        ((BaseScreen) getScreen()).end(DailyChallengeScreen.class, args);
    }

    public void goToPackageList() {
        ((BaseScreen) getScreen()).end(PackageListScreen.class, null);
    }

    /**
     * When leaving the loading screen, switches straight to a new MainMenuScreen and plays its
     * show action instead of going through end.
     */
    public void goToMainMenuScreen() {
        if (getScreen() instanceof LoadingScreen) {
            setScreen(new MainMenuScreen(this));
            ((MainMenuScreen) getScreen()).getStage().showAction();
        } else {
            ((BaseScreen) getScreen()).end(MainMenuScreen.class, null);
        }
    }

    /**
     * Created on first use and then shared by every caller.
     */
    public static SkeletonRenderer getSkeletonRenderer() {
        if (skeletonRenderer == null) {
            skeletonRenderer = new SkeletonRenderer();
        }
        return skeletonRenderer;
    }

    @Override
    public void render() {
        // The background is cleared and drawn before super.render, so the current screen draws
        // over it.
        Gdx.gl.glClearColor(0.0f,0.0f,0.0f,1.0f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);

        spriteBatch.begin();
        image.draw(spriteBatch, 1);
        spriteBatch.end();

        super.render();

        // Saves the batch colour, tints it with the banner colour, draws a strip 105 high across
        // the world width at the bottom, then restores the colour so later drawing is not tinted.
        if (doodleHelper.isBannerShow()) {
            if(bannerBg != null) {
                batchColor.set(spriteBatch.getColor());
                spriteBatch.setColor(bannerBg.getColor());
                spriteBatch.begin();
                bannerBg.draw(spriteBatch,0,0, getWorldWidth(), 105);
                spriteBatch.end();
                spriteBatch.setColor(batchColor);
            }
        }

        // Each asset manager gets up to 5 ms per frame to load queued assets.
        Resource.getAssetManager().update(5);
        Resource.getAssetManagerLocal().update(5);



        if(startDownLoading) {
            updateDownProgress();
        }

    }


    /**
     * Ids above packNum, plus 3 and 4, read from package_local/ and the rest from image/logo/;
     * with packNum 8, id 9 gives package_local/ and id 5 gives image/logo/.
     */
    public static String getPrefix(int i) {
        if(i > packNum ||  i == 3 ||  i == 4) {
            return "package_local/";
        } else {
            return "image/logo/";
        }
    }

    @Override
    public void dispose() {
        super.dispose();
        System.out.println("dispose");
        Resource.dispose();
        if (spriteBatch != null) {
            spriteBatch.dispose();
            spriteBatch = null;
        }

        // Resets the downloader state and drops the static sound player, since static fields
        // outlive this instance.
        PackageHandler.reset();
        soundPlayer = null;
    }

    public float getWorldWidth() {
        return worldWidth;
    }

    public float getWorldHeight() {
        return worldHeight;
    }

    public Csv getCsv() {
        return csv;
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public static String getDailyPrefix() {
        return dailyPrefix;
    }


    @Override
    public void resume() {
        super.resume();
        // Refreshes daily data on resume only once csv is set and a screen other than GameScreen
        // is showing.
        if (csv != null && getScreen() != null && !(getScreen() instanceof GameScreen)) {
            DailyChallengeUtil.updateDaily(csv);
        }
    }


    @Override
    public void setScreen(Screen screen) {
        // Records the class of the outgoing screen for getPreScreen; on the first call there is no
        // screen yet, so preScreen stays null.
        if (getScreen() != null) {
            preScreen = getScreen().getClass();
        }
        super.setScreen(screen);
    }

    public Class getPreScreen() {
        return preScreen;
    }

    public float getBannerSize() {
        return bannerSize;
    }

    public void setCsv(Csv csv) {
        this.csv = csv;
    }

    /**
     * Runs once per frame, reading downLoadInfo's status to decide whether to wait, move to the
     * next pack, or start or re-read a download.
     */
    private void updateDownProgress() {
        if(!startDownLoading) {
            return;
        }
        if (downLoadInfo != null && downLoadInfo.status == Downloader.DownLoadInfo.DownLoadStatus.downloading) {
            downloading = true;
        } else if (downLoadInfo != null && downLoadInfo.status == Downloader.DownLoadInfo.DownLoadStatus.success) {
            // After a success, moves to the next id with the skips; for example, finishing 24
            // gives 25, which becomes 31, and finishing 33 gives 34, which becomes 37.
            int id = FilesUtils.getAutoDownLoadPackId() + 1;
            // skip the pack ids 25-30 and 34-36
            if(id>=25&& id<=30)
                id = 31;
            if(id>=34&&id<=36)
                id = 37;

            FilesUtils.setAutoDownLoadPackId(id);
            downloading = false;
            // Stops auto-download once the id passes the package count.
            if (id > csv.getPackageSize()) {
                startDownLoading = false;
                return;
            }
        } else {
            downloading = false;
        }
        // Losing the network clears the busy flag, so the download is requested again when the
        // network returns.
        if (!networkListener.networdAvaliable()) {
            downloading = false;
        }

        if (networkListener.networdAvaliable() && !downloading) {

            // Starts the download for the current id's package and keeps its info to poll on later
            // frames; packageList is indexed directly by the pack id.
            Package target = csv.packageList.get(FilesUtils.getAutoDownLoadPackId());
            PackageHandler.getInstance().download(target.packageId, target.version);
            downLoadInfo = PackageHandler.getInstance().getDownInfo(FilesUtils.getAutoDownLoadPackId());

        }

        if(downLoadInfo == null) {
            return;
        }
        // On fail, cancel or none, re-reads the info for the current id; a fail also clears the
        // busy flag so the next frame can request the download again.
        if (downLoadInfo.status != Downloader.DownLoadInfo.DownLoadStatus.downloading) {
            if (downLoadInfo.status == Downloader.DownLoadInfo.DownLoadStatus.fail) {
                initDownloadObjects(FilesUtils.getAutoDownLoadPackId());
                downloading = false;
            } else if (downLoadInfo.status == Downloader.DownLoadInfo.DownLoadStatus.cancel) {
                initDownloadObjects(FilesUtils.getAutoDownLoadPackId());
            } else if (downLoadInfo.status == Downloader.DownLoadInfo.DownLoadStatus.none) {
                initDownloadObjects(FilesUtils.getAutoDownLoadPackId());
            }
        }
    }

    private void initDownloadObjects(int i) {
        downLoadInfo = PackageHandler.getInstance().getDownInfo(i);
    }

    /**
     * Supplied to the constructor and asked for network availability on each download step.
     */
    public interface NetWorkListener {
        boolean networdAvaliable();
    }

    public NetWorkListener getNetworkListener() {
        return networkListener;
    }
}
