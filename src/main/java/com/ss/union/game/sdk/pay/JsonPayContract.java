package com.ss.union.game.sdk.pay;

import com.ss.union.game.sdk.presenter.BasePresenter2;
import com.ss.union.game.sdk.presenter.MvpView;

public interface JsonPayContract {
    interface JsonPayView extends MvpView {
        void onPayResult2(int code, String message);
    }

    interface JsonPayActions extends BasePresenter2<JsonPayView> {
        void payByJson(String pay_params_json);
    }
}
