/*
 * An immutable holder built through its nested Builder. Each setter stores one value and returns
 * the builder for chaining, and build copies the three values into a new config.
 */
package com.ss.union.game.sdk.vgame.buyout;

import android.content.Context;

/**
 * What the buyout SDK starts with: the context, the app's name and its package.
 */
public class BuyoutInitConfig {
    private final Context context;
    private final String appName;
    private final String packageName;

    /**
     * The values are copied when the config is built, so later setter calls on the same builder do
     * not change a config already built.
     */
    private BuyoutInitConfig(Builder builder) {
        context = builder.context;
        appName = builder.appName;
        packageName = builder.packageName;
    }

    public Context getContext() {
        return context;
    }

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public static class Builder {
        private Context context;
        private String appName;
        private String packageName;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder setPackageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        /**
         * No field is checked, so any value left unset stays null in the result, and one builder
         * can produce several configs.
         */
        public BuyoutInitConfig build() {
            return new BuyoutInitConfig(this);
        }
    }
}
