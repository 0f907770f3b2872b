package jp.selrerex.msteam.repository;

import java.io.Serializable;

import jp.selrerex.android.renew.core.widget.avatar.IAvatar;

/**
 * The avatar of a chat or a chat user: an image, a label, or (content type 2) the default one.
 */
public class ChatAvatar implements IAvatar, Serializable {

    private final String imageUrl;
    private final String labelContent;
    private final int contentType;
    private final int backgroundColor;

    /**
     * @param shape 1 for a round avatar, the only shape drawn
     */
    public ChatAvatar(String imageUrl, String labelContent, int contentType, int shape, int backgroundColor) {
        this.imageUrl = imageUrl;
        this.labelContent = labelContent;
        this.contentType = contentType;
        this.backgroundColor = backgroundColor;
    }

    @Override
    public int getContentType() {
        return contentType;
    }

    @Override
    public String getLabelContent() {
        return labelContent;
    }

    @Override
    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public int getBackgroundColor() {
        return backgroundColor;
    }
}
