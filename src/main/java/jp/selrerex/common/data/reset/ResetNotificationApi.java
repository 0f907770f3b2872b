package jp.selrerex.common.data.reset;

import jp.selrerex.common.data.NetResponse;

/**
 * Sends the user a notice to reset the password ("ResetNotification.do").
 */
public interface ResetNotificationApi {

    String ACTION_FILE = "ResetNotification.do";

    NetResponse resetNotification(ResetNotificationRequest request);
}
