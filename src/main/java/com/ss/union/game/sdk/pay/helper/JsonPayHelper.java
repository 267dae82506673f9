package com.ss.union.game.sdk.pay.helper;

import com.ss.union.game.sdk.base.network.request.SdkRequest;
import com.ss.union.game.sdk.pay.callback.LGPayCallback;
import com.ss.union.game.sdk.pay.net.PayRequest;

public class JsonPayHelper {

    /**
     * Asks the server for the result of the order with this number: 0 when paid.
     */
    public static void payByJson(String orderNo, LGPayCallback callback) {
        SdkRequest.post("/pay/order_result", SdkRequest.body("order_no", orderNo), PayRequest.payResult(callback));
    }
}
