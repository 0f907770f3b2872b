/*
 * Pairs the view and presenter for the add-on list screen: the presenter loads data for a chat id
 * and reports back through the view's success or failure callback.
 */
package jp.selrerex.msteam.presentation.ui.more;

import java.util.List;

import jp.selrerex.android.renew.core.base.mvp.contract.MvpPresenter;
import jp.selrerex.android.renew.core.base.mvp.contract.MvpView;
import jp.selrerex.msteam.repository.UserProfile;

public interface MSTMoreContract {
    interface View extends MvpView {
        void onGetMoreApplicationDataFail();
        void onGetMoreApplicationDataSuccess(List<UserProfile> addOnList);
    }

    interface Presenter extends MvpPresenter<View> {
        void getMoreApplicationData(int chatId);
    }
}
