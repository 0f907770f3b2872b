package jp.selrerex.android.renew.mail.data.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import jp.selrerex.common.data.mail.DraftMail;
import jp.selrerex.common.data.mail.Mail;

/**
 * The state of a mail list that screens share: the reply the list started from, whose mail list
 * holds every mail loaded (the origins), the rows that the filter mode shows, and the mails
 * selected in bulk mode (by message ID). The filtered list is kept as one object, so a screen may
 * hold it and redraw when told.
 */
public class MailManager {

    /** The filter modes, as in MailListContract.Filter. */
    private static final int FILTER_UNREAD = 1;
    private static final int FILTER_STAR = 2;

    private final DraftMail mResponse;
    private final List<Mail> mFiltered = new ArrayList<Mail>();
    private final Set<String> mSelected = new LinkedHashSet<String>();
    private int mFilterMode;

    private MailManager(MailManagerBuilder builder) {
        mResponse = builder.mResponse;
        mFilterMode = builder.mFilterMode;
        if (builder.mSelectAll) {
            for (Mail mail : getOrigins()) {
                mSelected.add(mail.getMessageId());
            }
        } else {
            mSelected.addAll(builder.mSelected);
        }
        updateOriginState();
    }

    public void setFilterMode(int filterMode) {
        mFilterMode = filterMode;
        updateOriginState();
    }

    public List<Mail> getFiltered() {
        return mFiltered;
    }

    public List<Mail> getOrigins() {
        return mResponse.getMailItemList();
    }

    public int getOriginCount() {
        return getOrigins().size();
    }

    public DraftMail getResponse() {
        return mResponse;
    }

    /** The message IDs selected in bulk mode; the screen changes this set. */
    public Set<String> getSelectedItems() {
        return mSelected;
    }

    /**
     * Appends the mails not held yet, selecting them in select-all mode; returns the number of
     * rows the filtered list gained.
     */
    public int addAll(List<Mail> mails, boolean selectAll) {
        int before = mFiltered.size();
        for (Mail mail : mails) {
            if (indexOf(getOrigins(), mail.getMessageId()) >= 0) {
                continue;
            }
            getOrigins().add(mail);
            if (selectAll) {
                mSelected.add(mail.getMessageId());
            }
            if (isShown(mail)) {
                mFiltered.add(mail);
            }
        }
        return mFiltered.size() - before;
    }

    public int addAll(List<Mail> mails) {
        return addAll(mails, false);
    }

    /**
     * Puts the content fetched for a mail in its place, keeping the read state the list holds;
     * returns its row, or -1 when the mail is no longer shown.
     */
    public int update(Mail mail, Mail updated) {
        int origin = indexOf(getOrigins(), mail.getMessageId());
        if (origin < 0) {
            return -1;
        }
        updated.setRead(getOrigins().get(origin).isRead());
        getOrigins().set(origin, updated);
        int row = indexOf(mFiltered, mail.getMessageId());
        if (row >= 0) {
            mFiltered.set(row, updated);
        }
        return row;
    }

    /** Gives the mails held the bodies of these; returns the rows changed. */
    public List<Integer> updateMailItems(List<Mail> mails) {
        List<Integer> rows = new ArrayList<Integer>();
        for (Mail mail : mails) {
            int origin = indexOf(getOrigins(), mail.getMessageId());
            if (origin >= 0) {
                getOrigins().get(origin).setBody(mail.getBody());
                int row = indexOf(mFiltered, mail.getMessageId());
                if (row >= 0) {
                    rows.add(row);
                }
            }
        }
        return rows;
    }

    /** Whether the folder holds more mails than are loaded. */
    public boolean isAbleToLoadmore() {
        return getOriginCount() < mResponse.getTotalCount();
    }

    public void removeAll(List<Mail> mails) {
        List<String> messageIds = new ArrayList<String>();
        for (Mail mail : mails) {
            messageIds.add(mail.getMessageId());
        }
        removeMailById(messageIds);
    }

    public void removeMailById(List<String> messageIds) {
        for (String messageId : messageIds) {
            remove(indexOf(getOrigins(), messageId));
        }
    }

    public void removeMailBySeqNo(int seqNo) {
        for (int i = 0; i < getOriginCount(); i++) {
            if (getOrigins().get(i).getSeqNo() == seqNo) {
                remove(i);
                return;
            }
        }
    }

    /** Shows again the rows that the filter mode picks from the origins. */
    public void updateOriginState() {
        mFiltered.clear();
        for (Mail mail : getOrigins()) {
            if (isShown(mail)) {
                mFiltered.add(mail);
            }
        }
    }

    public void silentUpdateReadStatus(Collection<? extends Mail> mails, boolean read) {
        for (Mail mail : mails) {
            silentUpdateReadStatus(mail.getMessageId(), read);
        }
    }

    /** Sets the read state of the mail held, without telling any screen. */
    public void silentUpdateReadStatus(String messageId, boolean read) {
        int origin = indexOf(getOrigins(), messageId);
        if (origin >= 0) {
            getOrigins().get(origin).setRead(read);
        }
    }

    public void clear() {
        getOrigins().clear();
        mFiltered.clear();
        mSelected.clear();
    }

    /** The ID of the last mail loaded, or null when none is. */
    public String getLastMessageId() {
        return getOrigins().isEmpty() ? null : getOrigins().get(getOriginCount() - 1).getMessageId();
    }

    /** Appends a further page of the list and takes its paging state. */
    public void updateResponseState(DraftMail page) {
        addAll(page.getMailItemList());
        mResponse.setNext(page.getNext());
        mResponse.setPrev(page.getPrev());
        mResponse.setPagingCount(page.getPagingCount());
        mResponse.setTotalCount(page.getTotalCount());
    }

    private void remove(int origin) {
        if (origin < 0) {
            return;
        }
        Mail mail = getOrigins().remove(origin);
        mFiltered.remove(mail);
        mSelected.remove(mail.getMessageId());
    }

    private boolean isShown(Mail mail) {
        return mFilterMode == FILTER_UNREAD ? !mail.isRead() : mFilterMode != FILTER_STAR || mail.isFlagged();
    }

    private static int indexOf(List<Mail> mails, String messageId) {
        for (int i = 0; i < mails.size(); i++) {
            if (mails.get(i).getMessageId().equals(messageId)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Builds a manager over a reply: its filter mode and the selection it starts with.
     */
    public static class MailManagerBuilder {

        private final DraftMail mResponse;
        private int mFilterMode;
        private boolean mSelectAll;
        private Set<String> mSelected = Collections.emptySet();

        public MailManagerBuilder(DraftMail response) {
            mResponse = response;
        }

        public MailManagerBuilder setFilterMode(int filterMode) {
            mFilterMode = filterMode;
            return this;
        }

        /** Selects every mail, also those loaded later. */
        public MailManagerBuilder bulkModeSelectedAll() {
            mSelectAll = true;
            return this;
        }

        public MailManagerBuilder setBulkModeSelectedItems(Set<String> selected) {
            mSelected = selected;
            return this;
        }

        MailManager build() {
            return new MailManager(this);
        }
    }
}
