/*
 * Holds the chats that Gson reads from the response's search_result array; the list is null when
 * that key is absent.
 */
package jp.selrerex.msteam.repository;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import jp.selrerex.businesschat.extendables.BaseModel;

/**
 * Teams, or private and group chats.
 */
public class ChatListResponse extends BaseModel {

    @SerializedName("search_result")
    List<MSTChat> chatList;

    public List<MSTChat> getChatList() {
        return chatList;
    }
}
