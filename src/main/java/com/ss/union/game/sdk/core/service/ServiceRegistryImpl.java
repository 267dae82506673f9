/*
 * Holds per-process SDK services and request extras behind one lock. Services are cached by type
 * and name and made on first request. Options and values keep insertion order and are handed out
 * as read-only snapshots by getHeaders and getParams. reset empties everything, including the
 * stored context, process name and tag.
 */
package com.ss.union.game.sdk.core.service;

import android.content.Context;

import com.ss.union.game.sdk.core.service.base.api.types.CacheService;
import com.ss.union.game.sdk.core.service.base.api.types.ConfigService;
import com.ss.union.game.sdk.core.service.base.api.types.LogService;
import com.ss.union.game.sdk.core.service.base.api.types.ReportService;
import com.ss.union.game.sdk.core.service.base.api.types.ServiceRegistry;
import com.ss.union.game.sdk.core.service.base.api.types.TrackService;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class ServiceRegistryImpl implements ServiceRegistry {
    /**
     * Keyed by the type's class name plus "/" plus the service name.
     */
    private final Map<String, Object> services = new HashMap<>();
    /**
     * LinkedHashMaps keep insertion order. Putting an existing key again replaces its value in
     * place.
     */
    private final Map<String, String> options = new LinkedHashMap<>();
    private final Map<String, String> values = new LinkedHashMap<>();
    private Context context;
    private String processName;
    private String tag;

    @Override
    public synchronized void init(Context context, String processName) {
        this.context = context;
        this.processName = processName;
    }

    private synchronized <T> T service(Class<T> type, String name) {
        // For example, getConfig("a") uses the key
        // "com.ss.union.game.sdk.core.service.base.api.types.ConfigService/a". Each different name
        // gets its own instance.
        String key = type.getName() + "/" + name;
        Object service = services.get(key);
        if (service == null) {
            try {
                // Made through the type's no-argument constructor. Any reflection failure becomes
                // an IllegalStateException, and nothing is cached.
                service = type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            services.put(key, service);
        }
        // The cast cannot fail, because the key includes the type's name.
        return type.cast(service);
    }

    @Override
    public ConfigService getConfig(String name) {
        return service(ConfigService.class, name);
    }

    @Override
    public TrackService getSetting(String name) {
        return service(TrackService.class, name);
    }

    @Override
    public ReportService getTrack(String name) {
        return service(ReportService.class, name);
    }

    @Override
    public CacheService getReport(String name) {
        return service(CacheService.class, name);
    }

    @Override
    public LogService getCache(String name) {
        return service(LogService.class, name);
    }

    @Override
    public synchronized void reset() {
        // Clears the cache, so the next request for any service constructs a new instance.
        services.clear();
        options.clear();
        values.clear();
        context = null;
        processName = null;
        tag = null;
    }

    @Override
    public synchronized Map<String, String> getHeaders() {
        // A copy made under the lock, so later puts or a reset do not change a map already handed
        // out.
        return Collections.unmodifiableMap(new LinkedHashMap<>(options));
    }

    @Override
    public synchronized Map<String, String> getParams() {
        return Collections.unmodifiableMap(new LinkedHashMap<>(values));
    }

    @Override
    public synchronized void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public synchronized void putOption(String key, String value) {
        options.put(key, value);
    }

    @Override
    public synchronized void putValue(String key, String value) {
        values.put(key, value);
    }
}
