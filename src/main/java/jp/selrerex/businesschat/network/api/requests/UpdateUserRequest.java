package jp.selrerex.businesschat.network.api.requests;

import jp.selrerex.businesschat.models.Chat;
import jp.selrerex.businesschat.network.ChatApiRequest;

/**
 * Adds users, groups and rooms to a chat in one update. Ids are comma-joined; a group or a room
 * picked as a whole goes in the all-groups or all-rooms field.
 */
public class UpdateUserRequest extends ChatApiRequest<Chat> {

    private final String users;
    private final String groups;
    private final String rooms;
    private final String allGroups;
    private final String allRooms;
    private final String chatId;
    private final String chatName;

    public UpdateUserRequest(String users, String groups, String rooms, String allGroups, String allRooms,
                             String chatId, String chatName) {
        super(Chat.class);
        this.users = users;
        this.groups = groups;
        this.rooms = rooms;
        this.allGroups = allGroups;
        this.allRooms = allRooms;
        this.chatId = chatId;
        this.chatName = chatName;
    }

    @Override
    public Chat loadDataFromNetwork() {
        return send("POST", "/chat/member/add", "chat_id", chatId, "users_to_add", users,
                "groups_to_add", groups, "rooms_to_add", rooms, "all_groups_to_add", allGroups,
                "all_rooms_to_add", allRooms, "name", chatName);
    }
}
