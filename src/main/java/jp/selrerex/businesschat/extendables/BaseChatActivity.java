package jp.selrerex.businesschat.extendables;

/**
 * A chat screen with a drawer of stickers.
 */
public abstract class BaseChatActivity extends BaseActivity {

    private boolean drawerEmojiOpening;

    /** Whether the sticker drawer is open or opening. */
    public boolean isDrawerEmojiOpening() {
        return drawerEmojiOpening;
    }

    protected void setDrawerEmojiOpening(boolean opening) {
        drawerEmojiOpening = opening;
    }
}
