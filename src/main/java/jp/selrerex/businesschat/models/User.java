package jp.selrerex.businesschat.models;

import jp.selrerex.android.renew.core.widget.avatar.IAvatar;
import jp.selrerex.businesschat.utils.ErrorUtils;
import jp.selrerex.common.util.StringUtil;
import jp.selrerex.msteam.repository.ChatAvatar;

/**
 * A chat user as a chat or the session holds one: the same fields as ChatUser.
 */
public class User extends ChatUser {

    /** "First Last", leaving out a missing part. */
    public String getNameDisplay() {
        return ErrorUtils.concatDisplayName(firstname, " ", lastname);
    }

    /** The user's picture, or the initial of the name when there is none. */
    public IAvatar getAvatar() {
        if (!StringUtil.isEmpty(image)) {
            return new ChatAvatar(image, null, 1, 1, 0);
        }
        String name = getNameDisplay();
        return new ChatAvatar(null, name.isEmpty() ? "" : name.substring(0, 1), 0, 1, 0);
    }
}
