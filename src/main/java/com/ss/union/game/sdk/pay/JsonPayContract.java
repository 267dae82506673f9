/*
 * Contract for JSON-parameter payment: a view that takes a result code and message, and presenter
 * actions that pay from a JSON parameter string.
 */
package com.ss.union.game.sdk.pay;

import com.ss.union.game.sdk.presenter.MvpPresenter;
import com.ss.union.game.sdk.presenter.MvpView;

public interface JsonPayContract {
    interface JsonPayView extends MvpView {
        void onPayResult(int code, String message);
    }

    interface JsonPayActions extends MvpPresenter<JsonPayView> {
        void payByJson(String pay_params_json);
    }
}
