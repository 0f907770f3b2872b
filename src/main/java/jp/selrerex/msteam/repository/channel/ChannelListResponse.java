/*
 * Holds a team's channels as Gson reads them from search_result; getChannelsList returns that list
 * itself, or null when the key is absent.
 */
package jp.selrerex.msteam.repository.channel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import jp.selrerex.businesschat.extendables.BaseModel;
import jp.selrerex.msteam.chat.ChatChannel;

/**
 * The channels of a team.
 */
public class ChannelListResponse extends BaseModel {

    @SerializedName("search_result")
    List<ChatChannel> channelsList;

    public List<ChatChannel> getChannelsList() {
        return channelsList;
    }
}
