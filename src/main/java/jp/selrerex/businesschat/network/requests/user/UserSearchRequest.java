package jp.selrerex.businesschat.network.requests.user;

import jp.selrerex.businesschat.models.SearchResponse;
import jp.selrerex.businesschat.network.ChatApiRequest;

/**
 * A page of the organization's users, groups and rooms whose name or department holds the keyword.
 */
public class UserSearchRequest extends ChatApiRequest<SearchResponse> {

    private final int start;
    private final String keyword;

    public UserSearchRequest(int start, String keyword) {
        super(SearchResponse.class);
        this.start = start;
        this.keyword = keyword;
    }

    @Override
    public SearchResponse loadDataFromNetwork() {
        return send("GET", "/search/all", "start", String.valueOf(start), "keyword", keyword);
    }
}
