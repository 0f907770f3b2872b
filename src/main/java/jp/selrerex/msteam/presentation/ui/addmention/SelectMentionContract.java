package jp.selrerex.msteam.presentation.ui.addmention;

import java.util.List;

import jp.selrerex.android.renew.core.base.mvp.BaseContract;
import jp.selrerex.msteam.repository.ChatUser;

/**
 * Links the mention dialog view and its presenter.
 */
public interface SelectMentionContract {
    interface SelectMentionView extends BaseContract.MvpView {
        // user list
        void getUserSuccess(List<ChatUser> listUser);

        void getUserError();
    }

    interface SelectMentionPresenter extends BaseContract.MvpPresenter<SelectMentionView> {
        /**
         * Starts an asynchronous load of the users of the given team.
         */
        void getUser(int teamId);
    }
}
