package com.ss.union.game.sdk.presenter;

/**
 * A presenter that a screen attaches itself to as its view.
 */
public interface BasePresenter2<T extends MvpView> {
    void attachView(T view);

    void detachView();
}
