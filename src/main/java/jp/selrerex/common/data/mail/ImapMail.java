package jp.selrerex.common.data.mail;

import jp.selrerex.common.data.HttpAccess;

import org.xmlpull.v1.XmlPullParser;

/**
 * The folder calls of the Imap mail service, on Imap.do.
 */
public class ImapMail extends MailFolderClient {

    public ImapMail(XmlPullParser parser, HttpAccess access) {
        super(parser, access, "Imap.do");
    }
}
