package jp.selrerex.android.renew.core.domain.usecase;

import io.reactivex.Observable;

import jp.selrerex.common.data.weblink.WebLinkResponse;

/**
 * Asks the server how to open a link that a user tapped.
 */
public interface ThreadReplyContract {

    Observable<WebLinkResponse> webLinkClickAction(String apiKey, String url);
}
