/*
 * Holds a user's id, display name, web URL and two image links, mapped from JSON keys by Gson's
 * SerializedName. Jackson is told to skip unknown keys, and toString prints all five fields.
 */
package jp.selrerex.msteam.repository;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.gson.annotations.SerializedName;

/**
 * With ignoreUnknown, Jackson accepts payloads that carry keys with no matching field instead of
 * failing on them.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserProfile {
    @SerializedName("id")
    public String id;
    @SerializedName("displayName")
    public String displayName;
    @SerializedName("webUrl")
    public String webUrl;
    @SerializedName("image")
    public String image;
    @SerializedName("image_thumb")
    public String imageThumb;

    public String getDisplayName() {
        return displayName;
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

    public String getWebUrl() {
        return webUrl;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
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

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    @Override
    public String toString() {
        // The output is labelled "User{" and lists the five fields, printing null for any that are
        // unset.
        return "User{" +
                ", id='" + id + '\'' +
                ", displayName='" + displayName + '\'' +
                ", webUrl='" + webUrl + '\'' +
                ", image='" + image + '\'' +
                ", imageThumb='" + imageThumb + '\'' +
                '}';
    }
}
