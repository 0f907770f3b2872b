package jp.selrerex.android.renew.core.widget.avatar;

/**
 * What an avatar shows: a label on a colour (content type 0) or an image (content type 1).
 */
public interface IAvatar {

    int getContentType();

    String getLabelContent();

    String getImageUrl();

    int getBackgroundColor();
}
