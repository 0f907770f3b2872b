/*
 * Holds one converted page of an attachment: the file name, the page number, its content and the
 * page count of the whole file.
 */
package jp.selrerex.common.data.mail;

import jp.selrerex.common.data.NetResponse;

/**
 * A page of an attachment converted for viewing.
 */
public class AttachViewResult extends NetResponse {

    private String mFileName;
    private int mPageNo;
    private int mPageCount;
    private String mContent;

    public String getFileName() {
        return mFileName;
    }

    public int getPageNo() {
        return mPageNo;
    }

    public int getPageCount() {
        return mPageCount;
    }

    public String getContent() {
        return mContent;
    }

    /**
     * Sets all four at once, so the fields always describe the same page; before the first call
     * they are null and 0.
     */
    public void setPage(String fileName, int pageNo, int pageCount, String content) {
        mFileName = fileName;
        mPageNo = pageNo;
        mPageCount = pageCount;
        mContent = content;
    }
}
