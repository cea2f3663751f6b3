/*
 * Fits libGDX's thread-pooled NetJavaImpl to Net2 without adding behaviour.
 */
package com.jalnetor.game.util.net;

import com.badlogic.gdx.net.NetJavaImpl;

public class NetJavaImpl2 extends NetJavaImpl implements Net2 {

    public NetJavaImpl2(int maxThreads) {
        super(maxThreads);
    }
}
