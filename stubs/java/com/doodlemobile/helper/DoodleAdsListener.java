// Stand-in for the ad SDK's listener interface, implemented by the app's DoodleActivity.
package com.doodlemobile.helper;

import android.app.Activity;

public interface DoodleAdsListener {
    BannerConfig[] getAdmobBannerConfigs();

    DAdsConfig[] getInterstitialConfigs();

    void onInterstitialAdLoaded();

    void onInterstitialAdLoadError(AdsType adsType, int error);

    void onInterstitialAdClosed();

    DAdsConfig[] getVideoAdsConfigs();

    void onVideoAdsReady(AdsType adsType);

    void onVideoAdsClosed(AdsType adsType);

    void onVideoAdLoadError(AdsType adsType, int error);

    void onVideoShowStart(AdsType adsType);

    void onVideoAdsSkipped(AdsType adsType);

    void onVideoAdShowFailed(AdsType adsType);

    Activity getActivity();

    int onAdaptiveBannerHeight(int height);
}
