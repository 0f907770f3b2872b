package jp.selrerex.businesschat.callback;

import jp.selrerex.businesschat.models.ApiResult;

/**
 * Told of the outcome of an API call.
 */
public interface ApiCallback<T> {

    void onApiResponse(ApiResult<T> result);
}
