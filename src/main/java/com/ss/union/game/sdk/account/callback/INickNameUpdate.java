/*
 * Receives a nickname change result: the new nickname, or a failure code and message.
 */
package com.ss.union.game.sdk.account.callback;

public interface INickNameUpdate {
    void onSuccess(String nickName);

    void onFail(int code, String message);
}
