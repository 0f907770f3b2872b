package jp.selrerex.businesschat.image;

import android.content.Context;
import android.widget.ImageView;

import jp.selrerex.businesschat.network.SpiceManager;
import jp.selrerex.chat.resources.R;

/**
 * Shows the pictures of users, groups and add-ons. Like the chat module's other screens, it shows
 * the default picture: pictures are not fetched.
 */
public class ImageLoader {

    public static final int DEFAULT_USER_IMAGE = R.drawable.mst_default_user;
    public static final int DEFAULT_GROUP_IMAGE = R.drawable.mst_default_group;

    private static ImageLoader sInstance;

    private SpiceManager mSpiceManager;

    public static synchronized ImageLoader getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ImageLoader();
        }
        return sInstance;
    }

    /** The manager of the chat requests that a picture would be fetched with. */
    public void setSpiceManager(SpiceManager spiceManager) {
        mSpiceManager = spiceManager;
    }

    public void displayImage(ImageView view, String url, int defaultImageResource) {
        view.setImageResource(defaultImageResource);
    }
}
