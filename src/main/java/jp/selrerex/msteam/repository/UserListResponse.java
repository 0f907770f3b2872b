package jp.selrerex.msteam.repository;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import jp.selrerex.businesschat.extendables.BaseModel;

/**
 * Users: of a team or chat, or of the organization.
 */
public class UserListResponse extends BaseModel {

    @SerializedName("search_result")
    List<ChatUser> userList;

    public List<ChatUser> getUserList() {
        return userList;
    }
}
