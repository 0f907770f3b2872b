package jp.selrerex.common.data.mail;

import android.net.Uri;

import java.io.Serializable;

/**
 * An attachment: of a received mail (its number in the mail and what the server can do with it),
 * or of a mail being written (its content URI, type and data).
 */
public class MailAttachment implements Serializable {

    private String mFileNo;
    private String mFilename;
    private int mSize;
    private boolean mZipExpand;
    private boolean mConvert;
    private transient Uri mUri;
    private String mFileType;
    private byte[] mSendData;

    public String getFileNo() {
        return mFileNo;
    }

    public void setFileNo(String fileNo) {
        mFileNo = fileNo;
    }

    public String getFilename() {
        return mFilename;
    }

    public void setFilename(String filename) {
        mFilename = filename;
    }

    public int getSize() {
        return mSize;
    }

    public void setSize(int size) {
        mSize = size;
    }

    /** Whether the attachment is a zip whose files the server lists. */
    public boolean isZipExpand() {
        return mZipExpand;
    }

    public void setZipExpand(boolean zipExpand) {
        mZipExpand = zipExpand;
    }

    /** Whether the server can convert the attachment for viewing. */
    public boolean isConvert() {
        return mConvert;
    }

    public void setConvert(boolean convert) {
        mConvert = convert;
    }

    public Uri getUri() {
        return mUri;
    }

    public void setUri(Uri uri) {
        mUri = uri;
    }

    public String getFileType() {
        return mFileType;
    }

    public void setFileType(String fileType) {
        mFileType = fileType;
    }

    public byte[] getSendData() {
        return mSendData;
    }

    public void setSendData(byte[] sendData) {
        mSendData = sendData;
    }
}
