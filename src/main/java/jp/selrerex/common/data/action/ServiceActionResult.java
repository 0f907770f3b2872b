package jp.selrerex.common.data.action;

import jp.selrerex.common.data.NetResponse;

/**
 * The reply to a service action.
 */
public class ServiceActionResult extends NetResponse {
}
