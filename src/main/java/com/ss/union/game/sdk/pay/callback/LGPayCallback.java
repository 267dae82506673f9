/*
 * Receives a payment outcome as an integer code and a message.
 */
package com.ss.union.game.sdk.pay.callback;

public interface LGPayCallback {
    void onPayResult(int code, String message);
}
