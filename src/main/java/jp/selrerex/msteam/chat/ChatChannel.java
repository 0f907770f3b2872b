/*
 * Gson-mapped chat channel model whose getters and setters mirror the JSON fields, with
 * getChannelName deriving a display name from the stored chat name.
 */
package jp.selrerex.msteam.chat;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import jp.selrerex.businesschat.extendables.BaseModel;
import jp.selrerex.common.util.StringUtil;

public class ChatChannel extends BaseModel implements Serializable {
    @SerializedName("chat_id")
    private int chatId;

    @SerializedName("id")
    private String id;

    @SerializedName("image")
    private String image;

    @SerializedName("image_thumb")
    private String imageThumb;

    @SerializedName("chat_name")
    private String name;

    /**
     * Kept as a string exactly as the "is_active" JSON value arrives; no conversion is done.
     */
    @SerializedName("is_active")
    private String is_activte;

    /**
     * Returns the second slash-separated part of the name. For example, "team/general" gives
     * "general" and "a/b/c" gives "b". An empty name, or one without a slash, gives "".
     */
    public String getChannelName() {
        return !StringUtil.isEmpty(name) && name.contains("/") ? name.split("/")[1] : "";
    }

    public int getChatId() {
        return chatId;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getImageThumb() {
        return imageThumb;
    }

    public String getIs_activte() {
        return is_activte;
    }

    public String getName() {
        return name;
    }

    public void setChatId(int chatId) {
        this.chatId = chatId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setImageThumb(String imageThumb) {
        this.imageThumb = imageThumb;
    }

    public void setIs_activte(String is_activte) {
        this.is_activte = is_activte;
    }

    public void setName(String name) {
        this.name = name;
    }
}
