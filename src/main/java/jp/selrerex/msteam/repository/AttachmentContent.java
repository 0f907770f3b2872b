package jp.selrerex.msteam.repository;

import android.net.Uri;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

/**
 * What a card attached to a message holds: a map (an adaptive card with an image whose tap opens
 * the place), a place (a hero card), a recording, or a code snippet. Maps give their picture's size
 * as "size=WxH" and their position as "q=lat,lng" in their addresses.
 */
public class AttachmentContent implements Serializable {

    @SerializedName("title")
    String title;
    @SerializedName("subtitle")
    String subTitle;
    @SerializedName("body")
    List<CardElement> bodyObject;
    @SerializedName("images")
    List<CardElement> images;
    @SerializedName("tap")
    CardElement.Action tap;
    @SerializedName("duration")
    String durationAudio;
    @SerializedName("codeSnippetContent")
    String codeSnippetContent;
    @SerializedName("code")
    String[] code;

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public List<CardElement> getBodyObject() {
        return bodyObject;
    }

    public String getDurationAudio() {
        return durationAudio;
    }

    /** The snippet as HTML. */
    public String getCodeSnippetContent() {
        return codeSnippetContent;
    }

    /** The snippet's lines as written, or null for another card. */
    public String[] getCode() {
        return code;
    }

    public String getUrlDecode(String url) {
        try {
            return url == null ? null : URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return url;
        }
    }

    /** The picture's width and height, or null when the address does not give them. */
    public String[] getScalePhoto(String url) {
        String size = url == null ? null : Uri.parse(url).getQueryParameter("size");
        return size == null || !size.matches("\\d+x\\d+") ? null : size.split("x");
    }

    /** Latitude and longitude, or null when the address does not give them. */
    public double[] getLocationMap(String url) {
        String place = url == null ? null : Uri.parse(url).getQueryParameter("q");
        if (place == null || !place.matches("-?[\\d.]+,-?[\\d.]+")) {
            return null;
        }
        String[] latLng = place.split(",");
        return new double[] {Double.parseDouble(latLng[0]), Double.parseDouble(latLng[1])};
    }

    /** The place's picture. */
    public String getUrlPlace() {
        return images == null || images.isEmpty() ? null : images.get(0).getUrl();
    }

    public String[] getScalePhotoPlace() {
        return getScalePhoto(getUrlPlace());
    }

    public double[] getLocationPlace() {
        return tap == null ? null : getLocationMap(tap.getUrl());
    }
}
