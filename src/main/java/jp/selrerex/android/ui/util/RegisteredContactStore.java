package jp.selrerex.android.ui.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * The raw contacts the app put into the phone's contacts for a while, so that the phone's own
 * call screen shows a caller's name; each is deleted again after the call.
 */
public class RegisteredContactStore {

    private static final String KEY = "RegisteredContacts";

    private final SharedPreferences mPrefs;

    public RegisteredContactStore(Context context) {
        mPrefs = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
    }

    public synchronized void add(long rawContactId) {
        Set<String> ids = new HashSet<String>(mPrefs.getStringSet(KEY, new HashSet<String>()));
        ids.add(Long.toString(rawContactId));
        mPrefs.edit().putStringSet(KEY, ids).apply();
    }

    public synchronized void delete(long rawContactId) {
        Set<String> ids = new HashSet<String>(mPrefs.getStringSet(KEY, new HashSet<String>()));
        ids.remove(Long.toString(rawContactId));
        mPrefs.edit().putStringSet(KEY, ids).apply();
    }
}
