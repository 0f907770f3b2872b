package jp.selrerex.common.data.mail;

import jp.selrerex.common.data.HttpAccess;

import org.xmlpull.v1.XmlPullParser;

/**
 * The folder calls of the Notes mail service, on Notes.do.
 */
public class NotesMail extends MailFolderClient {

    public NotesMail(XmlPullParser parser, HttpAccess access) {
        super(parser, access, "Notes.do");
    }
}
