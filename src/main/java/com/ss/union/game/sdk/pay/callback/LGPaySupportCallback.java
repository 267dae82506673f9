/*
 * Receives a pay-support answer as a code and a message.
 */
package com.ss.union.game.sdk.pay.callback;

public interface LGPaySupportCallback {
    void onResponse(int code, String message);
}
