package jp.selrerex.businesschat.network.requests.chat;

import jp.selrerex.businesschat.models.SearchResponse;
import jp.selrerex.businesschat.network.ChatApiRequest;

/**
 * A page of the members of a chat, a group or a room.
 */
public class MemberListRequest extends ChatApiRequest<SearchResponse> {

    private final String chatId;
    private final int start;

    public MemberListRequest(String chatId, int start) {
        super(SearchResponse.class);
        this.chatId = chatId;
        this.start = start;
    }

    @Override
    public SearchResponse loadDataFromNetwork() {
        return send("GET", "/chat/member/list", "chat_id", chatId, "start", String.valueOf(start));
    }
}
