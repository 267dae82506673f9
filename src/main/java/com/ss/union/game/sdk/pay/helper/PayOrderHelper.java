/*
 * Posts no-account order creation and card payment through SdkRequest. createOrder turns a JSON
 * success reply into OrderData for CreateOrderCallback's OrderData overload and sends errors to
 * onFailure. payByCard reuses PayRequest.payResult, so its outcome arrives as an LGPayCallback
 * code and message.
 */
package com.ss.union.game.sdk.pay.helper;

import com.ss.union.game.sdk.base.network.request.SdkRequest;
import com.ss.union.game.sdk.base.network.request.callback.simple.SimpleRequestCallback;
import com.ss.union.game.sdk.pay.callback.CreateOrderCallback;
import com.ss.union.game.sdk.pay.callback.LGPayCallback;
import com.ss.union.game.sdk.pay.model.OrderData;
import com.ss.union.game.sdk.pay.net.PayRequest;

import org.json.JSONObject;

/**
 * Orders made without an account, and prepaid card payment.
 */
public class PayOrderHelper {

    public static void createOrder(String appId, String deviceId, String paramsJson, final CreateOrderCallback callback) {
        JSONObject body = SdkRequest.body("app_id", appId, "device_id", deviceId, "params", paramsJson);
        SdkRequest.post("/pay/no_account/create_order", body, new SimpleRequestCallback() {
            @Override
            public void onSuccess(Object data) {
                // The success data is cast to JSONObject, and optString does not throw when a key
                // is missing.
                JSONObject json = (JSONObject) data;
                OrderData order = new OrderData();
                order.orderId = json.optString("order_id");
                order.payInfo = json.optString("pay_info");
                order.payExtra = json.optString("pay_extra");
                // Only the OrderData overload is called, so a callback that overrides only the
                // PayOrder one hears nothing here.
                callback.onSuccess(order);
            }

            @Override
            public void onError(int code, String message) {
                callback.onFailure(code, message);
            }
        });
    }

    public static void payByCard(String userName, String cardPwdJson, LGPayCallback callback) {
        // Success reaches the callback as PayCode.SUCCESS with the reply as text.
        SdkRequest.post("/pay/card", SdkRequest.body("user_name", userName, "card", cardPwdJson), PayRequest.payResult(callback));
    }
}
