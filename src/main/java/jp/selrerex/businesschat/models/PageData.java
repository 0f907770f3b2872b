package jp.selrerex.businesschat.models;

import java.util.List;

import jp.selrerex.businesschat.extendables.BaseModel;

/**
 * A page of stickers. items_per_page 0 means that the list holds every sticker; a page that no
 * reply filled (-1) is none.
 */
public class PageData extends BaseModel {

    public int items_per_page = -1;
    public List<StickerItem> stickers;

    public void setStickersList(List<StickerItem> stickers) {
        this.stickers = stickers;
    }
}
