/*
 * Handles the answer to the Galaxy pay support query started by
 * PayServiceImpl.checkoutGalaxyPayMode. When Galaxy pay is supported, it opens GalaxyPayFragment
 * with the price and coin count. It hands itself to both helper callbacks so they reach the same
 * pay JSON, result callback and service. Any other response falls back to the native order flow
 * using the current credentials.
 */
package com.ss.union.game.sdk.pay;

import com.ss.union.game.sdk.common.util.log.SdkLogger;
import com.ss.union.game.sdk.core.account.user.AccountInfo;
import com.ss.union.game.sdk.core.applog.AppLogManager;
import com.ss.union.game.sdk.core.base.config.AppIdManager;
import com.ss.union.game.sdk.pay.callback.LGPayCallback;
import com.ss.union.game.sdk.pay.callback.LGPayGalaxySupportCallback;
import com.ss.union.game.sdk.pay.fragment.GalaxyPayFragment;

class GalaxySupportCallback implements LGPayGalaxySupportCallback {

    final PayServiceImpl service;
    final String payJson;
    final LGPayCallback callback;

    GalaxySupportCallback(PayServiceImpl service, String payJson, LGPayCallback callback) {
        this.service = service;
        this.payJson = payJson;
        this.callback = callback;
    }

    @Override
    public void onSupport(int productPrice, int galaxyCoinNum) {
        SdkLogger.log("pay queryGalaxyPaySupport success money " + productPrice + " cost " + galaxyCoinNum);
        // Both helper callbacks get this object, so whichever one the dialog fires works on the
        // same order data and reports to the same caller.
        GalaxyPayFragment.show(payJson, productPrice, galaxyCoinNum, new GalaxyPayResultCallback(this), new CheckoutModeCallback(this));
    }

    @Override
    public void onResponse(int code, String message) {
        // A failed query does not end the payment. The caller still goes through
        // checkoutNativePayMode and receives its result from there.
        SdkLogger.log("pay queryGalaxyPaySupport failure code " + code + " msg " + message);
        String lg_appid = AppIdManager.lgAppID();
        String lg_open_id = AccountInfo.getOpenId();
        String lg_access_token = AccountInfo.getAccessToken();
        String app_log_id = AppLogManager.getInstance().getAppLogId();
        service.checkoutNativePayMode(lg_appid, lg_open_id, lg_access_token, app_log_id, payJson, callback);
    }
}
