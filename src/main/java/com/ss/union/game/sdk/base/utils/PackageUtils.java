package com.ss.union.game.sdk.base.utils;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.ss.union.game.sdk.shared.utils.ContextHolder;

public class PackageUtils {

    public static boolean isAppInstalled(String packageName) {
        try {
            ContextHolder.getContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Opens the target URI (an app's page or a download link) with whatever app handles it.
     */
    public static void launch(String target) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(target));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ContextHolder.getContext().startActivity(intent);
    }
}
