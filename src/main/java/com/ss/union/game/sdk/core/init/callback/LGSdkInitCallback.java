/*
 * Receives the SDK start result: the user, or a failure code and message.
 */
package com.ss.union.game.sdk.core.init.callback;

public interface LGSdkInitCallback {
    void onInitSuccess(String openId, String nickName, String extra, String ext);

    void onInitFailed(int code, String message);
}
