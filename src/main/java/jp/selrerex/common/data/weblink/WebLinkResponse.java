package jp.selrerex.common.data.weblink;

import jp.selrerex.common.data.NetResponse;

/**
 * The reply that opens a link of a mail in the browser.
 */
public class WebLinkResponse extends NetResponse {
}
