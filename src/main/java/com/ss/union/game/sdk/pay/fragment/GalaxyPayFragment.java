/*
 * Shows a dialog that offers to pay a price, counted in hundredths, with a number of coins. show
 * puts the price and coins into the fragment's arguments, which parseArguments reads back, while
 * the two callbacks are set on the instance directly. The confirm and other buttons each close the
 * dialog and then pick a mode through CheckoutPayModeCallBack. The close button and the back key
 * go through cancel, which closes the dialog and reports PayCode.ERROR_CODE_104 on the
 * LGPayCallback.
 */
package com.ss.union.game.sdk.pay.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.dialog.FragmentDialog;
import com.ss.union.game.sdk.pay.PayCode;
import com.ss.union.game.sdk.pay.callback.CheckoutPayModeCallBack;
import com.ss.union.game.sdk.pay.callback.LGPayCallback;
import com.ss.union.game.sdk.presenter.MvpPresenter;

/**
 * Offers to pay an order with Galaxy coins, or another way. Closing it cancels the payment.
 */
public class GalaxyPayFragment extends BaseFragment<LGPayCallback, MvpPresenter> {
    private static final String KEY_PRICE = "price";
    private static final String KEY_COINS = "coins";

    /**
     * This is held only in this field, not in the argument Bundle.
     */
    private CheckoutPayModeCallBack checkoutCallback;
    private int price;
    private int coins;

    public static void show(String payJson, int price, int coins, LGPayCallback callback, CheckoutPayModeCallBack checkoutCallback) {
        Bundle args = new Bundle();
        args.putInt(KEY_PRICE, price);
        args.putInt(KEY_COINS, coins);
        GalaxyPayFragment fragment = new GalaxyPayFragment();
        fragment.setArguments(args);
        fragment.setCallback(callback);
        // The mode callback is set directly because a Bundle does not carry it.
        fragment.checkoutCallback = checkoutCallback;
        new FragmentDialog(fragment).setCancelable(false).show();
    }

    @Override
    protected String getLayoutName() {
        return "lg_fragment_galaxy_pay";
    }

    @Override
    protected boolean parseArguments(Bundle arguments) {
        // Bundle.getInt returns 0 for a missing key, so absent arguments show as ¥0.00 and 0
        // coins.
        price = arguments.getInt(KEY_PRICE);
        coins = arguments.getInt(KEY_COINS);
        return true;
    }

    /**
     * The price is divided by 100 and shown with two decimals, so 1999 shows as ¥19.99. The coin
     * count is shown as the raw number followed by a fixed label.
     */
    @Override
    protected void initViews() {
        ((TextView) findView("lg_galaxy_pay_price")).setText(String.format("¥%.2f", price / 100f));
        ((TextView) findView("lg_galaxy_pay_coins")).setText(coins + " 小鱼币");
    }

    @Override
    protected void bindListeners() {
        findView("lg_galaxy_pay_confirm").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the mode callback runs. No pay result is sent on this
                // path.
                close();
                checkoutCallback.onCheckoutGalaxyPayMode();
            }
        });
        findView("lg_galaxy_pay_other").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
                checkoutCallback.onCheckoutNativePayMode();
            }
        });
        // The close button shares cancel with the back key, so both report the same code.
        findView("lg_galaxy_pay_close").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
    }

    /**
     * The back key does the same as the close button.
     */
    @Override
    protected boolean onBackPressed() {
        cancel();
        return true;
    }

    /**
     * Closes first, then reports PayCode.ERROR_CODE_104 with a fixed cancel message to the
     * callback passed to show.
     */
    private void cancel() {
        close();
        getCallback().onPayResult(PayCode.ERROR_CODE_104, "用户取消支付");
    }
}
