/*
 * Bridges the libGDX game to platform ads, billing and analytics through one static helper, which
 * is set when a game instance is constructed. Ad calls pass their callbacks on to the helper or
 * store them here, and a flag lets other code poll whether an interstitial is open. billingSuccess
 * and interstitialClosed hand their work to Gdx.app.postRunnable so that it runs alongside the
 * scene graph.
 */
package com.jalnetor.game.manager;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.jalnetor.game.MainGame;
import com.jalnetor.game.actor.menu.dialog.BuySuccessGroup;
import com.jalnetor.game.screen.BaseScreen;
import com.jalnetor.game.stage.GameStage;
import com.jalnetor.game.stage.base.BaseStage;
import com.jalnetor.game.util.FilesUtils;

/**
 * The game's base. Its statics are the hooks between the screens and the Android side; the
 * Android side calls them off the render thread.
 */
public abstract class AndroidGame extends Game {
    /**
     * It is static so that the static hooks and FlurryManager can reach it. Every hook
     * dereferences it, so none may be called before a game instance is constructed.
     */
    public static DoodleHelper doodleHelper;
    public static volatile boolean videoReady;
    /**
     * It is set by showInterstitial and cleared by interstitialClosed, which may run on different
     * threads.
     */
    private static volatile boolean interstitialShowing;
    /**
     * Holds at most one pending callback. A second showInterstitial before the first ad closes
     * replaces it.
     */
    private static Runnable interstitialClosedRunnable;

    public AndroidGame(DoodleHelper doodleHelper) {
        AndroidGame.doodleHelper = doodleHelper;
    }

    public static void showBanner(boolean show) {
        doodleHelper.showBanner(show);
    }

    public static boolean isVideoReady() {
        // Asks the helper on every call and refreshes the shared flag as a side effect.
        videoReady = doodleHelper.isVideoAdsReady();
        return videoReady;
    }

    /**
     * onRewarded runs on the render thread once the video is watched, onSkipped (may be null) when
     * it is skipped. Both replace the ones of any earlier video.
     */
    public static void showVideoAds(Runnable onRewarded, Runnable onSkipped, int amount) {
        doodleHelper.setVideoClosedRunnable(onRewarded);
        doodleHelper.setVideoSkippedRunnable(onSkipped);
        // Cleared when a video starts, so nothing reads a stale true while it plays.
        videoReady = false;
        doodleHelper.showVideoAds();
    }

    public static void videoClosed() {
        doodleHelper.onVideoAdsClosed();
    }

    public static void videoSkipped() {
        doodleHelper.onVideoAdsSkipped();
    }

    /**
     * Returns true only when an interstitial will really show: never for ad-free players, nor
     * when none is loaded. onClosed (may be null) runs on the render thread after it closes.
     */
    public static boolean showInterstitial(boolean force, long delay, Runnable onClosed) {
        if (FilesUtils.isADFree() || !doodleHelper.hasAdsReady()) {
            return false;
        }
        // Stored before the ad is shown, so a close that arrives quickly still finds the callback.
        interstitialClosedRunnable = onClosed;
        interstitialShowing = true;
        doodleHelper.showInterstitial(delay);
        return true;
    }

    public static boolean isInterstitialShowing() {
        return interstitialShowing;
    }

    public static void interstitialClosed() {
        interstitialShowing = false;
        if (interstitialClosedRunnable != null) {
            // Posted instead of run here, so it executes on the render thread. It is then cleared,
            // so a repeated close notice does nothing.
            Gdx.app.postRunnable(interstitialClosedRunnable);
            interstitialClosedRunnable = null;
        }
    }

    /**
     * The hints are already added; this shows the purchase dialog on the current stage and
     * refreshes the hint counters when it closes.
     */
    public static void billingSuccess(final int hints) {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                MainGame game = (MainGame) Gdx.app.getApplicationListener();
                // Returns silently when the screen is not a BaseScreen or has no stage yet. In
                // that case no dialog shows and no counters refresh.
                if (!(game.getScreen() instanceof BaseScreen) || ((BaseScreen) game.getScreen()).getStage() == null) {
                    return;
                }
                final BaseStage stage = ((BaseScreen) game.getScreen()).getStage();
                stage.addActor(new BuySuccessGroup(game, 0, hints, new BuySuccessGroup.BuySuccessGroupListener() {
                    @Override
                    public void closed() {
                        // Counters change only after the dialog closes. The hint animation plays
                        // only when a top menu exists.
                        if (stage.getGameUpMenuGroup() != null) {
                            stage.getGameUpMenuGroup().updateMenu();
                            stage.getGameUpMenuGroup().addHintAction(hints);
                        }
                        if (stage instanceof GameStage) {
                            ((GameStage) stage).updateGameMenuHintsNum();
                        }
                    }
                }));
            }
        });
    }
}
