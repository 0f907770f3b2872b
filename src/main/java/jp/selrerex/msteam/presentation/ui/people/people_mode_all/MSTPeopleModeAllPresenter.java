/*
 * Loads the team's users for the all-people page and reports the outcome to the view. getUserData
 * hands the use case's request to the base fetch with a callback. On success the response's user
 * list goes to onGetUserDataSuccess, and on failure onGetDataError is called.
 */
package jp.selrerex.msteam.presentation.ui.people.people_mode_all;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.data.fetch.FetchCallback;
import jp.selrerex.msteam.usecase.GetAllUserUseCase;
import jp.selrerex.msteam.presentation.base.MSTBaseApiPresenter;
import jp.selrerex.msteam.repository.UserListResponse;

public class MSTPeopleModeAllPresenter extends MSTBaseApiPresenter<PeopleModeAllContract.PeopleModeAllView>
        implements PeopleModeAllContract.PeopleModeAllPresenter {

    @Inject
    GetAllUserUseCase getAllUserUseCase;

    @Inject
    public MSTPeopleModeAllPresenter(GetAllUserUseCase getAllUserUseCase) {
        this.getAllUserUseCase = getAllUserUseCase;
    }

    @Override
    public void getUserData() {
        fetch(getAllUserUseCase.getUserOfTeam(), new FetchCallback<UserListResponse>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(UserListResponse response) {
                // A response may arrive after the view has detached; this check skips the view
                // call in that case, and the error path does the same.
                if (isViewAttached())
                    getView().onGetUserDataSuccess(response.getUserList());
            }

            @Override
            public void onRequestError(Throwable throwable) {
                if (isViewAttached())
                    getView().onGetDataError();
            }
        });
    }
}
