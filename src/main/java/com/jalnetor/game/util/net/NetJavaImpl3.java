/*
 * A subclass of NetJavaImpl2 with no behaviour of its own.
 */
package com.jalnetor.game.util.net;

/**
 * Used below API 12; libGDX's client serves there as well.
 */
public class NetJavaImpl3 extends NetJavaImpl2 {

    public NetJavaImpl3(int maxThreads) {
        super(maxThreads);
    }
}
