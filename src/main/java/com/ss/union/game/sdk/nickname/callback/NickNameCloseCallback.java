/*
 * A callback with one method, onClose, which takes no arguments.
 */
package com.ss.union.game.sdk.nickname.callback;

public interface NickNameCloseCallback {
    void onClose();
}
