/*
 * Two choices that GalaxyPayFragment signals from its confirm button and its other button.
 */
package com.ss.union.game.sdk.pay.callback;

public interface CheckoutPayModeCallBack {
    void onCheckoutGalaxyPayMode();

    void onCheckoutNativePayMode();
}
