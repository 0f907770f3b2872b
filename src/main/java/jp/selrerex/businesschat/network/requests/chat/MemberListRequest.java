package jp.selrerex.businesschat.network.requests.chat;

import jp.selrerex.businesschat.models.SearchResponse;
import jp.selrerex.businesschat.network.ChatApiRequest;

/**
 * A page of the members of a chat, a group or a room, those whose name or department holds the
 * keyword when one is given.
 */
public class MemberListRequest extends ChatApiRequest<SearchResponse> {

    private final String chatId;
    private final int start;
    private final String keyword;

    public MemberListRequest(String chatId, int start, String keyword) {
        super(SearchResponse.class);
        this.chatId = chatId;
        this.start = start;
        this.keyword = keyword;
    }

    @Override
    public SearchResponse loadDataFromNetwork() {
        return send("GET", "/chat/member/list", "chat_id", chatId, "start", String.valueOf(start), "keyword", keyword);
    }
}
