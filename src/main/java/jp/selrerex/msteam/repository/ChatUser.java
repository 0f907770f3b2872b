/*
 * Holds one member as Gson reads it from the server's JSON, plus a selection flag kept only in
 * memory. getNameDisplay feeds getAvatar, which falls back from the full image to the thumbnail,
 * then to the first letter of the name.
 */
package jp.selrerex.msteam.repository;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import jp.selrerex.android.renew.core.widget.avatar.IAvatar;
import jp.selrerex.common.util.StringUtil;

/**
 * A member of a team or a chat.
 */
public class ChatUser implements Serializable {

    @SerializedName("id")
    int id;
    @SerializedName("user_id")
    int userId;
    @SerializedName("firstname")
    public String firstName;
    @SerializedName("lastname")
    public String lastName;
    @SerializedName("email")
    String email;
    @SerializedName("phone")
    String phone;
    @SerializedName("job")
    public String job;
    @SerializedName("image")
    String image;
    @SerializedName("image_thumb")
    String imageThumb;
    /**
     * Transient, so neither Java serialization nor Gson carries it; it starts false on each
     * instance read or deserialized.
     */
    private transient boolean selected;

    public int getId() {
        return id;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    /** "First Last", leaving out a missing part. */
    public String getNameDisplay() {
        // For example, a null first name and a last name "Sato" give " Sato", which is trimmed to
        // "Sato"; when both are null the result is the empty string.
        return ((firstName == null ? "" : firstName) + " " + (lastName == null ? "" : lastName)).trim();
    }

    /** The user's picture, or the initial of the name when there is none. */
    public IAvatar getAvatar() {
        // The thumbnail is used only when image is empty, so a user with both shows the full
        // image.
        String picture = StringUtil.isEmpty(image) ? imageThumb : image;
        if (!StringUtil.isEmpty(picture)) {
            return new ChatAvatar(picture, null, 1, 1, 0);
        }
        String name = getNameDisplay();
        // An empty name gives an empty label, since substring(0, 1) would throw on it; otherwise
        // "Sato" gives "S".
        return new ChatAvatar(null, name.isEmpty() ? "" : name.substring(0, 1), 0, 1, 0);
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
