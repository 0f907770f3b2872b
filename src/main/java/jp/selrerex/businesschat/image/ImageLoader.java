package jp.selrerex.businesschat.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import java.util.Map;
import java.util.WeakHashMap;

import jp.selrerex.businesschat.network.ChatApiRequest;
import jp.selrerex.businesschat.network.SpiceManager;
import jp.selrerex.businesschat.services.robospice.BaseSpiceListener;
import jp.selrerex.chat.resources.R;
import jp.selrerex.common.data.businesschat.BusinessChatClient;

/**
 * Shows the pictures of users, groups, add-ons and stickers: the default picture until the picture
 * at the url arrives, fetched through the chat requests of the manager it is given (the chat
 * server's file download, on the user's session), and when the fetch fails.
 */
public class ImageLoader {

    public static final int DEFAULT_USER_IMAGE = R.drawable.mst_default_user;
    public static final int DEFAULT_GROUP_IMAGE = R.drawable.mst_default_group;

    private static ImageLoader sInstance;

    private SpiceManager mSpiceManager;
    /** The url that each view was asked to show last: a picture for an earlier one is dropped. */
    private final Map<ImageView, String> mUrls = new WeakHashMap<ImageView, String>();

    public static synchronized ImageLoader getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ImageLoader();
        }
        return sInstance;
    }

    /** The manager of the chat requests that the pictures are fetched with. */
    public void setSpiceManager(SpiceManager spiceManager) {
        mSpiceManager = spiceManager;
    }

    public void displayImage(final ImageView view, final String url, int defaultImageResource) {
        view.setImageResource(defaultImageResource);
        mUrls.put(view, url);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        mSpiceManager.execute(new PictureRequest(url), new BaseSpiceListener<Bitmap>() {
            @Override
            public void onRequestSuccess(Bitmap bitmap) {
                if (bitmap != null && url.equals(mUrls.get(view))) {
                    view.setImageBitmap(bitmap);
                }
            }
        });
    }

    /** A picture by its url, the file id of the chat server's download; the reply is the picture. */
    private static class PictureRequest extends ChatApiRequest<Bitmap> {

        private final String url;

        PictureRequest(String url) {
            super(Bitmap.class);
            this.url = url;
        }

        @Override
        public Bitmap loadDataFromNetwork() {
            return send("GET", BusinessChatClient.FILE_DOWNLOAD, "file_id", url,
                    BusinessChatClient.BUSINESSCHAT_CONNECTION_DOWNLOAD_FILE_TYPE, BusinessChatClient.DOWNLOAD_FILE_TYPE_NONE);
        }

        @Override
        public int getBusinessChatCallBackType() {
            return CallbackType.DO_CALLBACK.getCallbackType();
        }

        /** The picture of the reply's bytes; a reply of the server's error (text) is none. */
        @Override
        public Bitmap recievedData(Object data) {
            return data instanceof byte[] ? BitmapFactory.decodeByteArray((byte[]) data, 0, ((byte[]) data).length) : null;
        }
    }
}
