package jp.selrerex.common.data.callhistory;

/**
 * Calls on the call history of the phone (UC) service ("CallHistory.do").
 */
public interface CallHistoryDataAccess {

    String ACTION_FILE = "CallHistory.do";

    /** A page of the calls of a type (ALL, CALLED, CALLING); page "0" and "1" are the first. */
    CallHistoryResponse searchCallHistory(CallHistoryRequest request);

    /** Deletes the calls of the repeated callhistoryId parameter. */
    CallHistoryResponse deleteCallHistory(CallHistoryRequest request);

    /** Adds an outgoing call to otherPhoneNum. */
    CallHistoryResponse saveCallHistory(CallHistoryRequest request);

    /** Names the calls of otherPhoneNum after their contact in the address book of contactProviderId. */
    CallHistoryResponse callHistoryUpdateDisplayName(CallHistoryRequest request);
}
