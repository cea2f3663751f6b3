// Stand-in for the ad SDK's helper: the time server is this machine's clock.
package com.doodlemobile.helper;

import com.doodlemobile.helper.time.GetServerTimeListener;

public class DDHelper {
    public static void fetchServerTime(boolean useCache, GetServerTimeListener listener) {
        listener.onServerTimeRecived(System.currentTimeMillis() / 1000L);
    }
}
