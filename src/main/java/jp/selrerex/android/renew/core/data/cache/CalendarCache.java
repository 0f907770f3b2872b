package jp.selrerex.android.renew.core.data.cache;

import java.util.HashMap;
import java.util.Map;

/**
 * The schedule lists read from the server, kept until a schedule changes.
 */
public class CalendarCache {

    private static final CalendarCache INSTANCE = new CalendarCache();

    private final Map<String, Object> cache = new HashMap<>();

    public static CalendarCache getInstance() {
        return INSTANCE;
    }

    public Object get(String key) {
        return cache.get(key);
    }

    public void put(String key, Object value) {
        cache.put(key, value);
    }

    public void clearCache() {
        cache.clear();
    }
}
