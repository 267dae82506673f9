/*
 * Entry point that returns the shared no-account pay service instance.
 */
package com.ss.union.game.sdk.pay;

import com.ss.union.game.sdk.pay.callback.IPayNoAccountService;

/**
 * 免登录支付管理
 */
public class NoAccountPayManager {

    public static IPayNoAccountService getNoAccountPayService() {
        return NoAccountPayService.INSTANCE;
    }
}
