package jp.selrerex.businesschat.models;

import java.util.List;

import jp.selrerex.businesschat.extendables.BaseModel;

/**
 * A page of users, groups and rooms, and how many there are in all.
 */
public class SearchResponse extends BaseModel {

    public int total_count;
    public List<ChatListItem> search_result;
}
