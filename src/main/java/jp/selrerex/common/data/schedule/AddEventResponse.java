package jp.selrerex.common.data.schedule;

import jp.selrerex.common.data.NetResponse;

/**
 * The reply to registering a schedule: only its status.
 */
public class AddEventResponse extends NetResponse {

    private static final long serialVersionUID = 1L;
}
