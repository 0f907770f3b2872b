package jp.selrerex.common.data.service;

import jp.selrerex.common.data.NetRequest;

/**
 * A call on a signed-in session, optionally about one service provider.
 */
public class ServiceRequest extends NetRequest {

    private int mProviderNo = ServiceItem.UNDEFINED_PROVIDER_NO;

    public ServiceRequest(String sessionId) {
        super(sessionId);
    }

    public ServiceRequest(String sessionId, int providerNo) {
        super(sessionId);
        mProviderNo = providerNo;
    }

    public int getmProviderNo() {
        return mProviderNo;
    }
}
