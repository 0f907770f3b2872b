package jp.selrerex.businesschat.utils;

import jp.selrerex.businesschat.models.ChatUser;

/**
 * The signed-in chat user.
 */
public class UserSession {

    private static ChatUser sUser;

    public static void setUser(ChatUser user) {
        sUser = user;
    }

    public static ChatUser getUser() {
        return sUser;
    }

    public static String getUserId() {
        return sUser == null ? null : String.valueOf(sUser.getId());
    }

    public static int getOrganizationId() {
        return sUser == null ? 0 : sUser.organization_id;
    }
}
