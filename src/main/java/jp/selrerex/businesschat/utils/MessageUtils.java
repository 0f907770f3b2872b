package jp.selrerex.businesschat.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.businesschat.BusinessChatLibrary;

/**
 * Addresses of the chat server's services.
 */
public class MessageUtils {

    /** A chat with one user, or with a group. */
    public enum ChatMode {
        PRIVATE, GROUP
    }

    /** Whether a message was deleted, as its is_deleted field says. */
    public enum MessageStatus {
        EXITS(0), DELETED(1);

        private final int status;

        MessageStatus(int status) {
            this.status = status;
        }

        public int getStatus() {
            return status;
        }
    }

    /**
     * The address that gives a WebSocket session for the signed-in session.
     */
    public static String getWSGetSessionUrl() {
        SelrerexApplication app = BusinessChatLibrary.INSTANCE.getApplication();
        String base = app.getContextUri();
        try {
            return base + (base.endsWith("/") ? "" : "/") + "ServiceProxy/SpikaSocket?sessionID="
                    + URLEncoder.encode(String.valueOf(app.getLoginSession()), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
