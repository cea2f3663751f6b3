/*
 * Declares the platform-side services that the shared game code calls without knowing the
 * platform: interstitial, video and banner ads, billing, analytics events, rating and messages.
 * Screens reach an implementation through MainGame.doodleHelper. Video-ad results come back either
 * through the two Runnable setters or through the onVideoAds callbacks.
 */
package com.jalnetor.game.manager;

public abstract class DoodleHelper {

	public abstract boolean hasAdsReady();

	public abstract void showMessage(String message);

	public abstract void showAdmobInterstitial(int groupId);

	public abstract void showInterstitial();

	public abstract void showInterstitial(long delay);

	/**
	 * The delayed variants take their timing in the given long values, and
	 * cancelInterstitialOnLoaded exists to withdraw such a pending request.
	 */
	public abstract void showInterstitialOnLoaded(long delay);

	public abstract void showInterstitialOnLoaded(long delay, long maxDelay);

	public abstract void cancelInterstitialOnLoaded();

	public abstract void showVideoAds();

	public abstract boolean isVideoAdsReady();

	/**
	 * The stored Runnable is the hook for a skipped video, alongside onVideoAdsSkipped.
	 */
	public abstract void setVideoSkippedRunnable(Runnable runnable);

	public abstract void setVideoClosedRunnable(Runnable runnable);

	public abstract void billingHandler(int iap);

	public abstract void showBanner(boolean isShow);

	public abstract void showBanner(int align, boolean isShow);

	public abstract boolean isBannerShow();

	public abstract void flurry(String event);

	public abstract void flurry(String event, String key, String value);

	public abstract void goToRate();

	public abstract void onVideoAdsClosed();

	public abstract void onVideoAdsSkipped();

	public abstract void showInterstitial(String from);

	/**
	 * This is the only concrete method, an empty default, so subclasses need not override it.
	 */
	public void showWiki(String word, String url) {
	}
}
