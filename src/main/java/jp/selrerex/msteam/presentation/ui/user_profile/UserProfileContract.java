/*
 * Pairs the profile screen's view and presenter: getUser starts a lookup and the presenter answers
 * through getUserSuccess or getUserError.
 */
package jp.selrerex.msteam.presentation.ui.user_profile;

import java.util.List;

import jp.selrerex.android.renew.core.base.mvp.contract.MvpPresenter;
import jp.selrerex.android.renew.core.base.mvp.contract.MvpView;
import jp.selrerex.msteam.repository.ChatUser;

public interface UserProfileContract {
    interface View extends MvpView {
        void getUserError();

        /**
         * The activity treats a null or empty list as nothing to show.
         */
        void getUserSuccess(List<ChatUser> userList);
    }

    interface Presenter extends MvpPresenter<View> {
        void getUser(int chatId, String userID);
    }
}
