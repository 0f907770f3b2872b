package jp.selrerex.common.data;

/**
 * Told of the outcome of a call that runs elsewhere: the reply, or that the call failed.
 */
public interface RequestListener {

    void onRequestFailure(NetRequest request);

    void receivedResponseData(NetResponse response);
}
