/*
 * Either reports adult status and pay support together, or reports a cancel.
 */
package com.ss.union.game.sdk.pay.callback;

public interface PayTipsForUnnamedCallback {
    void onSuccess(boolean isAdult, boolean supportPay);

    void onCancel();
}
