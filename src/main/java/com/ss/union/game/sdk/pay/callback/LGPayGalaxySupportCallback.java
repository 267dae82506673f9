package com.ss.union.game.sdk.pay.callback;

/**
 * onSupport when the order can be paid with Galaxy coins, else onResponse with the refusal.
 */
public interface LGPayGalaxySupportCallback {
    void onSupport(int productPrice, int galaxyCoinNum);

    void onResponse(int code, String message);
}
