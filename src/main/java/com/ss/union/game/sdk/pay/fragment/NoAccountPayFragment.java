package com.ss.union.game.sdk.pay.fragment;

import com.ss.union.game.sdk.pay.callback.LGPayCallback;

/**
 * The cashier for an order made without an account: the same cashier page as PayFragment.
 */
public class NoAccountPayFragment {

    public static void show(String orderId, String payInfo, String payExtra, String cpUserId, LGPayCallback callback) {
        PayFragment.show(payInfo, orderId, payExtra, callback);
    }
}
