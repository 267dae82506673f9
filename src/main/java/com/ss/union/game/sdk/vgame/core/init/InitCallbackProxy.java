/*
 * Wraps an LGSdkInitCallback and passes each success or failure call on to it with the same
 * arguments.
 */
package com.ss.union.game.sdk.vgame.core.init;

import com.ss.union.game.sdk.core.init.callback.LGSdkInitCallback;

/**
 * Forwards both init results to the callback it wraps.
 */
public class InitCallbackProxy implements LGSdkInitCallback {
    private final LGSdkInitCallback callback;

    /**
     * The callback is stored as given, so a null one fails only when a result arrives.
     */
    public InitCallbackProxy(LGSdkInitCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onInitSuccess(String openId, String nickName, String extra, String ext) {
        callback.onInitSuccess(openId, nickName, extra, ext);
    }

    @Override
    public void onInitFailed(int code, String message) {
        callback.onInitFailed(code, message);
    }
}
