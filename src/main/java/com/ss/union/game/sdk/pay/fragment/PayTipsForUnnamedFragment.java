/*
 * Shows a prompt in a non-cancelable FragmentDialog whose go button opens RealNameFragment. The
 * close and cancel buttons both send onCancel and close the page, and they differ only in the
 * PayReporter event they send. The go button forwards RealNameFragment's outcome: a failure
 * becomes onCancel, and a success passes its two flags to onSuccess. The back key is consumed with
 * no action, so the buttons are the only way out.
 */
package com.ss.union.game.sdk.pay.fragment;

import android.os.Bundle;
import android.view.View;

import com.ss.union.game.sdk.presenter.MvpPresenter;
import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.dialog.FragmentDialog;
import com.ss.union.game.sdk.core.realName.callback.LGRealNameCallback;
import com.ss.union.game.sdk.core.realName.fragment.RealNameFragment;
import com.ss.union.game.sdk.pay.callback.PayTipsForUnnamedCallback;
import com.ss.union.game.sdk.pay.report.PayReporter;

public class PayTipsForUnnamedFragment extends BaseFragment<PayTipsForUnnamedCallback, MvpPresenter> {
    View closeButton;
    View cancelButton;
    View goButton;

    /**
     * Takes no arguments, so parsing always succeeds.
     */
    @Override
    protected boolean parseArguments(Bundle arguments) {
        return true;
    }

    @Override
    protected String getLayoutName() {
        return "lg_pay_tips_for_unnamed";
    }

    @Override
    protected void setupData() {
    }

    @Override
    protected void initViews() {
        cancelButton = findView("lg_pay_tips_for_unnamed_cancel");
        closeButton = findView("lg_pay_tips_for_unnamed_close");
        goButton = findView("lg_pay_tips_for_unnamed_go");
    }

    @Override
    protected void bindListeners() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCloseClick();

                PayReporter.reportCloseClick();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCloseClick();

                PayReporter.reportCancelClick();
            }
        });

        goButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onGoClick();
            }
        });
    }

    @Override
    protected void reloadPage() {
    }

    /**
     * Returning true swallows the back key, and the dialog stays open.
     */
    @Override
    public boolean onBackPressed() {
        return true;
    }

    public static void show(PayTipsForUnnamedCallback callback) {
        FragmentDialog dialog = new FragmentDialog(newInstance(callback)).setCancelable(false);
        dialog.show();
    }

    public static PayTipsForUnnamedFragment newInstance(PayTipsForUnnamedCallback callback) {
        PayTipsForUnnamedFragment fragment = new PayTipsForUnnamedFragment();
        fragment.setCallback(callback);
        return fragment;
    }

    /**
     * The prompt is not closed here. The callback runs only when RealNameFragment reports back,
     * and the shown event is reported after startFragment.
     */
    private void onGoClick() {
        PayReporter.reportGoClick();

        startFragment(RealNameFragment.newInstance(109, true, new LGRealNameCallback() {
            @Override
            public void onFail(int code, String msg) {
                if (getCallback() != null)
                    getCallback().onCancel();
            }

            @Override
            public void onSuccess(boolean needStartUpstream, boolean isStartFromGame) {
                if (getCallback() != null)
                    getCallback().onSuccess(needStartUpstream, isStartFromGame);
            }
        }));

        PayReporter.reportRealNameShown();
    }

    /**
     * The callback is optional and is called before closePage.
     */
    private void onCloseClick() {
        if (getCallback() != null)
            getCallback().onCancel();

        closePage();
    }
}
