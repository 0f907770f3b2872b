/*
 * Loads a team's users for the mention picker and reports the outcome to the view. getUser passes
 * the use case's request and a callback to the inherited fetch helper, and the callback calls
 * getUserSuccess with the list or getUserError. Results that arrive once the view is detached are
 * dropped.
 */
package jp.selrerex.msteam.presentation.ui.addmention;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.data.fetch.FetchCallback;
import jp.selrerex.msteam.usecase.GetUserOfTeamUseCase;
import jp.selrerex.msteam.presentation.base.MSTBaseApiPresenter;
import jp.selrerex.msteam.repository.UserListResponse;

public class MSTSelectMentionPresenter extends MSTBaseApiPresenter<SelectMentionContract.SelectMentionView>
        implements SelectMentionContract.SelectMentionPresenter {

    @Inject
    GetUserOfTeamUseCase getUserOfTeamUseCase;

    /**
     * The factory calls this constructor and then writes the same field again through member
     * injection.
     */
    @Inject
    public MSTSelectMentionPresenter(GetUserOfTeamUseCase getUserOfTeamUseCase) {
        this.getUserOfTeamUseCase = getUserOfTeamUseCase;
    }

    @Override
    public void getUser(int teamId) {
        fetch(getUserOfTeamUseCase.getUserOfTeam(teamId), new FetchCallback<UserListResponse>() {

            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(UserListResponse response) {
                if (isViewAttached()) {
                    getView().getUserSuccess(response.getUserList());
                }
            }

            @Override
            public void onRequestError(Throwable throwable) {
                if (isViewAttached()) {
                    getView().getUserError();
                }
            }
        });
    }
}
