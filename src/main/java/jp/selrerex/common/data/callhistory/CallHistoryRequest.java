package jp.selrerex.common.data.callhistory;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.common.data.NetRequest;

/**
 * A call on the call history of the session's user; the parameters name the provider and what to
 * search, delete, save or update.
 */
public class CallHistoryRequest extends NetRequest {

    private final List<String> mCallHistoryIds = new ArrayList<String>();

    public CallHistoryRequest(String sessionId) {
        super(sessionId);
    }

    /** Names one more call to delete. */
    public void addCallHistoryId(String callHistoryId) {
        mCallHistoryIds.add(callHistoryId);
    }

    public List<String> getCallHistoryIds() {
        return mCallHistoryIds;
    }
}
