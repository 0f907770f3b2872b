/*
 * Pairs the all-people view and its presenter: getUserData answers later through the view's
 * success callback with the user list, or through its error callback.
 */
package jp.selrerex.msteam.presentation.ui.people.people_mode_all;

import java.util.List;

import jp.selrerex.android.renew.core.base.mvp.contract.MvpPresenter;
import jp.selrerex.android.renew.core.base.mvp.contract.MvpView;
import jp.selrerex.msteam.repository.ChatUser;

public interface PeopleModeAllContract {
    interface PeopleModeAllView extends MvpView{

        void onGetUserDataSuccess(List<ChatUser> userList);

        void onGetDataError();
    }

    interface PeopleModeAllPresenter extends MvpPresenter<PeopleModeAllView>{

        void getUserData();
    }
}
