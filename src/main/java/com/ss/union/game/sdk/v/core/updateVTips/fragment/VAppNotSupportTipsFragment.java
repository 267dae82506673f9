/*
 * Shows a tips dialog with an exit button and an update button. showTips wraps a new instance in a
 * FragmentDialog, and the base class then supplies the layout by name, looks up both buttons in
 * initViews and wires them in initListeners. Each button first records the choice through
 * trackClick. The exit button then exits the whole app, and the update button launches the update
 * target held by BuyoutSettings.
 */
package com.ss.union.game.sdk.v.core.updateVTips.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.dialog.FragmentDialog;
import com.ss.union.game.sdk.core.base.event.PageStater;
import com.ss.union.game.sdk.shared.utils.ActivityStack;
import com.ss.union.game.sdk.base.utils.PackageUtils;
import com.ss.union.game.sdk.shared.utils.log.LogUtils;

import java.util.HashMap;
import java.util.Map;

import vendor.buyout.core.util.BuyoutSettings;

public class VAppNotSupportTipsFragment extends BaseFragment {

    private static final String TAG = "VAppNotSupportTipsFragment";
    private TextView exitView;
    private TextView updateView;

    @Override
    protected String getLayoutName() {
        // initViews looks up both of its buttons by name inside this layout.
        return "v_fragment_vapp_not_support_tips";
    }

    @Override
    protected boolean parseArguments(Bundle bundle) {
        // Returning true accepts whatever arguments arrive; showTips never sets any.
        return true;
    }

    @Override
    protected void initViews() {
        exitView = findViewByName("v_fragment_vapp_not_support_tips_exit");
        updateView = findViewByName("v_fragment_vapp_not_support_tips_update");
    }

    @Override
    protected void release() {

    }

    @Override
    protected void initListeners() {
        exitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.log(TAG, "click exit app");
                // The choice is tracked before exitApp, so the event is recorded before the app
                // shuts down.
                trackClick("cancel");
                ActivityStack.exitApp();
            }
        });

        updateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.log(TAG, "go to update v app");
                // The dialog is not dismissed here; only the launch of the BuyoutSettings update
                // target follows.
                trackClick("confirm");
                PackageUtils.launch(BuyoutSettings.getInstance().getUpdateTarget());
            }
        });
    }

    /**
     * Sends one event whose upgradepopup_click value is "cancel" or "confirm".
     */
    private void trackClick(String click) {
        //埋点
        Map<String, String> map = new HashMap<>();
        map.put("upgradepopup_click", click);
        PageStater.onEvent("mmy_sdk_upgradepopup", map);
    }

    @Override
    protected void initData() {

    }

    /**
     * Each call builds a fresh fragment and dialog, so repeated calls stack dialogs.
     */
    public static void showTips() {
        FragmentDialog fragmentDialog = new FragmentDialog(new VAppNotSupportTipsFragment());
        fragmentDialog.show();
    }


}
