/*
 * Pairs the teams page's view and presenter so that each presenter request is answered by one of
 * the view's success or failure callbacks.
 */
package jp.selrerex.msteam.presentation.ui.people.people_mode_teams;

import java.util.List;

import jp.selrerex.android.renew.core.base.mvp.contract.MvpPresenter;
import jp.selrerex.android.renew.core.base.mvp.contract.MvpView;
import jp.selrerex.msteam.repository.ChatUser;
import jp.selrerex.msteam.repository.MSTChat;

public interface TeamsContract {
    interface TeamsView extends MvpView {
        void onGetTeamsDataSuccess(List<MSTChat> mstChatList);
        void onGetTeamFailed();
        void onGetUserInsideTeamSuccess(List<ChatUser> users, int groupIndex);
        void onGetUserFailed(int groupIndex);
    }
    interface TeamsPresenter extends MvpPresenter<TeamsContract.TeamsView> {
        void getMyTeams();
        /**
         * groupIndex is passed unchanged to onGetUserInsideTeamSuccess or onGetUserFailed, while
         * chatId is the key that cancelGetUserApi uses.
         */
        void getUserInTeam(int chatId,int groupIndex);
        void cancelGetUserApi(int chatId);
    }
}
