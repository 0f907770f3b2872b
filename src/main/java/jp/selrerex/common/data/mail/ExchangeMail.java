package jp.selrerex.common.data.mail;

import jp.selrerex.common.data.HttpAccess;

import org.xmlpull.v1.XmlPullParser;

/**
 * The folder calls of the Exchange mail service, on Exchange.do.
 */
public class ExchangeMail extends MailFolderClient {

    public ExchangeMail(XmlPullParser parser, HttpAccess access) {
        super(parser, access, "Exchange.do");
    }
}
