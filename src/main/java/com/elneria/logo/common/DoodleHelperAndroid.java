/*
 * Android side of the game's DoodleHelper. Most methods pass straight to DoodleAds, FlurryAgent or
 * the owning DoodleActivity. FilesUtils' ad-free state blocks showing banners and the no-argument
 * interstitial. Video close and skip runnables are stored and later posted to the libGDX render
 * thread. showWiki and goToRate start activities, and showMessage switches to the UI thread to
 * show a toast.
 */
package com.elneria.logo.common;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.badlogic.gdx.Gdx;
import com.doodlemobile.helper.DoodleAds;
import com.flurry.android.FlurryAgent;
import com.jalnetor.game.manager.DoodleHelper;
import com.jalnetor.game.util.FilesUtils;
import com.elneria.logo.WikiActivity;

import java.util.HashMap;
import java.util.Map;

public class DoodleHelperAndroid extends DoodleHelper {
    private static final String TAG = "DoodleHelperAndroid: ";

    private Intent intent;
    private final DoodleActivity activity;
    public DoodleHelperAndroid(DoodleActivity activity) {

        this.activity = activity;
    }

    private Runnable videoClosedRunnable;
    private Runnable videoSkippedRunnable;

    @Override
    public boolean hasAdsReady() {
        return DoodleAds.hasInterstitialAdsReady();
    }

    @Override
    public void showBanner(boolean show) {
        // Only show=true is blocked when ad-free; hiding always reaches DoodleAds, so a purchase
        // can still remove a visible banner.
        if (show&&FilesUtils.isADFree())
            return;
        DoodleAds.showBanner(show);
    }

    @Override
    public void showBanner(int align,boolean show) {
        if (show&&FilesUtils.isADFree())
            return;
        DoodleAds.showBanner(align,show);
    }

    @Override
    public void showAdmobInterstitial(int groupID) {
        DoodleAds.showAdmobInterstitial(groupID);
    }

    @Override
    public void showInterstitial() {
        // Only this overload checks the ad-free state; the delay, name and on-loaded variants call
        // DoodleAds directly.
        if (FilesUtils.isADFree())
            return;
        DoodleAds.showInterstitial();


    }

    @Override
    public void showInterstitial(long delay) {
        DoodleAds.showInterstitial(delay);
    }

    @Override
    public void showInterstitial(String adName) {
        DoodleAds.showInterstitial(adName);
    }

    @Override
    public void showInterstitialOnLoaded(long delay) {
        DoodleAds.showInterstitialOnLoaded(delay);

    }

    @Override
    public void showInterstitialOnLoaded(long interstitialDelay, long timeout) {
        DoodleAds.showInterstitialOnLoaded(interstitialDelay, timeout);

    }

    @Override
    public void cancelInterstitialOnLoaded() {
        DoodleAds.cancelInterstitialOnLoaded();

    }

    @Override
    public void showVideoAds() {
        DoodleAds.showVideoAds();
    }

    @Override
    public boolean isVideoAdsReady() {
        return DoodleAds.isVideoAdsReady();
    }

    @Override
    public void setVideoClosedRunnable(Runnable runnable) {
        // Replaces any earlier runnable; passing null stops the close callback.
        this.videoClosedRunnable=runnable;
    }

    @Override
    public void setVideoSkippedRunnable(Runnable runnable) {
        this.videoSkippedRunnable=runnable;
    }

    @Override
    public void onVideoAdsClosed() {
        // Posted to Gdx.app so the game code runs on the render thread at its next frame, not on
        // the thread that reported the ad event.
        if (videoClosedRunnable!=null)
            Gdx.app.postRunnable(videoClosedRunnable);
    }

    @Override
    public void onVideoAdsSkipped() {
        if (videoSkippedRunnable!=null)
            Gdx.app.postRunnable(videoSkippedRunnable);
    }

    @Override
    public void billingHandler(int id) {
        // id is an index into DoodleActivity's goods array.
        activity.billing(id);
    }


    @Override
    public void flurry(String event, String key, String value) {
        // Logs the event with a one-entry parameter map.
        Map<String, String> map=new HashMap<String, String>();
        map.put(key,value);
        FlurryAgent.logEvent(event,map);
    }

    @Override
    public void flurry(String event) {
        FlurryAgent.logEvent(event);
    }

    @Override
    public void goToRate() {
        try {

            intent = new Intent(Intent.ACTION_VIEW);
            // The market URI opens the app's store page. When nothing handles it, the exception is
            // printed and ignored, while an OutOfMemoryError is printed and rethrown.
            String url = "market://details?id="
                    + activity.getPackageName();
            intent.setData(Uri.parse(url));
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError error) {
            error.printStackTrace();
            throw error;
        }

    }

    @Override
    public void showWiki(String word,String url) {
        // WikiActivity reads these extras; url may be null, and then the page is built from the
        // word.
        Bundle bundle = new Bundle();
        bundle.putString("word", word);
        bundle.putString("url", url);
        Intent intent = new Intent(activity, WikiActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);

    }


    @Override
    public void showMessage(final String msg) {
        // Toasts must be shown on the UI thread, so the call is posted there from whichever thread
        // the game uses.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showMessage(activity.getApplicationContext(), msg);
            }
        });

    }

    @Override
    public  boolean isBannerShow(){
        return DoodleAds.isBannerShowing();
    }
}
