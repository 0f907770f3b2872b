package jp.selrerex.android.renew.core.network.callback;

/**
 * A presenter's callback for a request it hands to its fetcher.
 */
public interface FetchCallback<T> extends jp.selrerex.android.renew.core.api.fetcher.FetchCallback<T> {
}
