/*
 * A synchronized map from keys to objects, stored as a global object of the application under this
 * class's name. It is created on the first getInstance and returned again while that global entry
 * exists. Values are held as Object, so callers cast what they read.
 */
package jp.selrerex.android.renew.mail.data.cache;

import java.util.HashMap;
import java.util.Map;

import jp.selrerex.android.ui.SelrerexApplication;

/**
 * Replies kept for the session, by key. It lives among the session's global objects, so it ends
 * with the session.
 */
public class MailCache {

    private static final String KEY = MailCache.class.getName();

    private final Map<String, Object> mCache = new HashMap<String, Object>();

    /**
     * Synchronized on the class, so two threads cannot each create and store a separate cache.
     */
    public static synchronized MailCache getInstance() {
        SelrerexApplication application = SelrerexApplication.getInstance();
        MailCache cache = (MailCache) application.getGlobalObject(KEY);
        if (cache == null) {
            cache = new MailCache();
            application.setGlobalObject(KEY, cache);
        }
        return cache;
    }

    public synchronized boolean hasCacheFor(String key) {
        // Tells a key stored with a null value apart from a missing key, which getCacheForKey
        // alone cannot do.
        return mCache.containsKey(key);
    }

    public synchronized Object getCacheForKey(String key) {
        return mCache.get(key);
    }

    public synchronized void put(String key, Object value) {
        mCache.put(key, value);
    }
}
