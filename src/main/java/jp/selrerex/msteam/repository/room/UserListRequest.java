package jp.selrerex.msteam.repository.room;

import jp.selrerex.businesschat.network.ChatApiRequest;
import jp.selrerex.msteam.repository.UserListResponse;

/**
 * A page (from 0) of the organization's users of that type (1 for people), whose name holds the
 * search text, leaving out the members of the chat given and keeping only the user given.
 */
public class UserListRequest extends ChatApiRequest<UserListResponse> {

    private final int page;
    private final String search;
    private final String excludeChatId;
    private final int type;
    private final String userId;

    public UserListRequest(int page, String search, String excludeChatId, int type, String userId) {
        super(UserListResponse.class);
        this.page = page;
        this.search = search;
        this.excludeChatId = excludeChatId;
        this.type = type;
        this.userId = userId;
    }

    @Override
    public UserListResponse loadDataFromNetwork() {
        return send("GET", "/user/list", "page", String.valueOf(page), "type", String.valueOf(type),
                "search", search, "exclude_chat_id", excludeChatId, "user_id", userId);
    }
}
