/*
 * Fetches one page of stickers through ChatApiRequest.send; the reply comes back as PageData.
 */
package jp.selrerex.businesschat.network.requests.stickers;

import jp.selrerex.businesschat.models.PageData;
import jp.selrerex.businesschat.network.ChatApiRequest;

/**
 * A page of the organization's stickers, newest first.
 */
public class StickersPageRequest extends ChatApiRequest<PageData> {

    private final int page;

    public StickersPageRequest(int page) {
        super(PageData.class);
        this.page = page;
    }

    @Override
    public PageData loadDataFromNetwork() {
        // The page number goes as a decimal string, so page 2 sends "2".
        return send("GET", "/stickers/page", "page", String.valueOf(page));
    }
}
