// Stand-in for the ad SDK: a plain local ad network. After onCreate it loads one interstitial and one
// rewarded video of the first configured type; showing one reports it closed (a video as watched to
// the end, so rewarded) and loads the next. Every report comes through the listener on the UI thread.
package com.doodlemobile.helper;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.function.Consumer;

public class DoodleAds {
    private static final String TAG = "DoodleAds";

    public enum VideoShowStrategy {
        FirstFirst
    }

    private static Activity activity;
    private static volatile DoodleAdsListener listener;
    private static AdsType interstitialType;
    private static AdsType videoType;
    private static volatile boolean interstitialReady;
    private static volatile boolean videoReady;
    private static volatile boolean showOnLoaded;
    private static volatile boolean bannerShowing;

    /** The stand-in has one video source, so every strategy is the same. */
    public static void setVideoShowStrategy(VideoShowStrategy strategy) {
    }

    public static void onCreate(Activity activity, DoodleAdsListener listener) {
        DoodleAds.activity = activity;
        DoodleAds.listener = listener;
        DAdsConfig[] interstitials = listener.getInterstitialConfigs();
        DAdsConfig[] videos = listener.getVideoAdsConfigs();
        interstitialType = interstitials.length > 0 ? interstitials[0].adsType : null;
        videoType = videos.length > 0 ? videos[0].adsType : null;
        interstitialReady = false;
        videoReady = false;
        showOnLoaded = false;
        bannerShowing = false;
        loadInterstitial();
        loadVideo();
    }

    public static void onPause() {
    }

    public static void onResume() {
    }

    /** Releases the ads only when the activity given to onCreate is the one being destroyed. */
    public static void onDestroy() {
        if (activity != null && activity.isDestroyed()) {
            activity = null;
            listener = null;
            interstitialReady = false;
            videoReady = false;
            showOnLoaded = false;
            bannerShowing = false;
        }
    }

    private static void post(final Consumer<DoodleAdsListener> report) {
        new Handler(Looper.getMainLooper()).post(() -> {
            DoodleAdsListener l = listener;
            if (l != null) {
                report.accept(l);
            }
        });
    }

    private static void loadInterstitial() {
        if (interstitialType == null) {
            return;
        }
        post(l -> {
            interstitialReady = true;
            l.onInterstitialAdLoaded();
            if (showOnLoaded) {
                showOnLoaded = false;
                showInterstitial();
            }
        });
    }

    private static void loadVideo() {
        if (videoType == null) {
            return;
        }
        post(l -> {
            videoReady = true;
            l.onVideoAdsReady(videoType);
        });
    }

    public static boolean hasInterstitialAdsReady() {
        return interstitialReady;
    }

    public static void showInterstitial() {
        if (!interstitialReady) {
            return;
        }
        interstitialReady = false;
        Log.d(TAG, "interstitial " + interstitialType + " shown");
        post(l -> {
            l.onInterstitialAdClosed();
            loadInterstitial();
        });
    }

    public static void showInterstitial(long id) {
        showInterstitial();
    }

    public static void showInterstitial(String from) {
        showInterstitial();
    }

    public static void showAdmobInterstitial(int groupId) {
        showInterstitial();
    }

    /** Shows the interstitial now if loaded, else as soon as one loads; the stand-in keeps no delays. */
    public static void showInterstitialOnLoaded(long delay) {
        if (interstitialReady) {
            showInterstitial();
        } else {
            showOnLoaded = true;
        }
    }

    public static void showInterstitialOnLoaded(long delay, long timeout) {
        showInterstitialOnLoaded(delay);
    }

    public static void cancelInterstitialOnLoaded() {
        showOnLoaded = false;
    }

    public static boolean isVideoAdsReady() {
        return videoReady;
    }

    public static void showVideoAds() {
        if (!videoReady) {
            post(l -> l.onVideoAdShowFailed(videoType));
            return;
        }
        videoReady = false;
        Log.d(TAG, "video " + videoType + " shown");
        post(l -> {
            l.onVideoShowStart(videoType);
            l.onVideoAdsClosed(videoType);
            loadVideo();
        });
    }

    public static void showBanner(boolean show) {
        bannerShowing = show;
    }

    public static void showBanner(int align, boolean show) {
        bannerShowing = show;
    }

    public static boolean isBannerShowing() {
        return bannerShowing;
    }
}
