/*
 * Base for screens that share one transition. end() closes the stage, hides the banner, decides on
 * an interstitial and schedules the switch. render() then waits out a delay, and out() builds the
 * target screen from a class and a parameter array and disposes this one. The ad decision reaches
 * the next screen through the static FilesUtils.adShow, which show() reads to hold back the
 * stage's entry animation and the banner until a ResumeAdGroup finishes. Subclasses supply their
 * stage by overriding getStage().
 */
package com.jalnetor.game.screen;

import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Timer;
import com.jalnetor.game.GameConfig;
import com.jalnetor.game.MainGame;
import com.jalnetor.game.actor.ResumeAdGroup;
import com.jalnetor.game.data.Logo;
import com.jalnetor.game.manager.AndroidGame;
import com.jalnetor.game.stage.base.BaseStage;
import com.jalnetor.game.util.ConvertUtil;
import com.jalnetor.game.util.FilesUtils;

import java.util.ArrayList;

public class BaseScreen extends ScreenAdapter {

	private MainGame mainGame;

	float outTime = 0.4f;
	private boolean nextScreen = false;
	private float nextScreenTime = 0.15f;
	/**
	 * Grows only while a switch is pending, and nothing here resets it.
	 */
	float stateTime = 0;
	private Class nextScreenClass;
	private Array<Object> params;

	public ResumeAdGroup adGroup;

	public BaseScreen(MainGame mainGame) {
		this.mainGame = mainGame;

		adGroup = new ResumeAdGroup();
		adGroup.setPosition(MainGame.worldWidth / 2, MainGame.worldHeight / 2, Align.center);
	}

	/**
	 * Acts on the screen MainGame currently holds, cast to BaseScreen. The banner stays hidden on
	 * DailyChallengeScreen.
	 */
	@Override
	public void show() {
		super.show();

		if(((BaseScreen)(mainGame.getScreen())).getStage() != null){
			((BaseScreen)(mainGame.getScreen())).getStage().initPos();
		}
		
		if(FilesUtils.adShow){
			AndroidGame.doodleHelper.showBanner(false);
		
			// This branch needs the subclass to return a stage.
			getStage().addActor(adGroup);
			adGroup.start(new ResumeAdGroup.Lis() {
				
				@Override
				public void doAct() {
					if(((BaseScreen)(mainGame.getScreen())).getStage() != null){
						((BaseScreen)(mainGame.getScreen())).getStage().showAction();
					}
					if(mainGame.getScreen().getClass() != DailyChallengeScreen.class){
						AndroidGame.doodleHelper.showBanner(true);
					}
				}
			});
		}else{
			
			if(((BaseScreen)(mainGame.getScreen())).getStage() != null){
				((BaseScreen)(mainGame.getScreen())).getStage().showAction();
			}
			
			if(mainGame.getScreen().getClass() != DailyChallengeScreen.class){
				AndroidGame.doodleHelper.showBanner(true);
			}
		}
	}

	/**
	 * Input is paused at once, and render() finishes the switch. With an ad, the ad group starts
	 * after 0.5 s, and the switch comes on the first frame after its callback because
	 * nextScreenTime is 0. Entering the logo list from any screen but the package list takes 0.15
	 * s plus 0.15 s in render, about 0.3 s. Other switches take about 0.65 s.
	 */
	public void end(final Class aClass, final Array<Object> array) {

		final Class curClass = mainGame.getScreen().getClass();
		
		getStage().closeAction();
		AndroidGame.doodleHelper.showBanner(false);
		
		nextScreen = false;
		
		// Kept statically so that the next screen's show() knows an ad ran.
		FilesUtils.adShow = checkAd(aClass, array);

		if(FilesUtils.adShow){
			Timer.schedule(new Timer.Task() {
				
				@Override
				public void run() {
					getStage().addActor(adGroup);
					adGroup.start(new ResumeAdGroup.Lis() {
						
						@Override
						public void doAct() {
							nextScreenClass = aClass;
							params = array;
							nextScreen = true;
							nextScreenTime = 0;
						}
					});
					
				}
			}, 0.5f);
			
		}else if(aClass == LogoListScreen.class && curClass != PackageListScreen.class){
			Timer.schedule(new Timer.Task() {
				
				@Override
				public void run() {
					nextScreenClass = aClass;
					params = array;
					nextScreen = true;
					nextScreenTime = 0.15f;
				}
			}, 0.15f);
		}else{
			Timer.schedule(new Timer.Task() {
				
				@Override
				public void run() {
					nextScreenClass = aClass;
					params = array;
					nextScreen = true;
					nextScreenTime = 0.15f;
				}
			}, 0.5f);
		}
		
		MainGame.pauseInput();
	}

	@Override
	public void render(float delta) {
		
		if (nextScreen && nextScreenClass != null) {
			stateTime += delta;
			if (stateTime >= nextScreenTime) {
				nextScreen = false;
				out(nextScreenClass, params);
				System.out.println("----");
				// Cleared so that the same switch cannot run twice.
				nextScreenClass = null;
				params = null;
			}
		}
		
		super.render(delta);
	}
	
	/**
	 * Requests an interstitial only when entering the logo list from the package list or the game,
	 * the game from the logo list, or the daily challenge when array[0] is true. The result
	 * becomes adShow.
	 */
	private boolean checkAd(Class aClass, Array<Object> array){
		if(aClass == LogoListScreen.class){
			if(mainGame.getScreen() != null && (mainGame.getScreen().getClass() == PackageListScreen.class || mainGame.getScreen().getClass() == GameScreen.class)){
				return MainGame.showInterstitial(false, 1000L, null);
			}
		}else if(aClass == GameScreen.class){
			if(mainGame.getScreen() != null && mainGame.getScreen().getClass() == LogoListScreen.class){
				return MainGame.showInterstitial(false, 1000L, null);
			}
		}else if(aClass == DailyChallengeScreen.class){
			boolean isDone = ConvertUtil.convertToBoolean(array.get(0), false);
			if(isDone){
				return MainGame.showInterstitial(true, 1000L, null);
			}
		}
		return false;
	}
	
	/**
	 * The expected array for the logo list is [package id, Boolean continue]. For the game it is
	 * [flag, Logo, optional ArrayList<Logo> of the package's logos].
	 */
	private void out(Class aClass, Array<Object> array) {

		if (aClass == LogoListScreen.class) {
			int id = ConvertUtil.convertToInt(array.get(0), 1);
			
			// array[1] must be a Boolean, and a null throws when unboxed.
			boolean isContinue = (Boolean) array.get(1);
			
			
			mainGame.setScreen(new LogoListScreen(mainGame, id, isContinue));
		}else if(aClass == GameScreen.class){
			boolean dailyChallenge = ConvertUtil.convertToBoolean(array.get(0), false);
			Logo curlogo = (Logo) array.get(1);
			
			ArrayList<Logo> logoList = null;
			
			if(array.size > 2){
				logoList = (ArrayList<Logo>) array.get(2);
			}
			
			mainGame.setScreen(new GameScreen(mainGame, dailyChallenge, curlogo, logoList));
		}else if(aClass == DailyChallengeScreen.class){
			GameConfig.setNeedInitSelect(ConvertUtil.convertToBoolean(array.get(0), false));
			mainGame.setScreen(new DailyChallengeScreen(mainGame));
		}else if(aClass == MainMenuScreen.class){
			mainGame.setScreen(new MainMenuScreen(mainGame));
		}else if(aClass == PackageListScreen.class){
			mainGame.setScreen(new PackageListScreen(mainGame));
		}
		
		// Runs after setScreen, so this screen's stage is freed only once the new screen is in
		// place.
		dispose();
	}

	@Override
	public void dispose() {
		super.dispose();
		if(getStage() != null){
			getStage().dispose();
		}
	}

	/**
	 * show() and end() dereference this, so a subclass with a stage must override it.
	 */
	public BaseStage getStage() {
		return null;
	}

}
