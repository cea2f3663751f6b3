/*
 * Shows the loading screen while game data and assets are prepared. The constructor lays out a
 * background, two animations and a progress bar on its own stage. It then, through
 * initGameResource, parses the CSV tables, hands them to FilesUtils.prepare and analytics and
 * calls Resource.loading(). Each render calls process(), which moves the bar against the asset
 * manager's progress. Once the bar has stayed full for five frames, loadingOver hands control to
 * MainGame.
 */
package com.jalnetor.game.screen;

import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.jalnetor.game.MainGame;
import com.jalnetor.game.Resource.Resource;
import com.jalnetor.game.actor.base.AniActor;
import com.jalnetor.game.manager.FlurryManager;
import com.jalnetor.game.util.FilesUtils;

public class LoadingScreen extends ScreenAdapter {

	private Stage stage;

	private MainGame mainGame;

	private AniActor iconAni;
	private AniActor logoImg;

	private Group processGroup;
	private Image processBg;
	private Image processBar;

	private int progress = 0;
	private int fullFrames = 0;

	private boolean finished = false;

	/**
	 * The bar advances by this many percent per frame.
	 */
	private int step = 4;

	AssetManager manager;

	public LoadingScreen(MainGame mainGame) {
		this.mainGame = mainGame;
		
		Resource.initLoadingResource();
		manager = Resource.getAssetManager();
		stage = new Stage(new ExtendViewport(this.mainGame.getWorldWidth(), this.mainGame.getWorldHeight()), this.mainGame.spriteBatch);

		Image bgImg = new Image(new NinePatch(Resource.bgRegion, 4, 4, 1, 1));
		bgImg.setSize(this.mainGame.getWorldWidth(), this.mainGame.getWorldHeight());

		stage.addActor(bgImg);

		iconAni = new AniActor("icon", 1);
		stage.addActor(iconAni);
		iconAni.getState().setAnimation(0, "animation", true);

		logoImg = new AniActor("logo", 1);
		stage.addActor(logoImg);
		logoImg.setSize(518, 381);
		logoImg.setOrigin(Align.center);
		// The logo's top sits 339/1280 of the world height below the top edge.
		logoImg.setPosition(getMainGame().getWorldWidth() / 2, getMainGame().getWorldHeight() - getMainGame().getWorldHeight() * 339 / 1280f, Align.top);
		logoImg.getState().setAnimation(0, "animation4", true);

		processGroup = new Group();

		processBg = new Image(new NinePatch(Resource.loading.findRegion("process_bg"), 20, 20, 2, 2));
		processBar = new Image(new NinePatch(Resource.loading.findRegion("process_ba"), 20, 20, 7, 7));

		processBg.setSize(491, 38);
		processGroup.setSize(processBg.getWidth(), processBg.getHeight());
		// The bar is centered vertically while it is 32 high. Its 351 width is replaced by 0
		// below, and process() then sets it each frame.
		processBar.setSize(351, 32);
		processBar.setY(processGroup.getHeight() / 2, Align.center);
		processBar.setX(3);

		stage.addActor(processGroup);
		processGroup.addActor(processBg);
		processGroup.addActor(processBar);

		processBar.setWidth(0);

		// getY is the logo's bottom edge, so the group's top sits 45/1280 of the world height
		// beneath the logo.
		processGroup.setPosition(getMainGame().getWorldWidth() / 2, logoImg.getY() - getMainGame().getWorldHeight() * 45 / 1280f, Align.top);
		
		Image loadImg = new Image(Resource.loading.findRegion("load"));
		loadImg.setSize(140, 35);
		stage.addActor(loadImg);
		
		// Centered horizontally, with its middle 31 units below the bottom of the bar group.
		loadImg.setPosition(getMainGame().getWorldWidth() / 2 - loadImg.getWidth() / 2, processGroup.getY() - 31 - loadImg.getHeight() / 2);
		
		initGameResource();
	}
	
	public MainGame getMainGame() {
		return mainGame;
	}
	
	/**
	 * This is called once per frame and steps progress by 4. The first frames advance
	 * unconditionally until past 10 (0, 4, 8, 12), then only while not ahead of the asset
	 * manager's percentage. At 100, fullFrames counts frames at full, and loadingOver runs once
	 * after 5 of them.
	 */
	private void process() {

		// getProgress runs from 0 to 1, so this gives a percentage comparable with progress.
		float progressCompare = manager.getProgress() * 100;

		// The bar never gets more than one step ahead of the manager. With the manager at 30,
		// progress goes from 12 to 16, 20, 24, 28 and 32, then waits.
		if (progress <= 10) {
			progress += step;
		} else if (progress <= 50 && progress <= progressCompare) {
			progress += step;
		} else if (progress <= 70 && progress <= progressCompare) {
			progress += step;
		} else if (progress <= 100 && progress <= progressCompare) {
			progress += step;
		} else if (progressCompare == 100) {
			progress += step;
		}

		if (progress >= 100) {
			progress = 100;
			fullFrames++;
		}

		if (!finished && fullFrames >= 5) {
			finished = true;
			progress = 100;

			loadingOver();
		}

		// At 100 the bar is 486 wide inside the 491-wide group, starting at x 3.
		processBar.setWidth(progress / 100f * (processGroup.getWidth() - 5));

	}

	/**
	 * Runs before the first frame is drawn. mainGame receives the tables before FilesUtils.prepare
	 * reads them back through getCsv.
	 */
	private void initGameResource() {
		
		Resource.LoadCsv();
		mainGame.setCsv(Resource.getCsv());
		FilesUtils.prepare(getMainGame().getCsv());
		
		FlurryManager.init(getMainGame());
		
		if(FilesUtils.isIsFirstStart()){
			FlurryManager.flurryLog_guide_loading_first_start();
		}
		
		Resource.loading();
		
		if(FilesUtils.isIsFirstStart()){
			FlurryManager.flurryLog_guide_loading_first_end();
		}
		
	}

	public void loadingOver() {
		mainGame.loadOver();
		mainGame.showAutoDown();
	}

	@Override
	public void render(float delta) {
		process();
		stage.act();
		stage.draw();
	}

	@Override
	public void dispose() {
		if (stage != null) {
			stage.dispose();
		}
	}

	public Stage getStage() {
		return stage;
	}

}
