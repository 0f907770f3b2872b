package jp.selrerex.common.data.mail;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One mail of a list. The body, the attachments and the meeting come with the mail's content;
 * gotAll tells that the full content is held.
 */
public class Mail implements Serializable {

    private String mMessageId;
    private int mSeqNo;
    private boolean mRead;
    private boolean mFlagged;
    private boolean mReadReceipt;
    private String mSubject;
    private String mFrom;
    private String mDate;
    private String mBody;
    private String mMailType;
    private boolean mGotAll;
    private final List<MailAttachment> mAttachments = new ArrayList<MailAttachment>();
    private String mMeetingStart;
    private String mMeetingEnd;

    public String getMessageId() {
        return mMessageId;
    }

    public void setMessageId(String messageId) {
        mMessageId = messageId;
    }

    /** The sequence number by which Draft.do names a draft. */
    public int getSeqNo() {
        return mSeqNo;
    }

    public void setSeqNo(int seqNo) {
        mSeqNo = seqNo;
    }

    public boolean isRead() {
        return mRead;
    }

    public void setRead(boolean read) {
        mRead = read;
    }

    public boolean isFlagged() {
        return mFlagged;
    }

    public void setFlagged(boolean flagged) {
        mFlagged = flagged;
    }

    /** Whether the sender asked for a read receipt. */
    public boolean isReadReceipt() {
        return mReadReceipt;
    }

    public void setReadReceipt(boolean readReceipt) {
        mReadReceipt = readReceipt;
    }

    public String getSubject() {
        return mSubject;
    }

    public void setSubject(String subject) {
        mSubject = subject;
    }

    public String getFrom() {
        return mFrom;
    }

    public void setFrom(String from) {
        mFrom = from;
    }

    public String getDate() {
        return mDate;
    }

    public void setDate(String date) {
        mDate = date;
    }

    /** The body, or null while it has not been fetched. */
    public String getBody() {
        return mBody;
    }

    public void setBody(String body) {
        mBody = body;
    }

    public String getMailType() {
        return mMailType;
    }

    public void setMailType(String mailType) {
        mMailType = mailType;
    }

    public boolean isGotAll() {
        return mGotAll;
    }

    public void setGotAll(boolean gotAll) {
        mGotAll = gotAll;
    }

    public List<MailAttachment> getAttachments() {
        return mAttachments;
    }

    /** The start of the meeting the mail invites to, or null when it invites to none. */
    public String getMeetingStart() {
        return mMeetingStart;
    }

    public String getMeetingEnd() {
        return mMeetingEnd;
    }

    public void setMeeting(String start, String end) {
        mMeetingStart = start;
        mMeetingEnd = end;
    }
}
