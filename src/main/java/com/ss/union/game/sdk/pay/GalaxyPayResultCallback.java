/*
 * Logs the Galaxy pay dialog's result and passes the same code and message, unchanged, to the
 * caller's callback held by the owning GalaxySupportCallback.
 */
package com.ss.union.game.sdk.pay;

import com.ss.union.game.sdk.common.util.log.SdkLogger;
import com.ss.union.game.sdk.pay.callback.LGPayCallback;

class GalaxyPayResultCallback implements LGPayCallback {

    final GalaxySupportCallback outer;

    GalaxyPayResultCallback(GalaxySupportCallback outer) {
        this.outer = outer;
    }

    @Override
    public void onPayResult(int code, String message) {
        SdkLogger.log("pay GalaxyPayFragment onPayResult code " + code + " msg " + message);
        outer.callback.onPayResult(code, message);
    }
}
