/*
 * Collects the start values of a new mail through chained setters and turns them into compose
 * extras with build.
 */
package jp.selrerex.android.data.mail.params;

import android.os.Bundle;

import java.util.ArrayList;

/**
 * The addresses, subject and body a new mail starts with.
 */
public class MailParams {

    private ArrayList<String> mToList;
    private ArrayList<String> mCcList;
    private ArrayList<String> mBccList;
    private String mSubject;
    private String mBody;

    public MailParams setToList(ArrayList<String> toList) {
        mToList = toList;
        return this;
    }

    public MailParams setCcList(ArrayList<String> ccList) {
        mCcList = ccList;
        return this;
    }

    public MailParams setBccList(ArrayList<String> bccList) {
        mBccList = bccList;
        return this;
    }

    public MailParams setSubject(String subject) {
        mSubject = subject;
        return this;
    }

    /**
     * Returns void, so it cannot be chained and is called after the chain.
     */
    public void setBody(String body) {
        mBody = body;
    }

    /** The values as the extras of the compose screen. */
    public Bundle build() {
        // Each call makes a new Bundle; a field never set is still put, as null, under its key.
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("ToAddrArrayList", mToList);
        bundle.putStringArrayList("CcAddrArrayList", mCcList);
        bundle.putStringArrayList("BccAddrArrayList", mBccList);
        bundle.putString("MailSubject", mSubject);
        bundle.putString("MailBody", mBody);
        return bundle;
    }
}
