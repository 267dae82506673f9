/*
 * Shows a notice in a non-cancelable FragmentDialog that closes only through its two buttons, and
 * both buttons behave the same way. Each dismisses the dialog and then calls onClose on the
 * optional PayTipsForYoungCallback. Because newInstance is private, show is the only way to open
 * the notice.
 */
package com.ss.union.game.sdk.pay.fragment;

import android.os.Bundle;
import android.view.View;

import com.ss.union.game.sdk.presenter.MvpPresenter;
import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.dialog.FragmentDialog;
import com.ss.union.game.sdk.pay.callback.PayTipsForYoungCallback;

public class PayTipsForYoungFragment extends BaseFragment<PayTipsForYoungCallback, MvpPresenter> {
    private View closeButton;
    private View goButton;

    private static PayTipsForYoungFragment newInstance(PayTipsForYoungCallback callback) {
        PayTipsForYoungFragment fragment = new PayTipsForYoungFragment();
        fragment.setCallback(callback);
        return fragment;
    }

    public static void show(PayTipsForYoungCallback callback) {
        FragmentDialog dialog = new FragmentDialog(newInstance(callback)).setCancelable(false);
        dialog.show();
    }

    @Override
    protected boolean parseArguments(Bundle arguments) {
        return true;
    }

    @Override
    protected String getLayoutName() {
        return "lg_pay_failed_tips_for_young";
    }

    @Override
    protected void setupData() {
    }

    @Override
    protected void initViews() {
        closeButton = findView("lg_pay_failed_tips_for_young_close");
        goButton = findView("lg_pay_failed_tips_for_young_go");
    }

    @Override
    protected void bindListeners() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCloseClick();
            }
        });

        // The go button navigates nowhere; it closes the notice exactly as the close button does.
        goButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCloseClick();
            }
        });
    }

    @Override
    protected void reloadPage() {
    }

    /**
     * dismissDialog runs before the callback, so onClose is called after the dialog has been told
     * to close.
     */
    private void onCloseClick() {
        dismissDialog();

        if (getCallback() != null)
            getCallback().onClose();
    }
}
