package jp.selrerex.msteam.presentation.ui.user_profile;

import java.util.List;

import jp.selrerex.android.renew.core.base.mvp.BaseContract;
import jp.selrerex.msteam.repository.ChatUser;

/**
 * The contract between the profile screen and its presenter.
 */
public interface UserProfileContract {
    interface View2 extends BaseContract.MvpView {
        void getUserError();

        /**
         * The list may be null or empty.
         */
        void getUserSuccess(List<ChatUser> userList);
    }

    interface Presenter extends BaseContract.MvpPresenter<View2> {
        void getUser(int chatId, String userID);
    }
}
