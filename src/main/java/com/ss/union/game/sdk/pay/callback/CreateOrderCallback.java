package com.ss.union.game.sdk.pay.callback;

import com.ss.union.game.sdk.pay.model.OrderData;
import com.ss.union.game.sdk.pay.model.PayOrder;

/**
 * An order made with an account arrives as a PayOrder, one made without as OrderData.
 */
public interface CreateOrderCallback {
    void onFailure(int code, String message);

    default void onSuccess(PayOrder order) {
    }

    default void onSuccess(OrderData data) {
    }
}
