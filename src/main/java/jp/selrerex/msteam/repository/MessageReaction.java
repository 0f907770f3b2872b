package jp.selrerex.msteam.repository;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One kind of reaction to a message ("like", "heart", ...) and how many gave it.
 */
public class MessageReaction implements Serializable {

    @SerializedName("type")
    String reactionType;
    @SerializedName("count")
    String count;

    public String getReactionType() {
        return reactionType;
    }

    public String getCount() {
        return count;
    }
}
