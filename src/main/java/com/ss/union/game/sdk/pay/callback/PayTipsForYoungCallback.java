/*
 * A callback with a single onClose method that takes no arguments.
 */
package com.ss.union.game.sdk.pay.callback;

public interface PayTipsForYoungCallback {
    void onClose();
}
