/*
 * Runs the two requests behind the teams screen and reports each result to the attached view.
 * Channel requests are kept by team id in disposableHashMap, so a new request for the same team,
 * or a collapse in the fragment, can dispose the one still running. The team-list request is not
 * tracked.
 */
package jp.selrerex.msteam.presentation.ui.teams;

import java.util.HashMap;

import javax.inject.Inject;

import io.reactivex.disposables.Disposable;
import jp.selrerex.android.renew.core.data.fetch.FetchCallback;
import jp.selrerex.msteam.usecase.GetChannelOfTeamUseCase;
import jp.selrerex.msteam.usecase.GetTeamsUseCase;
import jp.selrerex.msteam.presentation.base.MSTBaseApiPresenter;
import jp.selrerex.msteam.repository.channel.ChannelListResponse;
import jp.selrerex.msteam.repository.ChatListResponse;

/**
 * Presenter processing Teams Flow
 */

public class MSTTeamsPresenter extends MSTBaseApiPresenter<TeamsContract.View> implements TeamsContract.Presenter {

    /**
     * Maps a team id to its latest channel request's Disposable; after a dispose the entry stays
     * in the map and is overwritten by the next request for that team.
     */
    private HashMap<Integer, Disposable> disposableHashMap = new HashMap<>();

    @Inject
    GetTeamsUseCase getTeamsUseCase;

    @Inject
    GetChannelOfTeamUseCase getChannelOfTeamUseCase;

    @Inject
    public MSTTeamsPresenter(GetTeamsUseCase getTeamsUseCase, GetChannelOfTeamUseCase getChannelOfTeamUseCase) {
        this.getTeamsUseCase = getTeamsUseCase;
        this.getChannelOfTeamUseCase = getChannelOfTeamUseCase;
    }

    @Override
    public void cancelGetChannelApi(int teamId) {
        // An unknown id or an already disposed request is a no-op.
        if (disposableHashMap.containsKey(teamId)) {
            Disposable disposable = disposableHashMap.get(teamId);
            if (disposable != null && !disposable.isDisposed()) {
                disposableHashMap.get(teamId).dispose();
            }
        }
    }

    @Override
    public void getChannelInsideTeam(final int teamId, final int position) {
        // Cancelling first leaves at most one live channel request per team, so an older reply
        // cannot overwrite a newer one.
        cancelGetChannelApi(teamId);
        Disposable disposable = fetch(getChannelOfTeamUseCase.getTeams(teamId), new FetchCallback<ChannelListResponse>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(ChannelListResponse response) {
                // Results are dropped when no view is attached, so a reply after the fragment
                // detaches does nothing.
                if (isViewAttached()) {
                    getView().onGetChannelInsideTeamSuccess(response.getChannelsList(), position);
                }
            }

            @Override
            public void onRequestError(Throwable cause) {
                if (isViewAttached()) {
                    getView().onGetChannelInsideTeamFail(position);
                }
            }
        });
        disposableHashMap.put(teamId, disposable);
    }

    @Override
    public void getTeamsData() {
        // The Disposable from this fetch is not kept, so a team-list load cannot be cancelled from
        // here.
        fetch(getTeamsUseCase.getTeams(3), new FetchCallback<ChatListResponse>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(ChatListResponse response) {
                if (isViewAttached()) {
                    getView().onGetTeamsDataSuccess(response.getChatList());
                }
            }

            @Override
            public void onRequestError(Throwable cause) {
                if (isViewAttached()) {
                    getView().onGetTeamsDataFailure();
                }
            }
        });
    }
}
