// Stand-in for the ad SDK's banner sizes (called members only).
package com.doodlemobile.helper;

public enum BannerSize {
    BANNER
}
