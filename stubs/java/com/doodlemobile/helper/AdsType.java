// Stand-in for the ad SDK's ad network types (called members only).
package com.doodlemobile.helper;

public enum AdsType {
    Admob, FacebookBidder, UnityAds
}
