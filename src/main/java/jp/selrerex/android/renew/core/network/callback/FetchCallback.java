package jp.selrerex.android.renew.core.network.callback;

/**
 * Hears how a request goes: its start, then its result or its error, on the main thread.
 */
public interface FetchCallback<T> {

    void onRequestStart();

    void onRequestSuccess(T result);

    void onRequestError(Throwable error);
}
