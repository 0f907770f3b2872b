/*
 * Holds the mail search criteria in final fields set once by the constructor and read through
 * getters; being Serializable, it can be passed along as one value.
 */
package jp.selrerex.android.data.search;

import java.io.Serializable;

/**
 * What a mail search looks for; a field left null is not searched on. Dates are "yyyy-MM-dd".
 */
public class SearchCondition implements Serializable {

    private final String mFromAddr;
    private final String mToAddr;
    private final String mSubject;
    private final String mBody;
    private final String mFromDate;
    private final String mToDate;

    public SearchCondition(String fromAddr, String toAddr, String subject, String body, String fromDate,
                           String toDate) {
        mFromAddr = fromAddr;
        mToAddr = toAddr;
        mSubject = subject;
        mBody = body;
        // Dates are kept as the strings given; nothing here parses them or checks that the start
        // comes before the end.
        mFromDate = fromDate;
        mToDate = toDate;
    }

    public String getSearchFromAddr() {
        return mFromAddr;
    }

    public String getSearchToAddr() {
        return mToAddr;
    }

    public String getSearchSubject() {
        return mSubject;
    }

    public String getSearchBody() {
        return mBody;
    }

    public String getSearchFromDate() {
        return mFromDate;
    }

    public String getSearchToDate() {
        return mToDate;
    }
}
