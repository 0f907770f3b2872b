package jp.selrerex.businesschat.extendables;

import jp.selrerex.android.ui.businesschat.BusinessChatLibrary;
import jp.selrerex.businesschat.models.greendao.DaoSession;
import jp.selrerex.businesschat.network.SpiceManager;
import jp.selrerex.chat.resources.R;

/**
 * Base of the chat module's screens: the host's screen with the chat requests' manager and the
 * chat module's database.
 */
public class BaseActivity extends jp.selrerex.android.ui.BaseActivity {

    public final SpiceManager spiceManager = new SpiceManager();

    public void showNetDialog() {
        showNetDialog(getString(R.string.businesschat_loading));
    }

    public DaoSession getDaoSession() {
        return BusinessChatLibrary.INSTANCE.getDaoSession();
    }
}
