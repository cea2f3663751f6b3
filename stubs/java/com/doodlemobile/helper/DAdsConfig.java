// Stand-in for the ad SDK's interstitial / video unit configuration (called members only).
package com.doodlemobile.helper;

public class DAdsConfig {
    public final AdsType adsType;
    public final String unitId;

    public DAdsConfig(AdsType adsType, String unitId) {
        this.adsType = adsType;
        this.unitId = unitId;
    }

    public DAdsConfig(AdsType adsType, String unitId, String placementId) {
        this(adsType, unitId);
    }

    public DAdsConfig(AdsType adsType, String unitId, String placementId, int a, int b) {
        this(adsType, unitId);
    }
}
