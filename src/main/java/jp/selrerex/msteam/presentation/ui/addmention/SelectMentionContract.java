/*
 * Pairs the mention picker's view and presenter: the presenter's getUser(teamId) starts a load,
 * and the view then receives either getUserSuccess with the users or getUserError.
 */
package jp.selrerex.msteam.presentation.ui.addmention;

import java.util.List;

import jp.selrerex.android.renew.core.base.mvp.contract.MvpPresenter;
import jp.selrerex.android.renew.core.base.mvp.contract.MvpView;
import jp.selrerex.msteam.repository.ChatUser;

public interface SelectMentionContract {
    interface SelectMentionView extends MvpView {
        // user list
        void getUserSuccess(List<ChatUser> listUser);

        void getUserError();
    }

    interface SelectMentionPresenter extends MvpPresenter<SelectMentionView> {
        void getUser(int teamId);
    }
}
