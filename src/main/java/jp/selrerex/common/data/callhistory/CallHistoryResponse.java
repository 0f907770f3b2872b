package jp.selrerex.common.data.callhistory;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.data.model.CallHistoryItem;
import jp.selrerex.common.data.NetResponse;

/**
 * A page of the call history: its calls, the size of a page and the number of all calls found.
 */
public class CallHistoryResponse extends NetResponse {

    private final List<CallHistoryItem> mCallHistoryList = new ArrayList<CallHistoryItem>();
    private int mPageDataCnt;
    private int mTotal;

    public List<CallHistoryItem> getCallHistoryList() {
        return mCallHistoryList;
    }

    public int getPageDataCnt() {
        return mPageDataCnt;
    }

    public void setPageDataCnt(int pageDataCnt) {
        mPageDataCnt = pageDataCnt;
    }

    public int getTotal() {
        return mTotal;
    }

    public void setTotal(int total) {
        mTotal = total;
    }
}
