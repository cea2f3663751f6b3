/*
 * Abstracts HTTP sending so the downloaders can take different client implementations.
 */
package com.jalnetor.game.util.net;

import com.badlogic.gdx.Net;

/**
 * The HTTP client the downloaders use. Listener callbacks run on a worker thread.
 */
public interface Net2 {
    void sendHttpRequest(Net.HttpRequest httpRequest, Net.HttpResponseListener httpResponseListener);
}
