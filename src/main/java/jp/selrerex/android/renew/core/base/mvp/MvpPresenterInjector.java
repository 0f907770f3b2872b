package jp.selrerex.android.renew.core.base.mvp;

import jp.selrerex.android.renew.core.data.fetch.Fetcher;

/**
 * Sets the injected fields of BaseApiPresenter, which only this package can reach.
 */
public final class MvpPresenterInjector {

    public static void injectFetcher(BaseApiPresenter<?> instance, Fetcher fetcher) {
        instance.fetcher = fetcher;
    }
}
