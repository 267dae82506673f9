package com.bytedance.game.antiplugin;

import android.content.Context;

/**
 * Stand-in for the anti-plugin engine, which detects plugins and cheats on a device (not rebuilt).
 * It keeps its config and listener, and hands a risk raised on it, standing for a detection, to
 * the listener.
 */
public class APManager {
    private static APManager instance;

    private APConfig config;
    private RiskListener listener;

    public static synchronized void init(Context context, APConfig config) {
        instance = new APManager();
        instance.config = config;
    }

    public static synchronized APManager getInstance() {
        return instance;
    }

    public void setListener(RiskListener listener) {
        this.listener = listener;
    }

    public void setConfig(String remoteConfig) {
        config.config = remoteConfig;
    }

    public String getConfig() {
        return config.config;
    }

    /**
     * A detection: the risk goes to the listener, whose answer is returned (-1 with none set).
     */
    public int raise(int trigger, int param0, int param1, int param2) {
        return listener == null ? -1 : listener.receive(trigger, param0, param1, param2);
    }
}
