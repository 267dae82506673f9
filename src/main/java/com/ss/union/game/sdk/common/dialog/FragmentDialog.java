/*
 * Wraps a screen so it can be shown over the top activity of ActivityStack. setCancelable passes
 * through to the fragment. show uses the activity's fragment manager and the screen's simple class
 * name as the tag.
 */
package com.ss.union.game.sdk.common.dialog;

import android.app.Activity;

import com.ss.union.game.sdk.common.util.log.SdkLogger;
import com.ss.union.game.sdk.shared.utils.ActivityStack;

/**
 * Shows a screen as a dialog over the top activity.
 */
public class FragmentDialog {
    private final BaseFragment fragment;

    public FragmentDialog(BaseFragment fragment) {
        this.fragment = fragment;
    }

    public FragmentDialog setCancelable(boolean cancelable) {
        fragment.setCancelable(cancelable);
        return this;
    }

    public void show() {
        Activity activity = ActivityStack.getTopActivity();
        // With no activity, the screen is only logged and never shown, so none of its callbacks
        // run.
        if (activity == null) {
            SdkLogger.log("no activity to show " + fragment.getClass().getSimpleName());
            return;
        }
        // The tag is the simple class name, so findFragmentByTag with that name finds the screen.
        fragment.show(activity.getFragmentManager(), fragment.getClass().getSimpleName());
    }
}
