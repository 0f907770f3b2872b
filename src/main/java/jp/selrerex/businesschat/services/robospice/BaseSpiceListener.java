package jp.selrerex.businesschat.services.robospice;

import android.util.Log;

import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

/**
 * A listener of a chat request that logs a failure; subclasses act on the outcome.
 */
public class BaseSpiceListener<T> implements RequestListener<T> {

    private static final String TAG = "BusinessChat";

    @Override
    public void onRequestFailure(SpiceException spiceException) {
        Log.w(TAG, "Request failed: " + spiceException.getMessage());
    }

    @Override
    public void onRequestSuccess(T result) {
    }
}
