/*
 * Posts a member removal for one chat through ChatApiRequest.send. The host's reply comes back to
 * the listener as the updated Chat.
 */
package jp.selrerex.businesschat.network.requests.chat;

import jp.selrerex.businesschat.models.Chat;
import jp.selrerex.businesschat.network.ChatApiRequest;

/**
 * Removes users, groups and rooms from a chat; ids are comma-joined.
 */
public class RemoveUsersRequest extends ChatApiRequest<Chat> {

    private final String chatId;
    private final String userIds;
    private final String groupIds;
    private final String roomIds;

    public RemoveUsersRequest(String chatId, String userIds, String groupIds, String roomIds) {
        super(Chat.class);
        this.chatId = chatId;
        this.userIds = userIds;
        this.groupIds = groupIds;
        this.roomIds = roomIds;
    }

    @Override
    public Chat loadDataFromNetwork() {
        // send drops any pair whose value is null, so passing only userIds sends just chat_id and
        // users_to_remove.
        return send("POST", "/chat/member/remove", "chat_id", chatId, "users_to_remove", userIds,
                "groups_to_remove", groupIds, "rooms_to_remove", roomIds);
    }
}
