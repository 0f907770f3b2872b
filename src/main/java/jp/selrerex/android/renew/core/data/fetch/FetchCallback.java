package jp.selrerex.android.renew.core.data.fetch;

/**
 * Told, on the main thread, how a request goes.
 */
public interface FetchCallback<T> {

    void onRequestStart();

    void onRequestSuccess(T response);

    void onRequestError(Throwable cause);
}
