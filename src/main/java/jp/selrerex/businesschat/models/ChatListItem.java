package jp.selrerex.businesschat.models;

import java.io.Serializable;

/**
 * One row of a list of users, groups and rooms. A group or a room is described by the fields of a
 * user, its name standing as the first name.
 */
public class ChatListItem implements Serializable {

    public static final int TYPE_USER = 1;
    public static final int TYPE_ROOM = 2;
    public static final int TYPE_GROUP = 3;

    public int type;
    /** Set for a user's row. */
    public ChatUser user;
    /** Set for a group's or a room's row. */
    public ChatUser group;

    public int getId() {
        return ((ChatUser) getModel()).getId();
    }

    public Object getModel() {
        return user != null ? user : group;
    }
}
