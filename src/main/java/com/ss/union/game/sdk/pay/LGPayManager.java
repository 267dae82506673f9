/*
 * Entry point that returns the single shared pay service instance.
 */
package com.ss.union.game.sdk.pay;

import com.ss.union.game.sdk.pay.callback.ILGPayService;

public class LGPayManager {

    /**
     * 支付接口
     * <p>
     * 请使用该接口进行支付
     *
     * @return ILGPayService
     */
    public static ILGPayService getPayService() {
        return PayServiceImpl.INSTANCE;
    }

}
