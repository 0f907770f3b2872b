package jp.selrerex.msteam.repository;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An element of a card attached to a message: an image or a text block, and what a tap on it opens.
 */
public class CardElement implements Serializable {

    @SerializedName("type")
    String type;
    @SerializedName("url")
    String url;
    @SerializedName("text")
    String text;
    @SerializedName("selectAction")
    Action selectAction;

    /** What a tap opens. */
    public static class Action implements Serializable {
        @SerializedName("url")
        String url;

        public String getUrl() {
            return url;
        }
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getText() {
        return text;
    }

    public Action getSelectAction() {
        return selectAction;
    }
}
