package jp.selrerex.msteam.presentation.base;

import jp.selrerex.android.renew.core.data.fetch.Fetcher;

/**
 * Sets the fetcher of a presenter, whose field only this package can reach.
 */
public final class PresenterInjector {

    public static void injectFetcher(MSTBaseApiPresenter<?> instance, Fetcher fetcher) {
        instance.fetcher = fetcher;
    }
}
