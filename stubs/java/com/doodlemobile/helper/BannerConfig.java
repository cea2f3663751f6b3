// Stand-in for the ad SDK's banner unit configuration (called members only).
package com.doodlemobile.helper;

public class BannerConfig {
    public final AdsType adsType;
    public final String unitId;

    public BannerConfig(AdsType adsType, String unitId, boolean adaptive, BannerSize size) {
        this.adsType = adsType;
        this.unitId = unitId;
    }
}
