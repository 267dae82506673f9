/*
 * Shows short toasts from any thread through one shared instance. show hands the work to the main
 * thread, where a Toast has to be made; showToast is the same call.
 */
package com.ss.union.game.sdk.base.utils;

import android.widget.Toast;

import com.ss.union.game.sdk.shared.utils.ContextHolder;

public class ToastManager {
    private static final ToastManager INSTANCE = new ToastManager();

    public static ToastManager getInstance() {
        return INSTANCE;
    }

    public void show(final String message) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ContextHolder.getContext(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void showToast(String message) {
        show(message);
    }
}
