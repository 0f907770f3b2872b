package jp.selrerex.android.renew.core.base.mvp;

import jp.selrerex.android.renew.core.api.fetcher.Fetcher;

/**
 * Sets the members that BaseApiPresenter has injected.
 */
public final class MvpPresenterInjector {

    public static void injectFetcher(BaseApiPresenter<?> instance, Fetcher fetcher) {
        instance.fetcher = fetcher;
    }
}
