/*
 * Holds the attached view and offers helpers that forward message and loading calls to it only
 * while one is attached. After detachView clears the field, these helpers do nothing.
 */
package com.ss.union.game.sdk.presenter;

public abstract class BasePresenter<T extends MvpView> implements MvpPresenter<T>{
    protected T view;

    @Override
    public void attachView(T view) {
        this.view = view;
    }

    protected void showMessage(String message) {
        // Reading the field once into a local ensures the null check and the call use the same
        // reference, even if detachView runs in between.
        T currentView = view;
        if (currentView != null) {
            currentView.showMessage(message);
        }
    }

    @Override
    public void detachView(){this.view = null;}

    protected void showLoading() {
        T currentView = view;
        if (currentView != null) {
            currentView.showLoading();
        }
    }

    protected void hideLoading() {
        T currentView = view;
        if (currentView != null) {
            currentView.hideLoading();
        }
    }
}
