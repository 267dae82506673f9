/*
 * Receives the real-name result: adult status and game start flag, or a failure.
 */
package com.ss.union.game.sdk.core.realName.callback;

public interface LGRealNameCallback {
    void onFail(int code, String msg);

    void onSuccess(boolean isAdult, boolean isStartFromGame);
}
