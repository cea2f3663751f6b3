/*
 * Records on each registered broadcast whether a network is connected, and answers the game's
 * networdAvaliable polls from that flag without querying the system.
 */
package com.elneria.logo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.jalnetor.game.MainGame;

/**
 * Keeps the connectivity state from the broadcasts it is registered for; the game polls it.
 */
public class NetWorksListener extends BroadcastReceiver implements MainGame.NetWorkListener {
    /**
     * Starts true, so the game counts as online until the first broadcast says otherwise; volatile
     * so a write from the receiver's thread is seen by the thread that polls.
     */
    private volatile boolean available = true;

    @Override
    public void onReceive(Context context, Intent intent) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, which counts as
        // unavailable.
        available = info != null && info.isConnected();
    }

    @Override
    public boolean networdAvaliable() {
        return available;
    }
}
