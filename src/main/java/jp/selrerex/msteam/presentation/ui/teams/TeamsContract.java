package jp.selrerex.msteam.presentation.ui.teams;

import java.util.List;

import jp.selrerex.android.renew.core.base.mvp.contract.MvpPresenter;
import jp.selrerex.android.renew.core.base.mvp.contract.MvpView;
import jp.selrerex.msteam.chat.ChatChannel;
import jp.selrerex.msteam.repository.MSTChat;

/**
 * Handle process for MSTTeams
 * Separate View and Presenter
 */

public interface TeamsContract {

    /**
     * The presenter calls these methods only while the view is attached.
     */
    interface View extends MvpView {

        /**
         * groupPosition is the value passed to getChannelInsideTeam, returned unchanged.
         */
        void onGetChannelInsideTeamSuccess(List<ChatChannel> channelList, int groupPosition);

        void onGetChannelInsideTeamFail(int groupPosition);

        void onGetTeamsDataSuccess(List<MSTChat> teamList);

        void onGetTeamsDataFailure();
    }

    /**
     * teamId is also the key for cancellation. A cancel call must use the same id as the request.
     */
    interface Presenter extends MvpPresenter<View> {

        /**
         * Get Info of list team - channel
         *
         * @param teamId : Team ID
         */
        void getChannelInsideTeam(int teamId, int groupPosition);

        /**
         * Cancel Call CallAPI get Group - Channels Inside
         *
         * @param teamId : Team Id
         */
        void cancelGetChannelApi(int teamId);

        /**
         * Get List TeamsData
         */
        void getTeamsData();
    }
}
