package jp.selrerex.android.renew.core.api.fetcher;

/**
 * What a request reports, on the main thread.
 */
public interface FetchCallback<T> {
    void onRequestStart();

    void onRequestSuccess(T result);

    void onRequestError(Throwable throwable);
}
