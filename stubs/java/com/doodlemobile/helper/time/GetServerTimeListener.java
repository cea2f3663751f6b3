// Stand-in for the ad SDK's server time callback.
package com.doodlemobile.helper.time;

public interface GetServerTimeListener {
    /** The server time in seconds, or -1 on failure. */
    void onServerTimeRecived(long seconds);
}
