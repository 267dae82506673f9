/*
 * Hands the JSON parameter string to JsonPayHelper and shows loading until its callback. It then
 * forwards the code and message to the view if it is still attached.
 */
package com.ss.union.game.sdk.pay;

import com.ss.union.game.sdk.presenter.BasePresenter;
import com.ss.union.game.sdk.pay.callback.LGPayCallback;
import com.ss.union.game.sdk.pay.helper.JsonPayHelper;

/**
 * JsonPayPresenter
 */
public class JsonPayPresenter extends BasePresenter<JsonPayContract.JsonPayView> implements JsonPayContract.JsonPayActions {
    @Override
    public void payByJson(String pay_params_json) {
        showLoading();
        JsonPayHelper.payByJson(pay_params_json, new LGPayCallback() {
            @Override
            public void onPayResult(int code, String message) {
                hideLoading();
                if (view != null) {
                    view.onPayResult(code, message);
                }
            }
        });
    }
}
