/*
 * Starts a card payment through PayOrderHelper, showing loading until the result arrives, then
 * passes the code and message to the attached view.
 */
package com.ss.union.game.sdk.pay;

import com.ss.union.game.sdk.presenter.BasePresenter;
import com.ss.union.game.sdk.pay.callback.LGPayCallback;
import com.ss.union.game.sdk.pay.helper.PayOrderHelper;

/**
 * CardPayPresenter 充值卡支付
 */
public class CardPayPresenter extends BasePresenter<JsonPayContract.JsonPayView> implements CardPayContract.CardPayActions {
    @Override
    public void payByCard(String userName, String cardPwdJson) {
        showLoading();
        PayOrderHelper.payByCard(userName, cardPwdJson, new LGPayCallback() {
            @Override
            public void onPayResult(int code, String message) {
                hideLoading();
                // If the view has detached while the payment ran, loading is still hidden but the
                // result is dropped.
                if (view != null) {
                    view.onPayResult(code, message);
                }
            }
        });
    }
}
