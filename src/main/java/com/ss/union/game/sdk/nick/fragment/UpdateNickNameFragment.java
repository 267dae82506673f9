/*
 * Shows a dialog where the user sets or changes a nickname: typed, prefilled from the cached
 * account, or fetched by the random-name request, then submitted to the server. The static show
 * methods build the fragment with a mode value in its arguments plus either a close callback or an
 * update listener. The overridden hooks then read the mode, bind views by resource name, fill the
 * initial text and attach listeners. A text watcher truncates over-long input and enables the
 * confirm button only for non-empty text, while submit validates locally before sending the update
 * request. In mode 4 the close button is shown and back presses go to the base handler; otherwise
 * the button is hidden and back presses return true.
 */
package com.ss.union.game.sdk.nick.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.union.game.sdk.account.callback.INickNameUpdate;
import com.ss.union.game.sdk.base.network.request.callback.simple.SimpleRequestCallback;
import com.ss.union.game.sdk.base.utils.ResourceUtils;
import com.ss.union.game.sdk.base.utils.TextLengthUtils;
import com.ss.union.game.sdk.base.utils.ToastManager;
import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.dialog.FragmentDialog;
import com.ss.union.game.sdk.core.account.cache.AccountCache;
import com.ss.union.game.sdk.nickname.NickNameLogger;
import com.ss.union.game.sdk.nickname.callback.NickNameCloseCallback;
import com.ss.union.game.sdk.nickname.report.NickNameReporter;
import com.ss.union.game.sdk.nickname.request.NickNameRequest;

import java.util.regex.Pattern;

/**
 * UpdateNickNameFragment 更新用户昵称界面
 */
public class UpdateNickNameFragment extends BaseFragment {

    /**
     * Argument key under which newInstance stores the mode value that parseArguments reads back.
     */
    public static final String KEY_FROM = "key_from";
    /**
     * Mode value; 4 selects update mode (see isUpdateMode), and the value is passed to every
     * report call. It stays 1 when the arguments lack the key.
     */
    private int from = 1;
    /**
     * Upper bound measured with TextLengthUtils.getCharLength, not String.length. It is used both
     * to truncate input while typing and to reject it on submit.
     */
    private static final int MAX_NICK_LENGTH = 14;


    // 新用户更新描述
    private TextView descriptionText;
    // 旧用户更新标题
    private TextView titleText;
    // 昵称
    private EditText nickNameEdit;
    // 随机
    private ImageView randomButton;
    // 改名
    private TextView confirmButton;
    // 关闭昵称更新
    private ImageView closeButton;
    // 关闭回调
    private NickNameCloseCallback closeCallback;
    // 更新昵称回调
    private INickNameUpdate updateListener;

    /**
     * Only the mode goes into the argument bundle; the two callbacks are set directly as fields,
     * and either may be null.
     */
    private static UpdateNickNameFragment newInstance(int from, NickNameCloseCallback closeCallback, INickNameUpdate updateCallback) {
        UpdateNickNameFragment fragment = new UpdateNickNameFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_FROM, from);
        fragment.setArguments(bundle);
        fragment.setUpdateListener(updateCallback);
        fragment.setCloseCallback(closeCallback);
        return fragment;
    }

    /**
     * Opens the dialog with a close callback and no update listener, so submit outcomes show only
     * as toasts. The close callback fires whenever close runs, including after a successful
     * update.
     */
    public static void showDialog(int from, NickNameCloseCallback closeCallback) {
        UpdateNickNameFragment fragment = UpdateNickNameFragment.newInstance(from, closeCallback, null);
        new FragmentDialog(fragment).show();
    }


    /**
     * Opens the dialog with an update listener and no close callback, and makes the dialog
     * cancelable.
     */
    public static void showDialogWithUpdate(int from, INickNameUpdate updateListener) {
        UpdateNickNameFragment fragment = UpdateNickNameFragment.newInstance(from, null, updateListener);
        new FragmentDialog(fragment).setCancelable(true).show();
    }

    @Override
    protected boolean parseArguments(Bundle arguments) {
        // Null arguments, or a bundle without the key, keep the current value; the method always
        // returns true.
        if (arguments != null) {
            from = arguments.getInt(KEY_FROM, from);
        }
        return true;
    }

    @Override
    protected String getLayoutName() {
        return "lg_fragment_update_nick_name";
    }

    @Override
    protected void initViews() {
        descriptionText = findViewByName("lg_nick_name_update_description_tv");
        nickNameEdit = findViewByName("lg_input_nick_et");
        randomButton = findViewByName("lg_nick_name_random_btn");
        confirmButton = findViewByName("lg_nick_name_confirm");
        titleText = findViewByName("lg_nick_name_title_tv");
        closeButton = findViewByName("lg_nick_name_close_iv");
    }

    @Override
    protected void initData() {
        boolean isVisitorUser = AccountCache.isVisitor();
        // Update mode prefills the current nickname and shows the close button. Other modes hide
        // the button and prefill only for visitor users, who also get a visitor-specific
        // description; the title text is set only in update mode.
        if (isUpdateMode()) {
            titleText.setText(ResourceUtils.getString("lg_nick_name_update"));
            closeButton.setVisibility(View.VISIBLE);
            descriptionText.setText(ResourceUtils.getString("lg_nick_name_update_description"));
            setNickNameText(AccountCache.getUser().nick_name);
        } else {
            closeButton.setVisibility(View.GONE);
            descriptionText.setText(ResourceUtils.getString(isVisitorUser ? "lg_nick_name_update_visitor_description" : "lg_nick_name_update_description"));
            if (isVisitorUser) {
                setNickNameText(AccountCache.getUser().nick_name);
            }
        }
        // 设置提交按钮是否有效
        onNickTextChanged(nickNameEdit.getText().toString());

        NickNameReporter.reportShow(from);
    }

    @Override
    protected void initListeners() {
        randomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestRandomNickName();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitNickName();
            }
        });

        nickNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String nick_name = s.toString();
                int nickLen = TextLengthUtils.getCharLength(nick_name);
                // When the getCharLength measure exceeds 14, the text is cut at getCutIndex and
                // written back. That setText fires this watcher again with the shorter text, which
                // then passes the check, and the cursor is put at the cut.
                if (nickLen > MAX_NICK_LENGTH) {
                    // 处理字符串，截取 14个字符
                    int cutIndex = TextLengthUtils.getCutIndex(nick_name, MAX_NICK_LENGTH);
                    CharSequence newCharSequence = nick_name.subSequence(0, cutIndex);
                    nickNameEdit.setText(newCharSequence);
                    Selection.setSelection(nickNameEdit.getText(), cutIndex);
                }
                // Receives the text as it was before any truncation; only whether it is non-empty
                // matters here.
                onNickTextChanged(nick_name);
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
    }

    @Override
    protected boolean handleBackPressed() {
        // Outside update mode the method returns true without calling the base handler, so back
        // presses never reach it.
        if (isUpdateMode()) {
            return super.handleBackPressed();
        }
        return true;
    }

    @Override
    protected void afterViewCreated() {
    }

    @Override
    protected void close() {
        // The close callback runs after the base close, whether close came from the close button
        // or from a successful submit.
        super.close();
        if (closeCallback != null) {
            closeCallback.onClose();
        }
    }

    private void setCloseCallback(NickNameCloseCallback closeCallback) {
        this.closeCallback = closeCallback;
    }

    private void setUpdateListener(INickNameUpdate updateListener) {
        this.updateListener = updateListener;
    }

    /**
     * 当前是升级模式
     */
    private boolean isUpdateMode() {
        return 4 == from;
    }

    /**
     * 随机昵称内容请求
     */
    private void requestRandomNickName() {
        // Without an attached activity the request is skipped and no progress dialog is shown.
        Activity activity = getActivity();
        if (activity == null) {
            NickNameLogger.log("randomNickName activity is null...");
            return;
        }
        showProgressDialog();
        NickNameReporter.reportRandomClick(from);
        NickNameRequest.requestRandomNickName(new SimpleRequestCallback() {
            @Override
            public void onSuccess(Object o) {
                // The success payload is cast to String, so a payload of another type throws
                // ClassCastException here.
                handleSuccess((String) o);
            }

            @Override
            public void onError(final int code, final String message) {
                dismissProgressDialog();
                NickNameLogger.log("code : " + code + "--message = " + message);
                // 请求随机昵称失败
                ToastManager.getInstance().showToast(message);
            }

            // Plain helper inside the callback, not an override. It logs whether the result
            // arrived on the main thread and then fills the edit text, which runs the watcher's
            // truncation and button update.
            public void handleSuccess(String nickName) {
                NickNameLogger.log("onSuccess is MainThread = " + (Looper.myLooper() == Looper.getMainLooper()));
                dismissProgressDialog();
                setNickNameText(nickName);
            }
        });
    }

    /**
     * 提交新的用户昵称，给服务端校验更新。
     */
    private void submitNickName() {
        String nickName = getInputText();
        // validateNickName returns true for rejected input and has already shown the toast, so
        // nothing is sent.
        boolean isInvalid = validateNickName(nickName);
        if (isInvalid) {
            return;
        }
        showProgressDialog();
        NickNameReporter.reportConfirmClick(from);

        NickNameRequest.updateNickName(nickName, new SimpleRequestCallback() {
            @Override
            public void onSuccess(Object data) {
                handleSuccess((String) data);
            }

            @Override
            public void onError(final int code, final String message) {
                dismissProgressDialog();
                NickNameLogger.log("code : " + code + "--message = " + message);
                ToastManager.getInstance().showToast(message);
                // On failure the server message is toasted first, then the update listener is
                // told, if one was given.
                if (updateListener != null) {
                    updateListener.onFail(code, message);
                }
            }

            // On success the dialog closes first, which fires the close callback. Only then does
            // the listener receive the nickname returned by the server.
            public void handleSuccess(String nickName) {
                dismissProgressDialog();
                ToastManager.getInstance().showToast(ResourceUtils.getString("lg_update_success"));
                // 更新成功，消失
                close();
                if (updateListener != null) {
                    updateListener.onSuccess(nickName);
                }
            }
        });
    }

    /**
     * 获取用户输入内容。
     */
    private String getInputText() {
        return nickNameEdit.getText().toString();
    }

    /**
     * Returns true when the name is rejected, after toasting the reason. Checks run in order:
     * empty, then any character outside ASCII letters, digits and the character range in the
     * pattern, then the getCharLength bound. For example, "ab_1" fails the pattern because of the
     * underscore, so its length is never checked.
     */
    private boolean validateNickName(String nickName) {
        // 1. 不允许为空
        if (TextUtils.isEmpty(nickName)) {
            // 更改昵称不能为空
            ToastManager.getInstance().showToast(ResourceUtils.getString("lg_nick_warning"));
            return true;
        }
        // 2. 字母，数字和汉字
        boolean matches = Pattern.matches("[a-zA-Z0-9一-龥]*", nickName);
        if (!matches) {
            ToastManager.getInstance().showToast(ResourceUtils.getString("lg_nick_name_combination_rule"));
            return true;
        }
        int len = TextLengthUtils.getCharLength(nickName);
        if (len > MAX_NICK_LENGTH) {
            ToastManager.getInstance().showToast(ResourceUtils.getString("lg_nick_name_char_length_limit"));
            return true;
        }
        return false;
    }

    private void onNickTextChanged(String nickName) {
        // 只要长度大于0，才说明有效
        confirmButton.setEnabled(nickName.length() > 0);
        updateConfirmColor();
    }

    private void setNickNameText(String nickName) {
        // Writes only while the activity is alive and not finishing and the view is bound. It
        // moves the cursor to the end and swallows any exception raised by the update.
        try {
            Activity activity = getActivity();
            if (activity != null && !activity.isFinishing() && nickNameEdit != null) {
                nickNameEdit.setText(nickName);
                Selection.setSelection(nickNameEdit.getText(), nickNameEdit.getText().length());
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * 更新 confirmButton 样式内容。
     */
    private void updateConfirmColor() {
        // The enabled state set by onNickTextChanged picks the text color: black when enabled,
        // white when disabled.
        if (confirmButton.isEnabled()) {
            confirmButton.setTextColor(Color.BLACK);
        } else {
            confirmButton.setTextColor(Color.WHITE);
        }
    }
}
