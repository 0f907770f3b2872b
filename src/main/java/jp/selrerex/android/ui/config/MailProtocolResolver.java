package jp.selrerex.android.ui.config;

import jp.selrerex.common.data.mail.ExchangeMail;
import jp.selrerex.common.data.mail.ImapMail;
import jp.selrerex.common.data.mail.NotesMail;

/**
 * The mail services whose lists can fetch bodies and steps after the list, by action file.
 */
public class MailProtocolResolver {

    private static final String[] ACTIONS = { "Imap.do", "Exchange.do", "Notes.do" };
    private static final Class<?>[] PROTOCOLS = { ImapMail.class, ExchangeMail.class, NotesMail.class };

    /** The client class of the action file's service, or null when the service cannot. */
    public static Class getSupportedMailMultiProtocolWithAction(String url) {
        for (int i = 0; i < ACTIONS.length; i++) {
            if (ACTIONS[i].equals(url)) {
                return PROTOCOLS[i];
            }
        }
        return null;
    }

    /** The action file of a client class that getSupportedMailMultiProtocolWithAction gave. */
    public static String getAction(Class<?> protocol) {
        for (int i = 0; i < PROTOCOLS.length; i++) {
            if (PROTOCOLS[i] == protocol) {
                return ACTIONS[i];
            }
        }
        throw new IllegalArgumentException("No mail service for " + protocol);
    }
}
