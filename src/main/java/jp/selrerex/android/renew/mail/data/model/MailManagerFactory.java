package jp.selrerex.android.renew.mail.data.model;

import java.util.HashMap;
import java.util.Map;

import jp.selrerex.android.ui.SelrerexApplication;

/**
 * The mail lists of the session by key ("NORMAL" for the folder list), so that the list screen,
 * the search screen and the detail screen share them. It lives among the session's global
 * objects.
 */
public class MailManagerFactory {

    private static final String KEY = MailManagerFactory.class.getName();

    private final Map<String, MailManager> mManagers = new HashMap<String, MailManager>();

    public static synchronized MailManagerFactory getInstance() {
        SelrerexApplication application = SelrerexApplication.getInstance();
        MailManagerFactory factory = (MailManagerFactory) application.getGlobalObject(KEY);
        if (factory == null) {
            factory = new MailManagerFactory();
            application.setGlobalObject(KEY, factory);
        }
        return factory;
    }

    /** Builds the manager and puts it in place of the one under the key. */
    public synchronized MailManager createManager(String key, MailManager.MailManagerBuilder builder) {
        MailManager manager = builder.build();
        mManagers.put(key, manager);
        return manager;
    }

    /** The manager under the key, or null. */
    public synchronized MailManager getManager(String key) {
        return mManagers.get(key);
    }
}
