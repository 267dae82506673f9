package com.ss.union.game.sdk.core.service.base.api.types;

import android.content.Context;

import java.util.Map;

/**
 * Keeps one service per type and name, with the options, values and tag put into it.
 */
public interface ServiceRegistry {
    void init(Context context, String processName);

    ConfigService getConfig(String name);

    TrackService getSetting(String name);

    ReportService getTrack(String name);

    CacheService getReport(String name);

    LogService getCache(String name);

    void reset();

    Map<String, String> getHeaders();

    Map<String, String> getParams();

    void setTag(String tag);

    void putOption(String key, String value);

    void putValue(String key, String value);
}
