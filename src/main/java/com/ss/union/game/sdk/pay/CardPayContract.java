/*
 * Contract for card payment: a view that takes a result code and message, and presenter actions,
 * typed on the JSON pay view, that start a card payment.
 */
package com.ss.union.game.sdk.pay;

import com.ss.union.game.sdk.presenter.MvpPresenter;
import com.ss.union.game.sdk.presenter.MvpView;

/**
 * CardPayContract 充值卡支付
 */
public interface CardPayContract {
    interface CardPayView extends MvpView {
        void onPayResult(int code, String message);
    }

    interface CardPayActions extends MvpPresenter<JsonPayContract.JsonPayView> {
        void payByCard(String card_carrier, String card_pwd_json);
    }
}
