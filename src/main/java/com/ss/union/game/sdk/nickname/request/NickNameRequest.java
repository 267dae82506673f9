/*
 * Posts nickname calls through SdkRequest, keyed by the open id that AccountInfo returns. The
 * update call wraps the caller's callback so that the user in AccountCache is changed before the
 * caller hears of success.
 */
package com.ss.union.game.sdk.nickname.request;

import com.ss.union.game.sdk.base.network.request.SdkRequest;
import com.ss.union.game.sdk.base.network.request.callback.simple.SimpleRequestCallback;
import com.ss.union.game.sdk.core.account.cache.AccountCache;
import com.ss.union.game.sdk.core.account.user.AccountInfo;

/**
 * Nickname requests; each success hands on the name as a String.
 */
public class NickNameRequest {

    public static void requestRandomNickName(SimpleRequestCallback callback) {
        // Only open_id is sent, and the caller's callback gets the server's reply directly.
        SdkRequest.post("/nickname/random", SdkRequest.body("open_id", AccountInfo.getOpenId()), callback);
    }

    /**
     * The name the server accepts becomes the signed-in user's nickname.
     */
    public static void updateNickName(String nickName, final SimpleRequestCallback callback) {
        SdkRequest.post("/nickname/update", SdkRequest.body("open_id", AccountInfo.getOpenId(), "nick_name", nickName),
                new SimpleRequestCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        // The cast assumes the success data is a String. The cache is written
                        // first, so the caller's onSuccess already sees the new nickname.
                        AccountCache.getUser().nick_name = (String) data;
                        callback.onSuccess(data);
                    }

                    @Override
                    public void onError(int code, String message) {
                        // Errors pass through unchanged and leave the cached nickname as it was.
                        callback.onError(code, message);
                    }
                });
    }
}
