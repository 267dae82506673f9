package com.ss.union.game.sdk.presenter;

/**
 * A presenter that a screen attaches itself to as its view.
 */
public interface MvpPresenter<T extends MvpView> {
    void attachView(T view);

    void detachView();
}
