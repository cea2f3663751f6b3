/*
 * A click listener that scales the pressed actor, or a fixed target, up by targetScale on touch
 * down and back to its saved scale on release. It runs clickEffect after a short delay, and
 * subclasses override touchDownEffect and clickEffect. The working flag blocks new presses from
 * the start of scaling until the scale-back finishes. The release flag makes the restore run once
 * per press, from touchUp or when the tap square is invalidated.
 */
package com.jalnetor.game.util.listener;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/**
 * 按钮动画
 * 
 * 
 */
public class ButtonListener extends MClickListener {
	private Action effectAction;
	private Actor target;
	private float scaleOriginX;
	private float scaleOriginY;
	/**
	 * False while a press has scaled the target and still needs restoring.
	 */
	private boolean release = true;
	boolean effect = true;
	private boolean working = false;
	float targetScale = 1.1f;
	/**
	 * When false, each press takes its target from the event's listener actor and release clears
	 * it again.
	 */
	private boolean ownTarget = false;

	public ButtonListener() {
	}
	
	public ButtonListener(float targetScale){
		this.targetScale = targetScale;
	}
	
	public ButtonListener(Actor target){
		this.target = target;
		ownTarget = true;
	}
	
	public ButtonListener(boolean effect) {
		this.effect = effect;
	}
	
	public void setTarget(Actor target){
		this.target = target;
		ownTarget = true;
	}
	
	@Override
	public boolean touchDown(InputEvent event, float x, float y,
			int pointer, int button) {
		if (working)
			return false;
		// Only the first pointer is handled, so extra fingers cannot start another scale.
		if (pointer > 0)
			return false;
		boolean res = super.touchDown(event, x, y, pointer, button);
		// Runs even when the base listener rejects the press.
		touchDownEffect();
		if (res && effect) {
			if (!ownTarget)
				target = event.getListenerActor();
			if (target != null) {
				working = true;
				release = false;
				scaleOriginX = target.getScaleX();
				scaleOriginY = target.getScaleY();
				// Target scales 1 and 1.1 grow to 1.1 over 0.1 seconds; the saved originals are
				// restored in release.
				effectAction = Actions.scaleTo(scaleOriginX*targetScale, scaleOriginY*targetScale, .1f);
				target.addAction(effectAction);
			}
		}
		return res;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		super.clicked(event, x, y);
		if (effect && target != null) {
			// The 0.05-second delay runs through the target's actions, so clickEffect fires on a
			// later frame while the press animation is visible.
			target.addAction(Actions.sequence(Actions.delay(.05f),
					Actions.run(new Runnable() {
						@Override
						public void run() {
							clickEffect();
						}
					})));
		} else {
			clickEffect();
		}
	}

	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer,
			int button) {
		super.touchUp(event, x, y, pointer, button);
		if (!release) {
			release();
		}
	}

	@Override
	public void invalidateTapSquare() {
		super.invalidateTapSquare();
		if (!release) {
			release();
		}
	}
	
	public void setEffect(boolean effect){
		this.effect = effect;
	}
	
	protected void release() {
		// With the effect off no scaling was started, so only the working flag needs clearing.
		if (!effect) {
			working = false;
			return;
		}
		release = true;
		if (target != null) {
			// The grow action is removed first so it cannot keep scaling up while the scale-back
			// runs.
			target.removeAction(effectAction);
			target.addAction(Actions.sequence(
					Actions.scaleTo(scaleOriginX, scaleOriginY, .1f),
					Actions.run(new Runnable() {
						
						@Override
						public void run() {
							working = false;
						}
					})));
		} else {
			working = false;
		}
		if (!ownTarget)
			target = null;
	}
	
	public void touchDownEffect() {
		// 供子类重写
	}
	
	public void clickEffect(){
		// 供子类重写
	}

	public Actor getTarget() {
		return target;
	}
	
}
