package jp.selrerex.msteam.presentation.ui.utils;

import android.webkit.MimeTypeMap;

import jp.selrerex.android.data.util.FileUtils;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.chat.resources.R;

/**
 * The icon of a file by its type: an image, a video, a sound, a text or another file.
 */
public final class FileIconUtils {

    public static int geResourceId(String fileName, SelrerexApplication application) {
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(FileUtils.extractExtension(fileName));
        if (type == null) {
            return R.drawable.mst_file;
        } else if (type.startsWith("image")) {
            return R.drawable.mst_file_image;
        } else if (type.startsWith("video")) {
            return R.drawable.mst_file_video;
        } else if (type.startsWith("audio")) {
            return R.drawable.mst_file_audio;
        } else if (type.startsWith("text")) {
            return R.drawable.mst_file_text;
        }
        return R.drawable.mst_file;
    }
}
