/*
 * Callbacks a presenter drives to show messages and toggle loading.
 */
package com.ss.union.game.sdk.presenter;

public interface MvpView {
    void showMessage(String message);

    void showLoading();

    void hideLoading();

}
