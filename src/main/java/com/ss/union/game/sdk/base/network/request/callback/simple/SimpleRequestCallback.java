package com.ss.union.game.sdk.base.network.request.callback.simple;

/**
 * The answer to a game server request, on the main thread.
 */
public interface SimpleRequestCallback {
    void onSuccess(Object data);

    void onError(int code, String message);
}
