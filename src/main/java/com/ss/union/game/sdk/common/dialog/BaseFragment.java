/*
 * Base of the SDK's dialog screens. Each screen names its layout, and its views are found by id
 * name. onViewCreated runs a fixed sequence of hooks: a rejected argument check closes the screen
 * before a presenter exists. onDestroy detaches the presenter and drops any progress dialog. The
 * helper methods close a screen, chain to the next one and show or hide loading, and all of them
 * end in dismissAllowingStateLoss.
 */
package com.ss.union.game.sdk.common.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.ss.union.game.sdk.base.utils.ToastManager;
import com.ss.union.game.sdk.presenter.MvpPresenter;
import com.ss.union.game.sdk.presenter.MvpView;

/**
 * The base of every SDK screen, shown as a dialog. The layout and views are looked up by name.
 * After the view is made: parseArguments (false closes the screen), initViews, setupData,
 * initData, bindListeners, initListeners, reloadPage (the first load of a page), afterViewCreated.
 */
public abstract class BaseFragment<C, P extends MvpPresenter> extends DialogFragment implements ViewFinder {

    /**
     * Null unless createPresenter returns one. It is attached only when the screen implements
     * MvpView.
     */
    protected P presenter;
    private C callback;
    private View rootView;
    /**
     * At most one loading dialog per screen. A non-null value means one is showing.
     */
    private ProgressDialog progressDialog;

    protected abstract String getLayoutName();

    /**
     * getArguments() is null when none were set, so subclasses must allow for that or always set
     * arguments.
     */
    protected abstract boolean parseArguments(Bundle arguments);

    protected abstract void initViews();

    protected void setupData() {
    }

    protected void initData() {
    }

    protected void bindListeners() {
    }

    protected void initListeners() {
    }

    protected void afterViewCreated() {
    }

    protected void reloadPage() {
    }

    protected void release() {
    }

    protected boolean isTitleVisible() {
        return false;
    }

    protected boolean isBackable() {
        return false;
    }

    protected P createPresenter() {
        return null;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The no-title feature has to be requested before the dialog gets content, so it is done
        // as soon as the dialog exists.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                // Key-down returns false, so one press calls onBackPressed only once, on release.
                // When onBackPressed returns false, the dialog's own back handling still runs.
                return keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && onBackPressed();
            }
        });
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getIdentifier returns 0 for an unknown layout name, and inflating id 0 fails.
        int layout = inflater.getContext().getResources().getIdentifier(getLayoutName(), "layout", inflater.getContext().getPackageName());
        rootView = inflater.inflate(layout, container, false);
        return rootView;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments are checked before the presenter is created, so a rejected screen closes
        // without creating a presenter or running any setup hook.
        if (!parseArguments(getArguments())) {
            close();
            return;
        }
        presenter = createPresenter();
        if (presenter != null && this instanceof MvpView) {
            presenter.attachView((MvpView) this);
        }
        initViews();
        setupData();
        initData();
        bindListeners();
        initListeners();
        reloadPage();
        afterViewCreated();
    }

    @Override
    public void onDestroy() {
        // The presenter is detached and the loading dialog dismissed so that neither outlives the
        // screen. The release hook runs before the framework's teardown.
        if (presenter != null) {
            presenter.detachView();
        }
        dismissProgressDialog();
        release();
        super.onDestroy();
    }

    /**
     * The back key; true when handled.
     */
    protected boolean onBackPressed() {
        return handleBackPressed();
    }

    /**
     * The default closes the screen and reports the key as handled.
     */
    protected boolean handleBackPressed() {
        close();
        return true;
    }

    @Override
    public View findView(String name) {
        // Works only after onCreateView, because rootView is null until then.
        return rootView.findViewById(rootView.getResources().getIdentifier(name, "id", rootView.getContext().getPackageName()));
    }

    protected void adjustForStatusBar(View view) {
        // The system status_bar_height dimension. When it is absent, the id is 0 and the padding
        // is unchanged. Each call adds the height again on top of the current top padding.
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + getResources().getDimensionPixelSize(id),
                    view.getPaddingRight(), view.getPaddingBottom());
        }
    }

    public C getCallback() {
        return callback;
    }

    public void setCallback(C callback) {
        this.callback = callback;
    }

    /**
     * Shows the next screen in place of this one.
     */
    protected void startFragment(BaseFragment next) {
        // The next screen gets this one's cancelable flag and is shown before this one closes.
        new FragmentDialog(next).setCancelable(isCancelable()).show();
        close();
    }

    protected void close() {
        // Unlike dismiss, dismissAllowingStateLoss does not throw after the activity has saved its
        // state.
        dismissAllowingStateLoss();
    }

    protected void dismissDialog() {
        close();
    }

    protected void closePage() {
        close();
    }

    public void showLoading() {
        showProgressDialog();
    }

    public void hideLoading() {
        dismissProgressDialog();
    }

    public void showMessage(String message) {
        ToastManager.getInstance().show(message);
    }

    protected void showProgressDialog() {
        // Needs an attached activity. The dialog is indeterminate, and cancelable is false so the
        // user cannot dismiss it.
        if (progressDialog == null && getActivity() != null) {
            progressDialog = ProgressDialog.show(getActivity(), null, null, true, false);
        }
    }

    protected void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Cleared so that the next showProgressDialog creates a new dialog.
            progressDialog = null;
        }
    }
}
