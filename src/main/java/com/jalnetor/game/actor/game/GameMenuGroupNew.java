/*
 * Builds the row of prop controls under the puzzle and spends the player's stored hint count on
 * them. init creates five prop buttons and lays them out. It then detaches the hint, remove and
 * pass buttons from the group but leaves them in the buttons list, and adds a separate hint button
 * with a count badge plus a middle bonus control. Clicks go through statusClick and useProp, which
 * take the cost from the count held by FilesUtils and act on a status code from 1 to 6 by
 * revealing letters, showing a clue or flagging a win. init must run before the other methods,
 * because it creates the list, buttons and badges they use.
 */
package com.jalnetor.game.actor.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ShadowLabel;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Timer;
import com.jalnetor.game.GameConfig;
import com.jalnetor.game.MainGame;
import com.jalnetor.game.Resource.Resource;
import com.jalnetor.game.actor.MyShadowLabel;
import com.jalnetor.game.actor.base.AniActor;
import com.jalnetor.game.actor.base.BaseGroup;
import com.jalnetor.game.data.Csv;
import com.jalnetor.game.data.Logo;
import com.jalnetor.game.manager.AndroidGame;
import com.jalnetor.game.manager.FlurryManager;
import com.jalnetor.game.stage.GameStage;
import com.jalnetor.game.util.DailyChallengeUtil;
import com.jalnetor.game.util.FilesUtils;
import com.jalnetor.game.util.listener.ButtonListener;

public class GameMenuGroupNew extends BaseGroup {
	Image bgInHintGroup;
	Image hintInHintGroup;
	Image redPoint;
	MyShadowLabel hintLabelInHintGroup;
	private Group hintBut;
	/**
	 * Pixel length of the drawn bonus progress bar, written by HintButProgress and kept on the
	 * outer group.
	 */
	float curLength;
	private HintPropButton hintBtn;
	private PassPropButton passBtn;
	private CluePropButton clueBtn1;
	private CluePropButton clueBtn2;
	private RemovePropButton removeBtn;

	/**
	 * Insertion order is the left-to-right layout order: clue 1, clue 2, hint, remove, pass.
	 */
	private Array<BasePropButton> buttons;
	private Csv csv;
	private Logo logo;
	private GameGroup gameGroup;
	private int tipCount = 1;
	/**
	 * Horizontal gap in pixels that layout puts between neighbouring buttons.
	 */
	private float offset = 32;
	/**
	 * Holds clue 2, hint, remove and pass but not clue 1; updateData only adds or drops clue 2
	 * while it is listed here.
	 */
	private Array<BasePropButton> buttonNeed = new Array<>();
	MidHintProgress freeHint;

	private GameStage gameStage;

	public GameMenuGroupNew(MainGame context, GameStage gameStage) {
		super(context);
		this.gameStage = gameStage;
	}

	public void init(GameGroup gameGroup) {
		// clear drops all children, so a repeated init rebuilds the bar from scratch rather than
		// stacking actors.
		clear();
		setSize(getMainGame().getWorldWidth(), 111);
		buttons = new Array<BasePropButton>();
		csv = getMainGame().getCsv();
		this.gameGroup = gameGroup;
		logo = gameGroup.getLogo();

		initButtons();

		// resetData may drop clue 2 when the logo has no second clue, so it must run after
		// initButtons and before layout.
		resetData(gameGroup.getAnswerLength(), gameGroup.getLogo());

		layout();

		// These three leave the scene graph but stay in buttons, so layout still reserves their
		// width and the show and close animations still act on them.
		hintBtn.remove();
		removeBtn.remove();
		passBtn.remove();

		hintBut = new Group();
		bgInHintGroup = new Image(Resource.menuAsset.findRegion("icon_bt"));
		// layout just set the width to the buttons' total; it goes back to the world width so the
		// hint group below can be right-aligned to the screen edge.
		setWidth(getMainGame().getWorldWidth());
		hintBut.setSize(bgInHintGroup.getWidth(), bgInHintGroup.getHeight());
		hintBut.setOrigin(Align.center);
		hintBut.addActor(bgInHintGroup);
		// Puts the background's right edge at the group's right edge, vertically centred.
		bgInHintGroup.setPosition(hintBut.getWidth(), hintBut.getHeight() / 2, Align.right);
		hintInHintGroup = new Image(Resource.menuAsset.findRegion("fdj"));
		hintBut.addActor(hintInHintGroup);
		hintInHintGroup.setPosition(bgInHintGroup.getX(Align.left) + 25, bgInHintGroup.getY(Align.center) - 1,
				Align.left);
		// A nine-patch lets the badge stretch sideways with a longer number while keeping its
		// rounded ends.
		redPoint = new Image(new NinePatch(Resource.menuAsset.findRegion("number_button"), 16, 16, 19, 19));
		hintBut.addActor(redPoint);
		ShadowLabel.LabelStyle labelStyle = new ShadowLabel.LabelStyle();
		labelStyle.font = Resource.bold.getFont();
		labelStyle.fontColor = Color.valueOf("#FFFFFF");

		int hintNum = FilesUtils.getHintNum();
		// With no hints left the badge reads AD, since the next click offers a video instead of
		// spending a hint, and it uses the smaller 0.18 scale for the text.
		if (hintNum == 0) {
			hintLabelInHintGroup = new MyShadowLabel("AD", labelStyle);
		} else {
			hintLabelInHintGroup = new MyShadowLabel(getNumString(hintNum), labelStyle);
		}
		hintLabelInHintGroup.setOrignFontScale(0.3f);
		if (hintNum == 0) {
			hintLabelInHintGroup.setOrignFontScale(0.18f);
		}
		hintLabelInHintGroup.setSize(hintLabelInHintGroup.getPrefWidth(), hintLabelInHintGroup.getPrefHeight());
		hintLabelInHintGroup.setAlignment(Align.center);
		hintLabelInHintGroup.setShadowOffset(0, -2);
		hintLabelInHintGroup.setShadowColor(0.45490196f, 0.61960787f, 0.74509805f, 1);
		hintBut.addActor(hintLabelInHintGroup);
		// Badge width is 1.7 times the label width with a floor of 40; a 20-pixel label gives 34,
		// which is raised to 40.
		redPoint.setSize(hintLabelInHintGroup.getWidth() * 1.7f, 40);
		if (redPoint.getWidth() < 40) {
			redPoint.setWidth(40);
		}
		redPoint.setPosition(hintInHintGroup.getX(Align.left) + 15, bgInHintGroup.getY(Align.bottom) + 5, Align.center);
		hintLabelInHintGroup.setPosition(redPoint.getX(Align.center), redPoint.getY(Align.center) + 2, Align.center);
		addActor(hintBut);
		// The hint group sits at the right edge of the bar; the bonus control below is centred.
		hintBut.setPosition(getWidth(), getHeight() / 2, Align.right);
		addActor(freeHint = new MidHintProgress());
		freeHint.setPosition(getWidth() / 2, getHeight() / 2, Align.center);

		hintBut.addListener(new ButtonListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				// Clicks are ignored until the game group reports its opening animation has
				// finished.
				if (!GameMenuGroupNew.this.gameGroup.showActionOver) {
					return;
				}

				if (FilesUtils.isIsFirstStart()) {
					return;
				}
				// The first real hint click ends the hint guide: the flag is stored and the guide
				// overlay removed.
				if (!FilesUtils.isIsFirstStart() && FilesUtils.isFirstHintGuide()) {
					FilesUtils.setFirstHintGuide(false);
					gameStage.removeHintGuid();
				}

				// Briefly block input on the button to avoid double clicks
				hintBut.addAction(Actions.sequence(Actions.touchable(Touchable.disabled), Actions.delay(0.17f),
						Actions.touchable(Touchable.enabled)));

				// With zero hints, a ready rewarded video is shown; its callback grants one hint
				// and resizes the badge to the 1.4-times, 36-pixel-minimum rule that
				// updateHintsNum uses.
				if (FilesUtils.getHintNum() == 0) {
					if (AndroidGame.isVideoReady()) {
						FlurryManager.adsVideo(GameConfig.gameType.id, gameStage.isDailyChallenge());
						AndroidGame.showVideoAds(new Runnable() {
							@Override
							public void run() {
								FlurryManager.adsVideoSuc();
								FilesUtils.addHintNum(1);
								MainGame.soundPlayer.playsound("audio/sound/reward.ogg");
								hintLabelInHintGroup.setOrignFontScale(0.3f);
								hintLabelInHintGroup.setText(getNumString(FilesUtils.getHintNum()));
								hintLabelInHintGroup.setSize(hintLabelInHintGroup.getPrefWidth(),
										hintLabelInHintGroup.getPrefHeight());
								redPoint.setSize(hintLabelInHintGroup.getWidth() * 1.4f, 40);
								if (redPoint.getWidth() < 36) {
									redPoint.setWidth(36);
								}
								redPoint.setPosition(hintInHintGroup.getX(Align.left) + 15,
										bgInHintGroup.getY(Align.bottom) + 5, Align.center);
								hintLabelInHintGroup.setPosition(redPoint.getX(Align.center),
										redPoint.getY(Align.center) + 2, Align.center);
							};
						}, null, 1);
					} else {
						gameStage.showAdTip("Incentive video is not ready,check for internet connection");
					}
				} else {
					com.jalnetor.game.data.Package pack = csv.getPackage(logo.packageId);
					// Item-use analytics are sent only for package ids up to 30 except 4, or 34 to
					// 36, and never in the daily challenge; a package with id 32 is not logged.
					if (((pack.packageId <= 30 && pack.packageId != 4) || (pack.packageId >= 34 && pack.packageId <= 36))
							&& !gameStage.isDailyChallenge()) {
						FlurryManager.itemUseCount(pack.name, GameConfig.gameType.id);
					}
					// Reveals one letter for one hint; useProp already redraws the badge with the
					// plain number, so the block below redoes it to show AD at the small scale
					// when the count has reached zero.
					statusClick(1, 1);
					if (FilesUtils.getHintNum() == 0) {
						hintLabelInHintGroup.setOrignFontScale(0.18f);
						hintLabelInHintGroup.setText("AD");
					} else {
						hintLabelInHintGroup.setText(getNumString(FilesUtils.getHintNum()));
					}
					hintLabelInHintGroup.setSize(hintLabelInHintGroup.getPrefWidth(),
							hintLabelInHintGroup.getPrefHeight());

					redPoint.setSize(hintLabelInHintGroup.getWidth() * 1.7f, 40);

					if (redPoint.getWidth() < 40) {
						redPoint.setWidth(40);
					}
					redPoint.setPosition(hintInHintGroup.getX(Align.left) + 15, bgInHintGroup.getY(Align.bottom) + 5,
							Align.center);
					hintLabelInHintGroup.setPosition(redPoint.getX(Align.center), redPoint.getY(Align.center) + 2,
							Align.center);
				}
			}
		});
	}

	/**
	 * The order of the buttons.add calls fixes the on-screen order; listeners are attached last,
	 * once every button exists.
	 */
	private void initButtons() {
		hintBtn = new HintPropButton();
		clueBtn1 = new CluePropButton(1);
		clueBtn2 = new CluePropButton(2);
		removeBtn = new RemovePropButton();
		passBtn = new PassPropButton();
		addActor(clueBtn1);
		addActor(clueBtn2);
		buttons.add(clueBtn1);
		buttons.add(clueBtn2);
		buttonNeed.add(clueBtn2);
		addActor(hintBtn);
		addActor(removeBtn);
		addActor(passBtn);

		buttons.add(hintBtn);
		buttons.add(removeBtn);
		buttons.add(passBtn);

		buttonNeed.add(hintBtn);
		buttonNeed.add(removeBtn);
		buttonNeed.add(passBtn);

		initButtonListeners();
	}

	private void initButtonListeners() {

		// Status and cost pairs used here: hint type 0 is 1 for 1, any other type is 2 for 3,
		// clues are 3 and 4 for 1, remove is 5 for 3, pass is 6 for 9.
		hintBtn.setListener(new BasePropButton.PropButtonListener() {
			@Override
			public void onClick(int type) {
				if (FilesUtils.isIsFirstStart()) {
					return;
				}
				if (type == 0) {
					statusClick(1, 1);
				} else {
					statusClick(2, 3);
				}
			}
		});

		clueBtn1.setListener(new BasePropButton.PropButtonListener() {
			@Override
			public void onClick(int type) {
				statusClick(3, 1);
			}
		});

		clueBtn2.setListener(new BasePropButton.PropButtonListener() {
			@Override
			public void onClick(int type) {
				statusClick(4, 1);
			}
		});

		removeBtn.setListener(new BasePropButton.PropButtonListener() {
			@Override
			public void onClick(int type) {
				if (FilesUtils.isIsFirstStart()) {
					return;
				}
				statusClick(5, 3);
			}
		});
		passBtn.setListener(new BasePropButton.PropButtonListener() {
			@Override
			public void onClick(int type) {
				if (FilesUtils.isIsFirstStart()) {
					return;
				}
				statusClick(6, 9);
			}
		});
	}

	/**
	 * Places buttons left to right with the gap between them but not after the last; three
	 * 100-pixel buttons land at 0, 132 and 264 and the width becomes 364.
	 */
	public void layout() {
		float x = 0;
		for (int i = 0; i < buttons.size; i++) {
			buttons.get(i).setX(x);
			x += buttons.get(i).getWidth();
			if (i < buttons.size - 1) {
				x += offset;
			}
		}
		setWidth(x);
	}

	/**
	 * Clue codes 3 and 4 map to clue index 0 and 1; an already unlocked clue is only shown again
	 * and nothing is spent.
	 */
	public void statusClick(int status, int cost) {
		// Clues already unlocked are shown again without cost
		if (status == 3 || status == 4) {
			if (!gameStage.getIsLogoClue(logo, status - 3)) {
				useProp(status, cost);
			} else {
				gameStage.showClueGroup(status);
			}
		} else {
			useProp(status, cost);
		}
	}

	/**
	 * Spends only when the stored count covers the cost; a count of 10 and a pass costing 9 leaves
	 * 1. With too few hints nothing is deducted and the hint dialog opens instead.
	 */
	public void useProp(int status, int cost) {
		int hintNum = FilesUtils.getHintNum();
		if (hintNum >= cost) {
			hintNum -= cost;
			FilesUtils.updateHintNum(hintNum);
			// Used-hint totals and prop analytics are recorded only outside the daily challenge.
			if (!gameStage.isDailyChallenge()) {
				FilesUtils.updateUsedHintNum(cost, csv.getGameType(gameGroup.getLogo().packageId));
				FlurryManager.flurryLog_logo_prop(logo, GameConfig.getSelectedPackIndex(), status);
			}

			DownLetterSelectGroup downLetterSelectGroup = gameGroup.getDownLetterSelectGroup();
			switch (status) {
			case 1:
				downLetterSelectGroup.tipRightLetterNew(1, false);
				break;
			case 2:
				// Reveals every letter not yet tipped; an 8-letter answer with 3 tipped reveals 5,
				// and the stage is told the win is coming.
				downLetterSelectGroup.tipRightLetter(
						gameGroup.getAnswerLength() - downLetterSelectGroup.getCurTipLetterNum(), true);
				gameStage.setGoingToWin(true);
				break;
			case 3:
			case 4:
				showClue(status);
				break;
			case 5:
				// Removes all extra letters at once, then switches the remove button to its used
				// state.
				int needRemove = downLetterSelectGroup.getExtraLetterNum();
				downLetterSelectGroup.removeExtraLetter(needRemove, false);
				removeBtn.setState(1);
				break;
			case 6:
				// Input is paused and resumed half a second later by a Timer task while the
				// remaining letters are revealed.
				MainGame.pauseInput();
				Timer.schedule(new Timer.Task() {
					@Override
					public void run() {
						MainGame.resumeInput();
					}
				}, 0.5f);

				downLetterSelectGroup.tipRightLetter(
						gameGroup.getAnswerLength() - downLetterSelectGroup.getCurTipLetterNum(), true);
				gameStage.setGoingToWin(true);
				break;
			default:
				break;
			}
			FilesUtils.addUseToolNum(status);// 道具统计
			// The top menu and this bar's badge are both redrawn from the new stored count.
			gameStage.getGameUpMenuGroup().updateMenu();
			updateHintsNum();
		} else {
			gameStage.showHintDialog();
		}
	}

	public void setHintStatus(int status) {
	}

	/**
	 * The unlocked clue is saved per game type and logo, or per logo and selected date in the
	 * daily challenge, using clue index status minus 3, and its button switches to the used state.
	 */
	private void showClue(int clueStatus) {
		gameStage.showClueGroup(clueStatus);
		if (!gameStage.isDailyChallenge()) {
			FilesUtils.setLogoClue(csv.getGameType(logo.packageId), logo.logoId,
					clueStatus - 3);
		} else {
			DailyChallengeUtil.setLogoClue(logo.logoId, GameConfig.getSelectYear(), GameConfig.getSelectMonth(),
					GameConfig.getSelectDay(), clueStatus - 3);
		}
		if (3 == clueStatus) {
			clueBtn1.setState(1);
		} else if (4 == clueStatus) {
			clueBtn2.setState(1);
		}
	}

	/**
	 * Called for each new logo; the remove button shows as used once every extra letter has
	 * already been removed.
	 */
	public void updateData(Logo logo) {
		this.logo = logo;
		DownLetterSelectGroup downLetterSelectGroup = gameGroup.getDownLetterSelectGroup();
		if (downLetterSelectGroup.getExtraLetterNum() == downLetterSelectGroup.getCurRemoveExtraNum())
			removeBtn.setState(1);
		else
			removeBtn.setState(0);

		if (buttonNeed.contains(clueBtn2, false)) {
			// A null or blank second clue drops clue 2 from the bar; when a later logo has one it
			// is re-added at the end of buttons, so it then lays out after the pass button.
			if (logo.clue2 == null || logo.clue2.trim().equals("")) {
				buttons.removeValue(clueBtn2, false);
				clueBtn2.remove();
			} else {
				if (clueBtn2.getParent() == null) {
					addActor(clueBtn2);
					buttons.add(clueBtn2);
				}
			}
		}
		if (gameStage.getIsLogoClue(logo, 0)) {
			clueBtn1.setState(1);
		} else {
			clueBtn1.setState(0);
		}
		if (gameStage.getIsLogoClue(logo, 1)) {
			clueBtn2.setState(1);
		} else {
			clueBtn2.setState(0);
		}
		// layout sets the width to the buttons' total, and the world width is then restored so
		// right-aligned children keep their place.
		layout();
		setWidth(getMainGame().getWorldWidth());
	}

	/**
	 * Each button starts at 0.2 scale, overshoots to 1.07 over 0.2 seconds and settles at 1 over
	 * 0.13 seconds; the touchable calls act on this whole group, so input is blocked while the
	 * buttons pop.
	 */
	public void addShowAction() {
		for (int i = 0; i < buttons.size; i++) {
			BasePropButton propButton = buttons.get(i);
			propButton.clearActions();
			propButton.setOrigin(Align.center);
			propButton.setScale(0.2f);
			propButton.addAction(Actions.sequence(Actions.run(new Runnable() {
				@Override
				public void run() {
					setTouchable(Touchable.disabled);
				}
			}), Actions.scaleTo(1.07f, 1.07f, 0.2f, Interpolation.sineOut), Actions.scaleTo(1.0f, 1.0f, 0.13f,
					Interpolation.sineIn), Actions.run(new Runnable() {
						@Override
						public void run() {
							setTouchable(Touchable.enabled);
						}
					})));
		}
	}

	/**
	 * answerLength is not used; resetting is the same as updateData for the logo.
	 */
	public void resetData(int answerLength, Logo logo) {
		updateData(logo);
	}

	/**
	 * Fades each control out over 0.1 seconds while shrinking it to zero over 0.2 seconds.
	 */
	public void closeAction() {
		for (BasePropButton but : buttons) {
			but.addAction(Actions.parallel(Actions.alpha(0, 0.1f), Actions.scaleTo(0, 0, 0.2f)));
		}

		hintBut.addAction(Actions.parallel(Actions.alpha(0, 0.1f), Actions.scaleTo(0, 0, 0.2f)));

		if (freeHint != null) {
			freeHint.addAction(Actions.parallel(Actions.alpha(0, 0.1f), Actions.scaleTo(0, 0, 0.2f)));
		}
	}

	/**
	 * The actions carry no duration, so scale and alpha return at once rather than animating.
	 */
	public void showAction() {
		for (BasePropButton but : buttons) {
			but.addAction(Actions.parallel(Actions.alpha(1f), Actions.scaleTo(1, 1)));
			but.setScale(1, 1);
			but.setColor(0, 0, 0, 1);
		}

		hintBut.addAction(Actions.parallel(Actions.alpha(1f), Actions.scaleTo(1, 1)));
		hintBut.setScale(1, 1);
		hintBut.setColor(0, 0, 0, 1);

		if (freeHint != null) {
			freeHint.addAction(Actions.parallel(Actions.alpha(1f), Actions.scaleTo(1, 1)));
			freeHint.setScale(1, 1);
			freeHint.setColor(0, 0, 0, 1);
		}

	}

	/**
	 * Zero scale and alpha hide every control; this is the starting state that showAction or
	 * addShowAction then reverse.
	 */
	public void initPos() {
		for (BasePropButton but : buttons) {
			but.setScale(0, 0);
			but.setColor(0, 0, 0, 0);
		}

		hintBut.setScale(0, 0);
		hintBut.setColor(0, 0, 0, 0);

		if (freeHint != null) {
			freeHint.setScale(0, 0);
			freeHint.setColor(0, 0, 0, 0);
		}

	}

	/**
	 * Only hint, remove and pass are asked; the clue buttons do not count.
	 */
	public boolean getActive() {
		return passBtn.getActive() || removeBtn.getActive() || hintBtn.getActive();
	}

	/**
	 * Adds one thousands comma with the lower part zero-padded to three digits: 12005 gives 12,005
	 * and 1000 gives 1,000. Only one comma is added, so 1234567 gives 1234,567.
	 */
	public String getNumString(int coins) {
		String string = "";
		if (coins < 1000) {
			string += coins;
		} else {
			int lastThree = coins % 1000;
			String lastThreeText = "";
			if (lastThree == 0) {
				lastThreeText = "000";
			} else if (lastThree < 10) {
				lastThreeText = "00" + lastThree;
			} else if (lastThree < 100) {
				lastThreeText = "0" + lastThree;
			} else {
				lastThreeText = lastThree + "";
			}
			string += coins / 1000 + "," + lastThreeText;
		}
		return string;
	}

	public Group getHintGroup() {
		return hintBut;
	}

	public Group getSuperHintGroup() {
		return freeHint;
	}

	/**
	 * Refreshes the badge from the stored count using the 1.4-times width rule with a 36-pixel
	 * floor; a count of zero shows 0 here, not AD.
	 */
	public void updateHintsNum() {
		hintLabelInHintGroup.setText(getNumString(FilesUtils.getHintNum()));
		hintLabelInHintGroup.setSize(hintLabelInHintGroup.getPrefWidth(), hintLabelInHintGroup.getPrefHeight());

		redPoint.setSize(hintLabelInHintGroup.getWidth() * 1.4f, 40);
		if (redPoint.getWidth() < 36) {
			redPoint.setWidth(36);
		}
		redPoint.setPosition(hintInHintGroup.getX(Align.left) + 15, bgInHintGroup.getY(Align.bottom) + 5, Align.center);
		hintLabelInHintGroup.setPosition(redPoint.getX(Align.center), redPoint.getY(Align.center) + 2, Align.center);

	}

	public void removeHintProgressAnime() {
		freeHint.removeProgressAni();
	}

	/**
	 * Middle bonus control: a mirrored frame, the gift progress bar, and a badge for the stored
	 * super-hint count, which is copied into superHintNum when the control is built.
	 */
	private class MidHintProgress extends Group {
		private Image buttonBgleft;
		private Image buttonBgRight;
		private Image hintBg;
		private Image tip;
		private Image graTip;

		private MyShadowLabel textLabel;
		private HintButProgress progress;
		private MyShadowLabel hintLabel;
		private Image redSuperPoint;
		private int superHintNum;

		public MidHintProgress() {
			setSize(265, 101);
			superHintNum = FilesUtils.getSuperHintNum();
			// Both halves use the same nine-patch; the right half is flipped around its centre
			// with scale -1, and each overlaps the centre by 3 pixels so no seam shows.
			buttonBgleft = new Image(new NinePatch(Resource.menuAsset.findRegion("icon_bt"), 60, 30, 52, 52));
			buttonBgleft.setSize(getWidth() / 2 + 3, 107);
			buttonBgleft.setPosition(-3, getHeight() / 2, Align.left);
			buttonBgRight = new Image(new NinePatch(Resource.menuAsset.findRegion("icon_bt"), 60, 30, 52, 52));
			buttonBgRight.setSize(getWidth() / 2 + 3, 107);
			buttonBgRight.setOrigin(Align.center);
			buttonBgRight.setScale(-1, 1);
			buttonBgRight.setPosition(getWidth() + 3, getHeight() / 2, Align.right);
			hintBg = new Image(new NinePatch(Resource.menuAsset.findRegion("btgray"), 50, 50, 49, 49));
			hintBg.setSize(getWidth(), getHeight());
			hintBg.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
			progress = new HintButProgress();
			progress.setPosition(getWidth() / 2, getHeight() / 2, Align.center);

			tip = new Image(Resource.menuAsset.findRegion("moretips"));
			tip.setPosition(getWidth() - 30, getHeight() / 2, Align.right);
			graTip = new Image(Resource.menuAsset.findRegion("moretips_gray"));
			graTip.setPosition(tip.getX(Align.center), tip.getY(Align.center), Align.center);
			ShadowLabel.LabelStyle labelStyle = new ShadowLabel.LabelStyle();
			labelStyle.font = Resource.bold.getFont();
			textLabel = new MyShadowLabel("Bonus", labelStyle);
			textLabel.setOrignFontScale(0.43f);
			textLabel.setSize(textLabel.getPrefWidth(), textLabel.getPrefHeight());
			textLabel.setAlignment(Align.center);
			textLabel.setShadowOffset(0, -2);
			textLabel.setShadowColor(0.45490196f, 0.61960787f, 0.74509805f, 1);
			textLabel.setPosition(35, getHeight() / 2 + 3, Align.left);
			hintLabel = new MyShadowLabel("" + superHintNum, labelStyle);
			hintLabel.setOrignFontScale(0.3f);
			hintLabel.setSize(hintLabel.getPrefWidth(), hintLabel.getPrefHeight());
			hintLabel.setAlignment(Align.center);
			hintLabel.setShadowOffset(0, -2);
			hintLabel.setShadowColor(0.45490196f, 0.61960787f, 0.74509805f, 1);
			redSuperPoint = new Image(new NinePatch(Resource.menuAsset.findRegion("number_button"), 16, 16, 19, 19));
			redSuperPoint.setSize(hintLabel.getWidth() * 1.4f, 40);
			if (redSuperPoint.getWidth() < 38) {
				redSuperPoint.setWidth(38);
			}
			redSuperPoint.setPosition(20, 3, Align.left);
			hintLabel.setPosition(redSuperPoint.getX(Align.center), redSuperPoint.getY(Align.center) + 2, Align.center);
			addActor(buttonBgleft);
			addActor(buttonBgRight);
			addActor(hintBg);
			addActor(progress);
			addActor(graTip);
			addActor(tip);
			addActor(textLabel);
			addActor(redSuperPoint);
			addActor(hintLabel);

			// With no super hints the gray icon is shown and the badge is hidden.
			if (superHintNum == 0) {
				graTip.setVisible(true);
				tip.setVisible(false);
				hintLabel.setVisible(false);
				redSuperPoint.setVisible(false);
			} else {
				graTip.setVisible(false);
				tip.setVisible(true);
				hintLabel.setVisible(true);
				redSuperPoint.setVisible(true);
			}
			initLis();
		}

		private void initLis() {
			addListener(new ButtonListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					super.clicked(event, x, y);
					// Clicks do nothing before the opening animation ends, on first start, while
					// the normal hint guide is pending, or before the super-hint guide has
					// started.
					if (!gameGroup.showActionOver) {
						return;
					}

					if (FilesUtils.isIsFirstStart()) {
						return;
					}
					if (FilesUtils.isFirstHintGuide()) {
						return;
					}
					if (!FilesUtils.getSuperHintGuideStart()) {
						return;
					}
					if (FilesUtils.isFirstSuperHintGuide()) {
						FilesUtils.setFirstSuperHintGuide(false);
						gameStage.removeHintGuid();
					}
					// Negative values are clamped to zero, and nothing is spent.
					if (superHintNum <= 0) {
						superHintNum = 0;
						return;
					}

					// The count is decremented before saving, so the stored value is the remaining
					// count.
					FilesUtils.setSuperHintNum(--superHintNum);
					if (superHintNum == 0) {
						graTip.setVisible(true);
						tip.setVisible(false);
						hintLabel.setVisible(false);
						redSuperPoint.setVisible(false);
						// When the last super hint is used, the bar re-reads the gift progress and
						// stops showing as full.
						progress.updateCurLength();
					} else {
						graTip.setVisible(false);
						tip.setVisible(true);
						hintLabel.setVisible(true);
						redSuperPoint.setVisible(true);
					}

					hintLabel.setText("" + superHintNum);
					hintLabel.setSize(hintLabel.getPrefWidth(), hintLabel.getPrefHeight());

					redSuperPoint.setSize(hintLabel.getWidth() * 1.4f, 40);
					if (redSuperPoint.getWidth() < 38) {
						redSuperPoint.setWidth(38);
					}
					redSuperPoint.setPosition(20, 3, Align.left);
					hintLabel.setPosition(redSuperPoint.getX(Align.center), redSuperPoint.getY(Align.center) + 2,
							Align.center);

					int hintNum = FilesUtils.getHintNum();
					int letterNum = gameGroup.getUpLetterGroups().size();
					int tipedLetterNum = FilesUtils.getTipLetter(csv.getGameType(logo.packageId), logo.logoId);
					int curNotTipLetterNum = letterNum - tipedLetterNum;
					// Letters to reveal are half the unrevealed count minus one per ten stored
					// hints, never below 2: 8 unrevealed and 25 hints give 4 minus 2, which is 2,
					// and 30 hints give 1, which is raised to 2.
					int useHintNum = Math.max(curNotTipLetterNum / 2 - hintNum / 10, 2);
					// On the first bonus click ever, the number is simply half the unrevealed
					// letters rounded up, so 7 gives 4.
					if (FilesUtils.getBoolean("firstClickSuperHintBut")) {
						useHintNum = (int) Math.ceil(curNotTipLetterNum / 2.0);
						FilesUtils.setBoolean("firstClickSuperHintBut", false);
					}
					for (int i = 0; i < useHintNum; i++) {

						// Each reveal goes through status 1 at cost 0, so it never takes stored
						// hints but still records a use of status 1.
						statusClick(1, 0);
					}

				}
			});

		}

		public void removeProgressAni() {
			progress.removeAni();
		}
	}

	/**
	 * Progress toward the next gift: the target is 15 before any gift has been opened and 25
	 * after, and the bar shows as full while any super hint is held.
	 */
	private class HintButProgress extends Group {
		private int tarNum;
		private int curNum;
		private TextureRegion region;
		private TextureRegion[][] regions;
		private AniActor ani;

		public HintButProgress() {
			setSize(265, 101);

			tarNum = FilesUtils.getOpenGiftCount() == 0 ? 15 : 25;
			curNum = FilesUtils.getGiftProgress();

			if (FilesUtils.getSuperHintNum() >= 1) {
				curNum = tarNum;
			}

			region = new TextureRegion(Resource.menuAsset.findRegion("blue1"));
			// One-pixel-wide slices, drawn up to the current progress length
			regions = region.split(1, region.getRegionHeight());
			// Progress scales the 265-pixel width: 6 of 15 gives 106 pixels.
			curLength = getWidth() * curNum / tarNum;

			ani = new AniActor("skeleton", 1);
			ani.setAnimation("animation", true);
			ani.setPosition(curLength - 35, getHeight() / 2);
			// The moving animation is attached only when the bar end lies between 55 and 210
			// pixels, keeping it inside the frame.
			if (curLength >= 55 && curLength <= 210) {
				addActor(ani);
			}
		}

		@Override
		public void act(float delta) {
			super.act(delta);
		}

		@Override
		public void draw(Batch batch, float parentAlpha) {

			// Draws one 1-pixel slice for each index below curLength, so 106 draws slices 0 to
			// 105; the texture width caps how far the bar can go.
			for (int i = 0; i < regions[0].length; i++) {
				if (i < curLength) {
					batch.draw(regions[0][i], getX(Align.left) + 1 + regions[0][i].getRegionWidth() * i,
							getY(Align.bottom));
				}
			}
			// Children such as the animation are drawn after the bar so they appear on top of it.
			super.draw(batch, parentAlpha);
		}

		public void removeAni() {
			ani.remove();
		}

		/**
		 * Unlike the constructor, this does not force a full bar when super hints are held, and it
		 * detaches the animation when the end falls outside 55 to 210.
		 */
		public void updateCurLength() {
			curNum = FilesUtils.getGiftProgress();
			tarNum = FilesUtils.getOpenGiftCount() == 0 ? 15 : 25;
			curLength = getWidth() * curNum / tarNum;
			ani.setPosition(curLength - 35, getHeight() / 2);
			if (curLength >= 55 && curLength <= 210) {
				addActor(ani);
			} else {
				removeActor(ani);
			}
		}
	}

}
