package jp.selrerex.msteam.presentation.base;

import jp.selrerex.businesschat.network.SpiceManager;

/**
 * Sets the manager of the chat requests that MSTBaseActivity has injected.
 */
public final class SpiceManagerInjector {

    public static void injectSpiceManager(MSTBaseActivity<?, ?> instance, SpiceManager spiceManager) {
        instance.spiceManager = spiceManager;
    }
}
