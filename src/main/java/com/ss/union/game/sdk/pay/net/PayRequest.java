/*
 * Posts account pay calls through SdkRequest and adapts each reply to a callback the caller
 * supplies. payResult is the shared adapter: success becomes PayCode.SUCCESS with the reply data
 * as text, and errors pass their code and message through. queryPaySupport and galaxyPay use it,
 * as do JsonPayHelper and PayOrderHelper. The Galaxy support query and createOrder instead parse
 * JSONObject replies into typed callbacks.
 */
package com.ss.union.game.sdk.pay.net;

import com.ss.union.game.sdk.base.network.request.SdkRequest;
import com.ss.union.game.sdk.base.network.request.callback.simple.SimpleRequestCallback;
import com.ss.union.game.sdk.pay.PayCode;
import com.ss.union.game.sdk.pay.callback.CreateOrderCallback;
import com.ss.union.game.sdk.pay.callback.LGPayCallback;
import com.ss.union.game.sdk.pay.callback.LGPayGalaxySupportCallback;
import com.ss.union.game.sdk.pay.callback.LGPaySupportCallback;
import com.ss.union.game.sdk.pay.model.PayOrder;

import org.json.JSONObject;

/**
 * Pay requests to the game server for a signed-in user.
 */
public class PayRequest {

    /**
     * A pay result (or pay support answer) from the server: success is code 0 with the server's
     * message.
     */
    public static SimpleRequestCallback payResult(final LGPayCallback callback) {
        return new SimpleRequestCallback() {
            @Override
            public void onSuccess(Object data) {
                // String.valueOf turns a null reply into the text "null" instead of throwing.
                callback.onPayResult(PayCode.SUCCESS, String.valueOf(data));
            }

            @Override
            public void onError(int code, String message) {
                // The server's own error code and message reach the callback unchanged.
                callback.onPayResult(code, message);
            }
        };
    }

    public static void queryPaySupport(long totalAmount, LGPaySupportCallback callback) {
        // callback::onResponse serves as an LGPayCallback because both interfaces have a single
        // (int, String) method. A support answer therefore arrives as PayCode.SUCCESS on success.
        SdkRequest.post("/pay/support", SdkRequest.body("total_amount", totalAmount), payResult(callback::onResponse));
    }

    public static void queryGalaxyPaySupport(String productId, String subject, long totalAmount, final LGPayGalaxySupportCallback callback) {
        JSONObject body = SdkRequest.body("product_id", productId, "subject", subject, "total_amount", totalAmount);
        SdkRequest.post("/pay/galaxy_support", body, new SimpleRequestCallback() {
            @Override
            public void onSuccess(Object data) {
                // The success data is cast to JSONObject, so any other reply type throws
                // ClassCastException here.
                JSONObject support = (JSONObject) data;
                // optInt gives 0 for a missing or non-numeric field, so onSupport can receive a
                // price or coin count of zero.
                callback.onSupport(support.optInt("product_price"), support.optInt("galaxy_coin_num"));
            }

            @Override
            public void onError(int code, String message) {
                // Errors go to onResponse with the server's code and message, and onSupport is not
                // called.
                callback.onResponse(code, message);
            }
        });
    }

    public static void galaxyPay(String payJson, LGPayCallback callback) {
        // payJson is sent as one string field, and the outcome reaches the callback through
        // payResult.
        SdkRequest.post("/pay/galaxy_pay", SdkRequest.body("pay_json", payJson), payResult(callback));
    }

    /**
     * The open id and access token come from the caller, not from AccountInfo.
     */
    public static void createOrder(String appId, String openId, String accessToken, String appLogId, String cpData, final CreateOrderCallback callback) {
        JSONObject body = SdkRequest.body("app_id", appId, "open_id", openId, "access_token", accessToken,
                "app_log_id", appLogId, "cp_data", cpData);
        SdkRequest.post("/pay/create_order", body, new SimpleRequestCallback() {
            @Override
            public void onSuccess(Object data) {
                JSONObject json = (JSONObject) data;
                PayOrder order = new PayOrder();
                order.orderId = json.optString("order_id");
                order.orderInfo = json.optString("order_info");
                order.payInfo = json.optString("pay_info");
                // Only the PayOrder overload is called, so a callback that overrides only the
                // OrderData one hears nothing on success.
                callback.onSuccess(order);
            }

            @Override
            public void onError(int code, String message) {
                callback.onFailure(code, message);
            }
        });
    }
}
