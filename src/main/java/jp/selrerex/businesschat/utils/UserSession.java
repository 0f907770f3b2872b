package jp.selrerex.businesschat.utils;

import com.google.gson.Gson;

import jp.selrerex.businesschat.models.User;
import jp.selrerex.msteam.repository.ChatUser;

/**
 * The signed-in chat user.
 */
public class UserSession {

    private static User sUser;

    public static void setUser(User user) {
        sUser = user;
    }

    public static User getUser() {
        return sUser;
    }

    public static String getUserId() {
        return sUser == null ? null : String.valueOf(sUser.getId());
    }

    public static int getOrganizationId() {
        return sUser == null ? 0 : sUser.organization_id;
    }

    /** The signed-in user as the Teams-like chat's screens hold users, under the same JSON names. */
    public static ChatUser getMSTUser() {
        return sUser == null ? null : new Gson().fromJson(new Gson().toJson(sUser), ChatUser.class);
    }
}
