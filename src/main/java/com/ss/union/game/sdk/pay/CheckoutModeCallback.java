/*
 * Takes the user's choice from the Galaxy pay dialog and sends the already-built pay JSON to one
 * of two places: PayRequest.galaxyPay, or the service's native order flow. It reads the pay JSON,
 * the result callback and the service from the GalaxySupportCallback that created it.
 */
package com.ss.union.game.sdk.pay;

import com.ss.union.game.sdk.common.util.log.SdkLogger;
import com.ss.union.game.sdk.core.account.user.AccountInfo;
import com.ss.union.game.sdk.core.applog.AppLogManager;
import com.ss.union.game.sdk.core.base.config.AppIdManager;
import com.ss.union.game.sdk.pay.callback.CheckoutPayModeCallBack;
import com.ss.union.game.sdk.pay.net.PayRequest;

class CheckoutModeCallback implements CheckoutPayModeCallBack {

    /**
     * Source of the pay JSON, the result callback and the service for both choices. It is set once
     * in the constructor.
     */
    final GalaxySupportCallback outer;

    CheckoutModeCallback(GalaxySupportCallback outer) {
        this.outer = outer;
    }

    @Override
    public void onCheckoutGalaxyPayMode() {
        SdkLogger.log("pay queryGalaxyPaySupport onCheckoutGalaxyPayMode");
        PayRequest.galaxyPay(outer.payJson, outer.callback);
    }

    @Override
    public void onCheckoutNativePayMode() {
        SdkLogger.log("pay queryGalaxyPaySupport onCheckoutNativePayMode");
        // Credentials are read when the user chooses, not when the dialog opened, so this call
        // passes the account's values as they are at that moment.
        String lg_appid = AppIdManager.lgAppID();
        String lg_open_id = AccountInfo.getOpenId();
        String lg_access_token = AccountInfo.getAccessToken();
        String app_log_id = AppLogManager.getInstance().getAppLogId();
        outer.service.checkoutNativePayMode(lg_appid, lg_open_id, lg_access_token, app_log_id, outer.payJson, outer.callback);
    }
}
