/*
 * Static access point that forwards every call unchanged to one shared ServiceRegistryImpl created
 * when the class loads, so all callers in the process work against the same registry state. Each
 * method is a single pass-through with no checks or logic of its own. Named service lookups, init,
 * reset, header and parameter reads, the tag, and option and value writes all act on that one
 * instance. Behaviour on null or unknown names comes from the registry, not from this class.
 */
package com.ss.union.game.sdk.core.service;

import android.content.Context;

import com.ss.union.game.sdk.core.service.base.api.types.CacheService;
import com.ss.union.game.sdk.core.service.base.api.types.ConfigService;
import com.ss.union.game.sdk.core.service.base.api.types.LogService;
import com.ss.union.game.sdk.core.service.base.api.types.ReportService;
import com.ss.union.game.sdk.core.service.base.api.types.ServiceRegistry;
import com.ss.union.game.sdk.core.service.base.api.types.TrackService;

import java.util.Map;

public class GameFacade {

    /**
     * Being final, the reference can never be swapped, but it is public, so code can also reach
     * the registry directly and skip the facade.
     */
    public static final ServiceRegistry delegate = new ServiceRegistryImpl();

    public static void init(Context context, String processName) {
        delegate.init(context, processName);
    }

    public static ConfigService getConfig(String name) {
        return delegate.getConfig(name);
    }

    /**
     * Each lookup's return type follows the registry method of the same name; for example,
     * getSetting yields a TrackService.
     */
    public static TrackService getSetting(String name) {
        return delegate.getSetting(name);
    }

    public static ReportService getTrack(String name) {
        return delegate.getTrack(name);
    }


    public static CacheService getReport(String name) {
        return delegate.getReport(name);
    }

    public static LogService getCache(String name) {
        return delegate.getCache(name);
    }

    public static void reset() {
        delegate.reset();
    }

    public static Map<String, String> getHeaders() {
        return delegate.getHeaders();
    }

    public static Map<String, String> getParams() {
        return delegate.getParams();
    }

    public static void setTag(String tag) {
        delegate.setTag(tag);
    }

    public static void putOption(String key, String value) {
        delegate.putOption(key, value);
    }

    public static void putValue(String key, String value) {
        delegate.putValue(key, value);
    }


}
