/*
 * Base activity for the launcher. It is a libGDX AndroidApplication and also the DoodleAds
 * listener and ad configuration source. It passes lifecycle calls to DoodleAds, re-syncs the
 * server time offset on each resume and supplies banner, interstitial and rewarded-video ad lists.
 * Ad close, skip and ready events go to static AndroidGame methods. It also holds the hint packs
 * that billing buys by index, and keeps the game set by setMainGame in a static field.
 */
package com.elneria.logo.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.doodlemobile.gamecenter.billing.Billing;
import com.doodlemobile.helper.AdsType;
import com.doodlemobile.helper.BannerConfig;
import com.doodlemobile.helper.BannerSize;
import com.doodlemobile.helper.DAdsConfig;
import com.doodlemobile.helper.DDHelper;
import com.doodlemobile.helper.DoodleAds;
import com.doodlemobile.helper.DoodleAdsListener;
import com.doodlemobile.helper.time.GetServerTimeListener;
import com.facebook.biddingkit.bridge.BiddingKit;
import com.jalnetor.game.MainGame;
import com.jalnetor.game.manager.AndroidGame;
import com.jalnetor.game.util.TimeUtil;

public class DoodleActivity extends AndroidApplication implements DoodleAdsListener {



    protected  void setMainGame(MainGame game){
        // The field is static, so every instance shares it and the last call wins.
        this.mainGame=game;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // BiddingKit is initialised before DoodleAds.onCreate, which gets this activity as both
        // host and listener.
        BiddingKit.init(getApplication());
        DoodleAds.setVideoShowStrategy(DoodleAds.VideoShowStrategy.FirstFirst);
        DoodleAds.onCreate(this, this);
    }

    @Override
    public void onPause() {
        super.onPause();
        DoodleAds.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        DoodleAds.onResume();
        // Each resume refetches the server time and stores local minus server milliseconds. For
        // example, local 1,000,005,000 ms against server 1,000,000 s gives 5000, meaning the local
        // clock runs 5 s ahead. A result of -1 keeps the previous offset.
        DDHelper.fetchServerTime(true, new GetServerTimeListener() {
            @Override
            public void onServerTimeRecived(long seconds) {
                if(seconds!=-1) {
                    TimeUtil.localOffsetServer = System.currentTimeMillis() - seconds * 1000L;
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DoodleAds.onDestroy();
    }

    /*************Ads**********/

    @Override
    public BannerConfig[] getAdmobBannerConfigs() {
        // One Admob banner in the standard banner size.
        return  new BannerConfig[]{
                new BannerConfig(AdsType.Admob, "YOUR_ADMOB_BANNER_UNIT_ID", true,
                        BannerSize.BANNER)
        };
    }

    @Override
    public DAdsConfig[] getInterstitialConfigs() {
        // Interstitial sources handed to DoodleAds in this order: a Facebook bidder entry, then
        // three Admob units.
        return new DAdsConfig[]{
                new DAdsConfig(AdsType.FacebookBidder, "YOUR_FACEBOOK_APP_ID", "YOUR_FACEBOOK_INTERSTITIAL_PLACEMENT_ID",0,-30),
                new DAdsConfig(AdsType.Admob, "YOUR_ADMOB_INTERSTITIAL_UNIT_ID_1",null,30,30),
                new DAdsConfig(AdsType.Admob, "YOUR_ADMOB_INTERSTITIAL_UNIT_ID_2"),
                new DAdsConfig(AdsType.Admob, "YOUR_ADMOB_INTERSTITIAL_UNIT_ID_3")
        };
    }

    @Override
    public void onInterstitialAdLoaded() {

    }

    @Override
    public void onInterstitialAdLoadError(AdsType adsType, int i) {

    }

    @Override
    public void onInterstitialAdClosed() {
        // Of the interstitial events, only the close is passed to the game; the load and
        // load-error callbacks do nothing.
        AndroidGame.interstitialClosed();
    }

    @Override
    public DAdsConfig[] getVideoAdsConfigs() {
        // Rewarded-video sources in order: a Facebook bidder entry, Admob units and a Unity Ads
        // placement named "rewardedVideo".
        return new DAdsConfig[]{
                new DAdsConfig(AdsType.FacebookBidder, "YOUR_FACEBOOK_APP_ID", "YOUR_FACEBOOK_REWARDED_PLACEMENT_ID",0,-60),
                new DAdsConfig(AdsType.Admob, "YOUR_ADMOB_REWARDED_UNIT_ID_1",null,60,60),
                new DAdsConfig(AdsType.Admob, "YOUR_ADMOB_REWARDED_UNIT_ID_2"),
                new DAdsConfig(AdsType.UnityAds, "YOUR_UNITY_GAME_ID","rewardedVideo"),
                new DAdsConfig(AdsType.Admob, "YOUR_ADMOB_REWARDED_UNIT_ID_3")
        };
    }

    @Override
    public void onVideoAdsReady(AdsType adsType) {
        Log.d("DoodleAds", " onVideoAdsReady:" + adsType);
        // Tells the game through a static flag that a rewarded video can be shown.
        AndroidGame.videoReady=true;
    }

    @Override
    public void onVideoAdsClosed(AdsType adsType) {
        Log.d("DoodleAds", " onVideoAdsClosed:" + adsType);
        AndroidGame.videoClosed();

    }

    @Override
    public void onVideoAdLoadError(AdsType adsType, int i) {

    }

    @Override
    public void onVideoShowStart(AdsType adsType) {

    }

    @Override
    public void onVideoAdsSkipped(AdsType adsType) {

        Log.d("DoodleAds", " onVideoAdsSkiped:" + adsType);
        AndroidGame.videoSkipped();
    }

    @Override
    public void onVideoAdShowFailed(AdsType adsType) {

    }

    /**
     * Activity results end here, with no call to super.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    private static MainGame mainGame;
    public static MainGame getMainGame(){
        return mainGame;
    }


    // The hint packs the store sells, by goodsId: sku, hints, price.
    private final HintGoods[] goods = {new HintGoods(this, "hints_50", 50, 0.99f), new HintGoods(this, "hints_300", 300, 4.99f),
            new HintGoods(this, "hints_700", 700, 9.99f), new HintGoods(this, "hints_1500", 1500, 19.99f)};

    public HintGoods[] getGoods() {
        return goods;
    }

    /**
     * DoodleHelperAndroid.billingHandler routes here. It starts the purchase of that pack; a paid
     * purchase reaches HintGoods.onPurchaseSuccess.
     */
    public void billing(int goodsId){
        // An id outside 0 to 3 throws ArrayIndexOutOfBoundsException.
        Billing.purchase(this, goods[goodsId]);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public int onAdaptiveBannerHeight(int i) {
        // Returns 0 for any adaptive banner height request.
        return 0;
    }
}
