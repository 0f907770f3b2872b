/*
 * Loads teams and team members through two use cases via the inherited fetch. Each result or
 * failure goes to the view only while it is attached and is dropped otherwise. Member requests
 * return a Disposable, which is stored per chat id so cancelGetUserApi can stop the one still
 * running. The group index a caller passes is kept in the callback and handed back unchanged.
 */
package jp.selrerex.msteam.presentation.ui.people.people_mode_teams;

import java.util.HashMap;

import javax.inject.Inject;

import io.reactivex.disposables.Disposable;
import jp.selrerex.android.renew.core.data.fetch.FetchCallback;
import jp.selrerex.msteam.presentation.base.MSTBaseApiPresenter;
import jp.selrerex.msteam.repository.ChatListResponse;
import jp.selrerex.msteam.repository.UserListResponse;
import jp.selrerex.msteam.usecase.GetTeamsUseCase;
import jp.selrerex.msteam.usecase.GetUserOfTeamUseCase;

public class MSTPeopleModeTeamsPresenter extends MSTBaseApiPresenter<TeamsContract.TeamsView> implements TeamsContract.TeamsPresenter{

    @Inject GetTeamsUseCase getTeamsUseCase;
    @Inject GetUserOfTeamUseCase getUserOfTeamUseCase;

    // Pending user requests keyed by chat id, so they can be cancelled
    private HashMap<Integer, Disposable> disposableHashMap;

    @Inject
    public MSTPeopleModeTeamsPresenter(GetTeamsUseCase getTeamsUseCase, GetUserOfTeamUseCase getUserOfTeamUseCase) {
        this.getTeamsUseCase = getTeamsUseCase;
        this.getUserOfTeamUseCase = getUserOfTeamUseCase;
        disposableHashMap = new HashMap<>();
    }

    @Override
    public void getMyTeams() {
        // No Disposable is kept for the team request, so this presenter cannot cancel it.
        fetch(getTeamsUseCase.getTeams(3),new FetchCallback<ChatListResponse>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(ChatListResponse data) {
                if (isViewAttached()) {
                    getView().onGetTeamsDataSuccess(data.getChatList());
                }
            }

            @Override
            public void onRequestError(Throwable throwable) {
                if (isViewAttached()) {
                    getView().onGetTeamFailed();
                }

            }
        });
    }

    @Override
    public void getUserInTeam(int chatId, final int groupIndex) {
        // This runs before fetch, so the earlier disposable is disposed while it is still in the
        // map; the put below then overwrites that entry.
        cancelGetUserApi(chatId);
        Disposable disposable = fetch(getUserOfTeamUseCase.getUserOfTeam(chatId),new FetchCallback<UserListResponse>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(UserListResponse data) {
                if (isViewAttached()) {
                    getView().onGetUserInsideTeamSuccess(data.getUserList(),groupIndex);
                }
            }

            @Override
            public void onRequestError(Throwable throwable) {
                if (isViewAttached()) {
                    getView().onGetUserFailed(groupIndex);
                }
            }
        });
        // A second request for the same chat id cancels the earlier one above, so the map holds
        // the only request of that chat id.
        disposableHashMap.put(chatId,disposable);
    }

    /**
     * Disposes only a live request. The entry stays in the map until the next getUserInTeam for
     * that chat id replaces it, and unknown chat ids do nothing.
     */
    @Override
    public void cancelGetUserApi(int chatId) {
        if (disposableHashMap.containsKey(chatId)) {
            Disposable disposable = disposableHashMap.get(chatId);
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
        }

    }
}
