/*
 * Builds one menu tile for a logo package and moves it through the lock, unlock (unlocked but not
 * downloaded), downloading and ready states. The constructor picks the starting state from
 * FilesUtils and Resource, and init() then lays out the background, name and icon and adds the
 * overlay for that state. Taps go through the ButtonListener built in initListeners: a ready tile
 * reports selection to its PackageItemListener, an unlocked tile starts a PackageHandler download,
 * and a locked tile shakes its padlock. Each frame, act() polls the shared DownLoadInfo to fill a
 * 16-segment ring and switches to ready once the package is found on disk.
 */
package com.jalnetor.game.actor.menu;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.jalnetor.game.Configuration;
import com.jalnetor.game.MainGame;
import com.jalnetor.game.Resource.Resource;
import com.jalnetor.game.actor.base.BaseGroup;
import com.jalnetor.game.actor.framework.ImageActor;
import com.jalnetor.game.data.Csv;
import com.jalnetor.game.manager.FlurryManager;
import com.jalnetor.game.util.FilesUtils;
import com.jalnetor.game.util.downloader.Downloader;
import com.jalnetor.game.util.downloader.PackageHandler;
import com.jalnetor.game.util.listener.ButtonListener;
import com.spine.MySpineActor;
import com.spine.MySpineStatus;

import java.util.ArrayList;

/**
 * Layout uses the fixed 225 by 313 size declared at the end of the class. The status field,
 * together with the waitingUnlock, downloading and startDownload flags, decides what taps and
 * act() do.
 */
public class PackageItemGroup extends BaseGroup {

    private ImageActor lockImg;
    private Group unlockNum;// 需要逻辑的次数
    private PackageItemListener listener;
    private Group downloadGroup;// 下载组
    private Group processGroup;// 已经解锁logo
    /**
     * Stays 0 until setPackIndex is called. During a first start, only the tile at index 1 accepts
     * touches, and the value is passed to listener.selected.
     */
    private int packIndex;

    /**
     * Set to 15 in init and used only as the vertical offset of the lock image when resetLock
     * first creates it.
     */
    private int extraHeight;
    private Table nameTable;

    private Image processBar, processBg;
    private Label processLabel;

    private Image bg2;

    private Label downloadLabel;

    /**
     * Holds the ring segments created by initDownloadObjects, in rotation order, so the first n
     * can be shown for a given percent; downloadSuccess clears it.
     */
    private ArrayList<Image> images = new ArrayList<Image>();
    private com.jalnetor.game.data.Package logoPackage;
    /**
     * Applied to the icon and used again to centre it by its scaled width.
     */
    private double iconScale = 1;

    /**
     * A tile normally goes lock, unlock, downloading, ready, but unlock() jumps straight to ready
     * when the package is already on disk.
     */
    public enum PackageItemStatus {
        lock, // 未解锁
        unlock, // 已经解锁未下载
        downloading, // 正在下载
        ready// 准备就绪
    }

    /**
     * This default is always overwritten by initStatus before init reads it.
     */
    protected PackageItemStatus status = PackageItemStatus.unlock;
    // 解锁动画
    private MySpineActor jiesuo;
    private Csv csv;
    private Image downloadSign;

    /**
     * Set while the unlock animation is pending so addFirstUnlockAction cannot stack a second one;
     * unlock() clears it.
     */
    boolean waitingUnlock = false;
    /**
     * True while the latest poll saw an active download; while it is false and the network is up,
     * updateDownProgress requests the download again.
     */
    boolean downloading = false;
    /**
     * Set only by a tap-started download; until then updateDownProgress returns at once, and it is
     * reset when the download succeeds.
     */
    boolean startDownload = false;

    /**
     * initStatus must run before init, because init chooses its overlays and bg2 by status;
     * listeners are attached last.
     */
    public PackageItemGroup(MainGame mainGame,
                            com.jalnetor.game.data.Package logoPackage, PackageItemListener listener) {
        super(mainGame);
        this.listener = listener;
        this.logoPackage = logoPackage;
        initStatus();
        init();
        initListeners();
    }

    /**
     * Checks the unlock flag first, then checks disk presence for this exact version, so an
     * unlocked package whose stored version differs starts in unlock rather than ready.
     */
    private void initStatus() {
        if (!FilesUtils.isUnlock(logoPackage.packageId)) {
            status = PackageItemStatus.lock;
        } else {
            if (Resource.isPackageDownLoaded(logoPackage.packageId,
                    logoPackage.version)) {
                status = PackageItemStatus.ready;
            } else {
                status = PackageItemStatus.unlock;
            }
        }
    }

    /**
     * Compares the required unlockLogo count with the logos cleared in this package's game type.
     * For example, with 20 required and 20 cleared, 20 - 20 = 0 ≤ 0, so the unlock is stored, the
     * animation starts and the listener is told to update.
     */
    private void checkUnlock() {
        if (logoPackage.unlockLogo
                - FilesUtils.getLogoClearNumber(csv
                .getGameType(logoPackage.packageId)) <= 0) {
            FilesUtils.updateWhenCheckUnlock(logoPackage.packageId);

            addFirstUnlockAction();
            listener.update();
        }
    }

    private void initListeners() {

        this.addListener(new ButtonListener(1.03f) {
            // Returning false skips super.touchDown, so ButtonListener never handles that press.
            public boolean touchDown(InputEvent event, float x, float y,
                                     int pointer, int button) {
                if (listener == null) {
                    return false;
                } else if (!listener.canSelect()) {
                    return false;
                }
                //新手引导相关初始化加载代码
                if (FilesUtils.isIsFirstStart()) {
                    if (packIndex != 1) {
                        return false;
                    }
                }
                if (status == PackageItemStatus.lock
                        || status == PackageItemStatus.unlock) {
                    setEffect(false);
                }
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y,
                                     int pointer) {
                // If selection becomes disallowed while the finger is still moving, release()
                // drops the press so no click follows.
                super.touchDragged(event, x, y, pointer);
                if (listener.canSelect()) {

                } else {
                    this.release();
                }
            }

            // The action depends on status: ready opens the package, unlock starts a download,
            // lock shakes the padlock clockwise first, and downloading does nothing.
            public void clickEffect() {
                super.clickEffect();
                if (!listener.canSelect()) {
                    return;
                }
                if (FilesUtils.isIsFirstStart()) {
                    if (packIndex == 1) {
                        FlurryManager.flurryLog_guide_guide_step(1);
                    }
                }
                if (status == PackageItemStatus.ready) {
                    try {
                        MainGame.soundPlayer
                                .playsound("audio/sound/button.ogg");
                        listener.selected(logoPackage, packIndex);
                        // Ids 7–24 or 31–33, and separately id 3, 25–30 or 34–36, report code 3
                        // with the package name; other ids report nothing.
                        if (logoPackage.packageId >= 7
                                && logoPackage.packageId <= 24
                                || logoPackage.packageId >= 31
                                && logoPackage.packageId <= 33) {
                            FlurryManager.donwloadInfo(3,
                                    logoPackage.name);
                        }

                        if (logoPackage.packageId == 3
                                || logoPackage.packageId >= 25
                                && logoPackage.packageId <= 30
                                || logoPackage.packageId >= 34
                                && logoPackage.packageId <= 36) {
                            FlurryManager.donwloadInfo(3,
                                    logoPackage.name);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        download();
                    }
                } else if (status == PackageItemStatus.unlock) {
                    download();
                } else if (status == PackageItemStatus.lock) {
                    addLockAction(true);
                }
            }

            // bg2 is rebuilt if it is missing or hidden (downloadSuccess hides it). The download
            // is then requested, the ring is built, the state moves to downloading, and
            // startDownload lets updateDownProgress begin polling the DownLoadInfo handle.
            private void download() {
                if (bg2 == null || !bg2.isVisible()) {
                    bg2 = new Image(new NinePatch(Resource.menuAsset
                            .getTextureAtlas().findRegion("pack_bg2"), 35, 35,
                            35, 35));
                    bg2.setSize(230, 309.5f);
                    bg2.setPosition(PackageItemGroup.this.getWidth() / 2
                            + 0.3f, 3, Align.bottom);
                    PackageItemGroup.this.addActor(bg2);

                }

                if (logoPackage.packageId >= 7
                        && logoPackage.packageId <= 24
                        || logoPackage.packageId >= 31
                        && logoPackage.packageId <= 33) {
                    FlurryManager.donwloadInfo(1, logoPackage.name);
                }

                if (logoPackage.packageId == 3
                        || logoPackage.packageId >= 25
                        && logoPackage.packageId <= 30
                        || logoPackage.packageId >= 34
                        && logoPackage.packageId <= 36) {
                    FlurryManager.donwloadInfo(1, logoPackage.name);
                }

                MainGame.soundPlayer.playsound("audio/sound/button.ogg");

                // The request comes before initDownloadObjects, so the DownLoadInfo that method
                // fetches already belongs to this download.
                PackageHandler.getInstance().download(logoPackage.packageId,
                        logoPackage.version);
                initDownloadObjects();

                status = PackageItemStatus.downloading;
                startDownload = true;
                downLoadInfo = PackageHandler.getInstance().getDownInfo(
                        logoPackage.packageId);
            }
        });
    }

    public void setPackIndex(int index) {
        this.packIndex = index;
    }

    /**
     * Children are drawn in the order they are added: background, name, icon, the bg2 overlay,
     * then the state overlay. csv must be set before resetLock, because checkUnlock and
     * showLockImg read it.
     */
    private void init() {
        this.setSize(PACKAGE_ITEM_WIDTH, PACKAGE_ITEM_HEIGHT);

        Image bg = new Image(new NinePatch(Resource.menuAsset.findRegion("package_bg"), 42, 41, 39, 60));
        bg.setSize(237, 324);
        bg.setY(-6);
        bg.setX(getWidth() / 2, Align.center);
        addActor(bg);

        csv = getMainGame().getCsv();

        extraHeight = 15;

        addActor(nameTable = getNameTable(logoPackage.name));
        nameTable.setPosition(getWidth() / 2, getHeight() - 44);
        Image icon = new Image(Resource.packageIconAsset
                .findRegion(logoPackage.packageId + ""));
        icon.setScale((float) iconScale);
        // Centres the icon by its scaled width. For example, a 150-wide icon at scale 1 in a
        // 225-wide tile gets x = 112.5 - 75 = 37.5.
        icon.setX((float) (getWidth() / 2 - icon.getWidth() * iconScale / 2D));

        icon.setY(115);
        addActor(icon);
        // Every tile that is not ready gets the bg2 overlay; downloadSuccess hides it, and
        // unlock() removes it when the package turns out to be on disk.
        if (status != PackageItemStatus.ready) {

            bg2 = new Image(new NinePatch(Resource.menuAsset.getTextureAtlas()
                    .findRegion("pack_bg2"), 35, 35, 35, 35));
            bg2.setSize(230, 309.5f);
            bg2.setPosition(PackageItemGroup.this.getWidth() / 2 + 0.3f, 3,
                    Align.bottom);
            addActor(bg2);
        }
        if (status == PackageItemStatus.lock) {
            resetLock();
        } else if (status == PackageItemStatus.unlock) {
            unlock();
        } else if (status == PackageItemStatus.ready) {
            initProcess();
        } else if (status == PackageItemStatus.downloading) {
            initDownloadObjects();
        }
        this.setOrigin(Align.center);
    }

    /**
     * A handle to PackageHandler's progress record for this package id, refreshed whenever a
     * download is requested and read every frame.
     */
    private Downloader.DownLoadInfo downLoadInfo;

    /**
     * Progress is polled after the actions for this frame have run.
     */
    @Override
    public void act(float delta) {
        super.act(delta);
        updateDownProgress();
    }

    /**
     * Runs only after a tap started a download and until the tile is ready. A success with the
     * package present on disk switches to ready and builds the progress bar. Whenever no download
     * is active and the network is up, the download is requested again, so failed or stalled
     * downloads retry every frame while online. The label and ring are refreshed only in the
     * downloading state.
     */
    private void updateDownProgress() {
        if (status == PackageItemStatus.ready) {
            return;
        }
        if (!startDownload) {
            return;
        }
        if (downLoadInfo != null
                && downLoadInfo.status == Downloader.DownLoadInfo.DownLoadStatus.downloading) {
            downloading = true;
        } else if (downLoadInfo != null
                && downLoadInfo.status == Downloader.DownLoadInfo.DownLoadStatus.success
                && Resource.isPackageDownLoaded(logoPackage.packageId,
                logoPackage.version)) {
            status = PackageItemStatus.ready;
            startDownload = false;
            downloadSuccess();
        } else {
            downloading = false;
        }

        if (!getMainGame().getNetworkListener().networdAvaliable()) {
            downloading = false;
        }

        if (getMainGame().getNetworkListener().networdAvaliable()
                && !downloading) {
            PackageHandler.getInstance().download(logoPackage.packageId,
                    logoPackage.version);
            downLoadInfo = PackageHandler.getInstance().getDownInfo(
                    logoPackage.packageId);
        }
        if (downLoadInfo == null) {
            return;
        }
        if (downLoadInfo == null) {
            return;
        }
        if (status != PackageItemStatus.downloading) {
            return;
        }
        if (downLoadInfo.status == Downloader.DownLoadInfo.DownLoadStatus.downloading) {
            // Shows the whole percent, for example 0.734 becomes "73%". The label is re-centred
            // because its preferred width changes with the text.
            downloadLabel.setText((int) (downLoadInfo.getPercent() * 100) + "%");
            downloadLabel.setPosition(
                    downloadGroup.getWidth() / 2 - downloadLabel.getPrefWidth()
                            / 2,
                    downloadGroup.getHeight() / 2
                            - downloadLabel.getPrefHeight() / 2);
            // 6.25 percent per segment maps 100 percent onto 16 segments. For example, 0.40 gives
            // 40 / 6.25 = 6.4, cast to 6 lit segments. All segments are hidden first so the ring
            // never shows more than the current count.
            int index = (int) (downLoadInfo.getPercent() * 100 / 6.25f);
            for (int i = 0; i < images.size(); i++) {
                images.get(i).setVisible(false);
            }
            for (int i = 0; i < index; i++) {
                images.get(i).setVisible(true);
            }
        } else if (downLoadInfo.status == Downloader.DownLoadInfo.DownLoadStatus.fail) {
            downloadLabel.setPosition(
                    downloadGroup.getWidth() / 2 - downloadLabel.getPrefWidth()
                            / 2,
                    downloadGroup.getHeight() / 2
                            - downloadLabel.getPrefHeight() / 2);
            downloading = false;
        } else if (downLoadInfo.status == Downloader.DownLoadInfo.DownLoadStatus.none) {
            downloadLabel.setPosition(
                    downloadGroup.getWidth() / 2 - downloadLabel.getPrefWidth()
                            / 2,
                    downloadGroup.getHeight() / 2
                            - downloadLabel.getPrefHeight() / 2);
        }

    }

    /**
     * Does nothing unless the tile is locked. The lock image is created once and reused. A centred
     * lock and the "Solve N logos" text appear only on the next package to unlock in its game
     * type, or else on the first locked id; other locked tiles get the lock at (140, 30).
     * checkUnlock then runs, so the unlock animation can start from here.
     */
    public void resetLock() {
        if (status == PackageItemStatus.lock) {
            if (lockImg == null) {
                lockImg = new ImageActor(new TextureRegion(Resource.menuAsset
                        .getTextureAtlas().createSprite("lock")));
                lockImg.setPosition(PackageItemGroup.this.getWidth() / 2
                                - lockImg.getWidth() / 2,
                        extraHeight + 66);
            }
            addActor(lockImg);
            com.jalnetor.game.data.Package data = FilesUtils
                    .getNextUnlockPackage(logoPackage.gameType);
            if (data != null && data.packageId == logoPackage.packageId) {
                showLockImg();
            } else {
                int firstLockId = FilesUtils.getFirstLockId(logoPackage.gameType);
                if (firstLockId == logoPackage.packageId) {
                    showLockImg();
                } else {
                    lockImg.setPosition(140, 30);
                }
            }
            checkUnlock();
        }
    }

    /**
     * 初始化下载界面
     */
    private void initDownloadObjects() {
        // Builds a 158 by 162 group holding the Ac2 border, a centred "0%" label and 16 hidden Ac1
        // segments. Each segment is rotated by -22.5 times its index about its centre, so the 16
        // steps cover a full 360-degree turn. The group is added at y = 80 + 29 = 109, and the
        // download sign is removed because the ring takes its place.
        downloadGroup = new Group();
        float centerY = 0;

        Image border = new Image(Resource.menuAsset.getTextureAtlas()
                .createSprite("Ac2"));
        border.setSize(158, 162);
        downloadGroup.setSize(border.getWidth(), border.getHeight()
                + centerY);

        downloadGroup.addActor(border);

        LabelStyle labelStyle = new LabelStyle();
        labelStyle.font = Resource.bold.getFont();
        labelStyle.fontColor = Color.WHITE;

        downloadLabel = new Label("0%", labelStyle);
        downloadLabel.setFontScale(0.4f);
        downloadLabel.setSize(downloadLabel.getPrefWidth(),
                downloadLabel.getPrefHeight());
        downloadLabel.setPosition(
                downloadGroup.getWidth() / 2 - downloadLabel.getWidth() / 2,
                downloadGroup.getHeight() / 2 - downloadLabel.getHeight() / 2);
        downloadGroup.addActor(downloadLabel);
        this.addActor(downloadGroup);
        downloadGroup.setPosition(
                PackageItemGroup.this.getWidth() / 2
                        - downloadGroup.getWidth() / 2,
                80 + 29 + centerY);
        for (int i = 0; i < 16; i++) {

            Image downloadPoint = new Image(Resource.menuAsset
                    .getTextureAtlas().createSprite("Ac1"));

            // Good devices shift each segment only up by 4; other devices scale it by 1.02 and
            // offset it by (2, 3).
            if (Configuration.device_state == Configuration.DeviceState.good) {
                downloadPoint.setY(4);
            } else {
                border.setOrigin(Align.center);
                downloadPoint.setScale(1.02f);
                downloadPoint.setX(2f);
                downloadPoint.setY(3f);
            }

            downloadPoint.setOrigin(Align.center);
            downloadPoint.setRotation(-22.5f * i);
            downloadPoint.setVisible(false);
            downloadGroup.addActor(downloadPoint);
            images.add(downloadPoint);
        }
        downLoadInfo = PackageHandler.getInstance().getDownInfo(
                logoPackage.packageId);
        if (downloadSign != null)
            downloadSign.remove();
    }

    /**
     * Builds the 201 by 22 progress track at y 70 with its bar hidden, and a "cleared/total" label
     * centred on y 44. setProcess then fills the bar. It is called from init, downloadSuccess and
     * unlock() whenever a tile becomes ready.
     */
    public void initProcess() {
        processGroup = new Group();
        processBg = new Image(new TextureRegion(
                Resource.menuAsset.findRegion("process_bg")));
        processBg.setSize(201, 22);
        processBar = new Image(new NinePatch(Resource.menuAsset
                .getTextureAtlas().findRegion("process_ba"), 8, 8, 2, 8));
        processBar.setSize(195, 16);
        processBar.setPosition(3, 3);
        processBar.setVisible(false);
        processGroup.addActor(processBg);
        processGroup.addActor(processBar);
        processGroup.setSize(processBg.getWidth(), processBg.getHeight());
        processGroup.setPosition(PackageItemGroup.this.getWidth() / 2, 70,
                Align.bottom);
        this.addActor(processGroup);

        processLabel = getBlackLabel(
                FilesUtils.getPackageClearNumber(logoPackage.packageId) + "/"
                        + logoPackage.logoAmount, 0.32f);
        processLabel.setSize(75, 33);
        processLabel.setPosition(
                PackageItemGroup.this.getWidth() / 2
                        - processLabel.getWidth() / 2,
                44 - processLabel.getHeight() / 2);
        this.addActor(processLabel);

        setProcess(FilesUtils.getPackageClearNumber(logoPackage.packageId),
                logoPackage.logoAmount);
    }

    /**
     * The label is sized to its preferred size after scaling, so callers can centre it with
     * getWidth and getHeight.
     */
    public Label getBlackLabel(String string, float scale) {
        LabelStyle labelStyle = new LabelStyle();
        labelStyle.font = Resource.bold.getFont();
        labelStyle.fontColor = Color.valueOf("#2D2D2D");

        Label label = new Label("" + string, labelStyle);
        label.setAlignment(Align.center, Align.center);
        label.setOrigin(Align.center);
        label.setFontScale(scale);
        label.setSize(label.getPrefWidth(), label.getPrefHeight());
        return label;
    }

    /**
     * 显示锁
     */
    private void showLockImg() {
        // The hint group is built only once, with the remaining count clamped at 0. Counts of 0 or
        // 1 use the singular "logo". "Solve" and the number share a top row above the "logos to
        // unlock" line, and the group is as wide as that line and placed at y 161.
        lockImg.setPosition(this.getWidth() / 2 - lockImg.getWidth() / 2, 70);

        if (unlockNum == null) {
            unlockNum = new Group();
            int num = 0;
            num = logoPackage.unlockLogo
                    - FilesUtils.getLogoClearNumber(csv
                    .getGameType(logoPackage.packageId));
            if (num < 0) {
                num = 0;
            }

            LabelStyle logoStyle = new LabelStyle();
            logoStyle.font = Resource.bold.getFont();
            logoStyle.fontColor = Color.WHITE;
            Label solveLabel = new Label("Solve", logoStyle);
            solveLabel.setFontScale(0.27f);
            solveLabel.setSize(solveLabel.getPrefWidth(),
                    solveLabel.getPrefHeight());
            Label numLabel = new Label("" + num, logoStyle);
            numLabel.setFontScale(0.29f);
            numLabel.setSize(numLabel.getPrefWidth(), numLabel.getPrefHeight());

            Label logoLabel;
            if (num <= 1) {
                logoLabel = new Label("logo to unlock", logoStyle);
            } else {
                logoLabel = new Label("logos to unlock", logoStyle);
            }
            logoLabel.setFontScale(0.27f);
            logoLabel.setSize(logoLabel.getPrefWidth(),
                    logoLabel.getPrefHeight());

            unlockNum.setSize(logoLabel.getWidth(), 0
                    + numLabel.getHeight() + logoLabel.getHeight());

            // Centres "Solve" and the number as one block with a 10-pixel gap. For a width of 100,
            // Solve 30 and number 10, the block is 50 wide: Solve spans 25–55 and the number ends
            // at 75, starting at 65.
            solveLabel.setX(unlockNum.getWidth() / 2 - (solveLabel.getWidth()
                    + numLabel.getWidth() + 10) / 2, Align.left);
            solveLabel.setY(0 + logoLabel.getHeight());

            numLabel.setY(0 + logoLabel.getHeight());
            numLabel.setX(unlockNum.getWidth() / 2 + (solveLabel.getWidth()
                    + numLabel.getWidth() + 10) / 2, Align.right);

            unlockNum.addActor(solveLabel);
            unlockNum.addActor(numLabel);
            unlockNum.addActor(logoLabel);

            unlockNum.setPosition(
                    PackageItemGroup.this.getWidth() / 2 - unlockNum.getWidth()
                            / 2, 200 - 39);
        }
        this.addActor(unlockNum);
    }

    /**
     * 获取表格 名称
     */
    public Table getNameTable(String str) {
        LabelStyle labelStyle = new LabelStyle();
        labelStyle.font = Resource.bold.getFont();
        labelStyle.fontColor = Color.valueOf("#333333");
        StringBuffer sb = new StringBuffer();
        String[] split = str.split(" ");
        Table table = new Table();
        if (split.length == 1) {
            sb.append(split[0]);
        } else {
            int count = 0;
            for (int i = 0; i < split.length; i++) {
                // Wraps the name at 10 characters. Every word adds its length plus one, the first
                // word included. For "Cars and Trucks", "Cars" counts 5 and "and" brings it to 9.
                // "Trucks" would make 16, so it starts a new row: "Cars and" / "Trucks". A word
                // longer than that fills a row of its own.
                if (count == 0 || count + 1 + split[i].length() <= 10) {
                    if (count == 0) {
                        sb.append(split[i]);
                    } else {
                        sb.append(" " + split[i]);
                    }
                    count += 1 + split[i].length();
                } else {
                    Label label = new Label(sb, labelStyle);
                    label.setFontScale(0.32f);
                    label.setSize(label.getPrefWidth(),
                            label.getPrefHeight());
                    table.add(label).row();
                    sb = new StringBuffer();
                    count = 0;
                    sb.append(split[i]);
                    count += 0 + 1 + split[i].length();
                }
            }

        }
        Label label = new Label(sb, labelStyle);
        label.setFontScale(0.32f);
        label.setSize(label.getPrefWidth(), label.getPrefHeight());
        table.add(label).row();

        return table;
    }

    /**
     * A process of 0 returns early and leaves the bar hidden. The fill is 8 plus (195 - 16) ×
     * ratio, with 8 more when the package is complete. For example, 30/60 gives 8 + 89.5 = 97.5,
     * and 60/60 gives 8 + 179 + 8 = 195, the full inner width. A max of 0 gives an infinite ratio,
     * which is clamped to 1.
     */
    private void setProcess(int process, int max) {
        if (process == 0) {
            return;
        }
        float per = Math.min(1, Math.max(1f * process / max, 0));
        float temp = (processBar.getWidth() - 16) * per;
        if (process == max) {
            temp += 8;
        }
        processBar.setVisible(true);
        processBar.setWidth(8 + temp);

        processLabel.setText(process + "/" + max);
    }

    /**
     * Reports code 2 for the same two id sets as the tap handler, then swaps the ring for the
     * progress bar. Clearing images lets a later initDownloadObjects start with an empty segment
     * list.
     */
    private void downloadSuccess() {
        if (logoPackage.packageId >= 7 && logoPackage.packageId <= 24
                || logoPackage.packageId >= 31 && logoPackage.packageId <= 33) {
            FlurryManager.donwloadInfo(2, logoPackage.name);
        }
        if (logoPackage.packageId == 3 || logoPackage.packageId >= 25
                && logoPackage.packageId <= 30 || logoPackage.packageId >= 34
                && logoPackage.packageId <= 36) {
            FlurryManager.donwloadInfo(2, logoPackage.name);
        }

        initProcess();
        bg2.setVisible(false);
        if (downloadGroup != null) {
            downloadGroup.remove();
            downloadGroup = null;
        }
        images.clear();
    }

    /**
     * 添加封锁动画
     */
    public void addLockAction(boolean clockwiseFirst) {
        if (status != PackageItemStatus.lock) {
            return;
        }
        if (lockImg != null) {
            int flag = 1;
            if (!clockwiseFirst) {
                flag = -1;
            }
            lockImg.clearActions();
            lockImg.setOrigin(lockImg.getWidth() / 2, lockImg.getHeight());
            lockImg.setRotation(0);
            lockImg.addAction(Actions.sequence(Actions.rotateBy(-20 * flag,
                    0.13f), Actions.rotateBy(35 * flag, 0.13f), Actions
                    .rotateBy(-25 * flag, 0.13f), Actions.rotateBy(10 * flag,
                    0.13f)));
        }
    }

    /**
     * Reused on every draw call to convert coordinates without allocating.
     */
    private Vector2 vector2 = new Vector2();

    /**
     * Converts the tile's position from parent space to stage coordinates. The tile, with its
     * children, is skipped when its 225 by 313 box lies wholly outside the world size; a tile with
     * no parent is always drawn.
     */
    @Override
    public void draw(Batch batch, float parentAlpha) {
        vector2.set(getX(), getY());
        if (getParent() != null) {
            getParent().localToStageCoordinates(vector2);
            if (vector2.x + getWidth() < 0 || vector2.x > MainGame.worldWidth
                    || vector2.y + getHeight() < 0
                    || vector2.y > MainGame.worldHeight) {
                return;
            }
        }
        super.draw(batch, parentAlpha);
    }

    // 添加逐渐解锁动画

    private void addFirstUnlockAction() {
        if (waitingUnlock) {
            return;
        }
        waitingUnlock = true;
        SkeletonData skeletonData = (SkeletonData) Resource.getAssetManager()
                .get("animation/jiesuo.json");
        MySpineStatus statue = new MySpineStatus(skeletonData);
        jiesuo = new MySpineActor(new SkeletonRenderer(), statue);
        jiesuo.getSkeleton().setScale(1.5f, 1.5f);
        addActor(jiesuo);
        jiesuo.setPosition(this.getWidth() / 2, 121.5f);
        jiesuo.setVisible(false);

        this.setTouchable(Touchable.disabled);
        this.addAction(Actions.sequence(Actions.delay(1),
                Actions.run(new Runnable() {

                    @Override
                    public void run() {
                        lockImg.setVisible(false);
                        jiesuo.setVisible(true);
                        jiesuo.getAnimationState().setAnimation(0, "jiesuo",
                                false);
                    }
                }), Actions.delay(0.3f), Actions.run(new Runnable() {

                    @Override
                    public void run() {
                        FilesUtils.saveunlockPackage(logoPackage.packageId);// 保存解锁包的信息
                        FilesUtils.addUnlockPackageNum(
                                logoPackage.gameType, 1);
                        unlock();
                    }
                })));
    }

    /**
     * 解锁状态
     */
    private void unlock() {
        if (logoPackage.packageId >= 7 && logoPackage.packageId <= 24) {
            FlurryManager.donwloadInfo(0, logoPackage.name);
        }
        waitingUnlock = false;
        status = PackageItemStatus.unlock;
        if (Resource.isPackageDownLoaded(logoPackage.packageId,
                logoPackage.version)) {
            status = PackageItemStatus.ready;
            bg2.remove();
            initProcess();
        }
        this.setTouchable(Touchable.enabled);
        if (downloadSign == null) {
            downloadSign = new Image(new TextureRegion(
                    Resource.menuAsset.findRegion("download")));
        }
        if ((logoPackage.packageId == 3 || logoPackage.packageId == 4)
                && !Resource.isPackageDownLoaded(logoPackage.packageId,
                logoPackage.version)) {
            addActor(downloadSign);
        }
        if (logoPackage.packageId > MainGame.packNum
                && !Resource.isPackageDownLoaded(logoPackage.packageId,
                logoPackage.version)) {
            addActor(downloadSign);
        }
        downloadSign.setPosition(135, 19);
        if (lockImg != null) {
            lockImg.remove();
        }
        if (unlockNum != null) {
            unlockNum.remove();
        }

        if (listener != null) {
            listener.unlock(logoPackage);
        }
    }

    public com.jalnetor.game.data.Package getLogoPackage() {
        return logoPackage;
    }

    /**
     * Static, so a containing layout can read the tile size without building a tile.
     */
    public static float getPackageItemHeight() {
        return PACKAGE_ITEM_HEIGHT;
    }

    public static float getPackageItemWidth() {
        return PACKAGE_ITEM_WIDTH;
    }

    /**
     * selected receives a ready tile's package and packIndex; unlock follows every unlock() call.
     * canSelect gates touches, drags and clicks, and update is called when checkUnlock finds the
     * threshold reached.
     */
    public interface PackageItemListener {
        void selected(com.jalnetor.game.data.Package logoPackage, int index);

        void unlock(com.jalnetor.game.data.Package logoPackage);

        boolean canSelect();

        void update();
    }

    /**
     * The group bounds and the draw culling use this size, while the background image is 237 by
     * 324 at y -6 and spills slightly past it.
     */
    private static final float PACKAGE_ITEM_WIDTH = 225;
    private static final float PACKAGE_ITEM_HEIGHT = 313;
}
