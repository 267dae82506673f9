/*
 * The real-name form dialog. newInstance puts the game start flag in the arguments and sets the
 * callback. parseArguments reads the flag back, initViews finds the two inputs and bindListeners
 * wires the submit button. submit posts open id, name and ID number to /realname/verify. Success
 * marks the cached user verified, closes the form and passes is_adult and the flag on. An error
 * toasts the message, closes the form and passes the code on.
 */
package com.ss.union.game.sdk.core.realName.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.ss.union.game.sdk.base.network.request.SdkRequest;
import com.ss.union.game.sdk.base.network.request.callback.simple.SimpleRequestCallback;
import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.core.account.cache.AccountCache;
import com.ss.union.game.sdk.core.account.user.AccountInfo;
import com.ss.union.game.sdk.core.realName.callback.LGRealNameCallback;
import com.ss.union.game.sdk.presenter.MvpPresenter;

import org.json.JSONObject;

/**
 * The real-name form: name and ID number, verified by the server. Success marks the signed-in
 * user verified.
 */
public class RealNameFragment extends BaseFragment<LGRealNameCallback, MvpPresenter> {
    /**
     * Keys in the arguments Bundle, which the framework keeps with the fragment.
     */
    private static final String KEY_FROM = "key_from";
    private static final String KEY_START_FROM_GAME = "key_start_from_game";

    private boolean startFromGame;
    private EditText nameEdit;
    private EditText idNumberEdit;

    public static RealNameFragment newInstance(int from, boolean isStartFromGame, LGRealNameCallback callback) {
        Bundle args = new Bundle();
        args.putInt(KEY_FROM, from);
        args.putBoolean(KEY_START_FROM_GAME, isStartFromGame);
        RealNameFragment fragment = new RealNameFragment();
        fragment.setArguments(args);
        fragment.setCallback(callback);
        return fragment;
    }

    @Override
    protected String getLayoutName() {
        return "lg_fragment_real_name";
    }

    @Override
    protected boolean parseArguments(Bundle arguments) {
        // Always accepts, so this screen never closes at this step. A missing flag reads as false.
        startFromGame = arguments.getBoolean(KEY_START_FROM_GAME);
        return true;
    }

    @Override
    protected void initViews() {
        // Ids from the lg_fragment_real_name layout. findViewByName casts each to EditText.
        nameEdit = findViewByName("lg_real_name_name_et");
        idNumberEdit = findViewByName("lg_real_name_id_et");
    }

    @Override
    protected void bindListeners() {
        findView("lg_real_name_submit").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        // Input is trimmed, so fields holding only spaces count as empty.
        String name = nameEdit.getText().toString().trim();
        String idNumber = idNumberEdit.getText().toString().trim();
        // Empty fields are reported locally, and no request is sent; the form stays open.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(idNumber)) {
            showMessage("请填写姓名和身份证号");
            return;
        }
        // The loading dialog stays until one of the two callbacks hides it. SdkRequest runs both
        // on the main thread.
        showLoading();
        JSONObject body = SdkRequest.body("open_id", AccountInfo.getOpenId(), "name", name, "id_number", idNumber);
        SdkRequest.post("/realname/verify", body, new SimpleRequestCallback() {
            @Override
            public void onSuccess(Object data) {
                hideLoading();
                // Sets the flag on the cached user itself, so AccountInfo.isRealNameVerified reads
                // true afterwards.
                AccountCache.getUser().real_name_verified = true;
                close();
                // data is the reply's data field, cast to JSONObject. A missing is_adult reads as
                // false.
                getCallback().onSuccess(((JSONObject) data).optBoolean("is_adult"), startFromGame);
            }

            @Override
            public void onError(int code, String message) {
                hideLoading();
                showMessage(message);
                // Any failure also closes the form, so another attempt needs a new screen.
                close();
                getCallback().onFail(code, message);
            }
        });
    }
}
