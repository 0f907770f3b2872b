/*
 * Starts a profile lookup through the use case and reports the result to the attached view as a
 * user list or an error. Responses that arrive after the view has detached are dropped. The
 * request itself runs through the inherited fetch, which drives the callback.
 */
package jp.selrerex.msteam.presentation.ui.user_profile;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.data.fetch.FetchCallback;
import jp.selrerex.msteam.usecase.GetProfileUserUseCase;
import jp.selrerex.msteam.presentation.base.MSTBaseApiPresenter;
import jp.selrerex.msteam.repository.UserListResponse;

public class MSTUserProfilePresenter extends MSTBaseApiPresenter<UserProfileContract.View> implements
        UserProfileContract.Presenter {
    @Inject
    GetProfileUserUseCase getProfileUserUseCase;

    @Inject
    public MSTUserProfilePresenter(GetProfileUserUseCase useCase) {
        getProfileUserUseCase = useCase;
    }

    @Override
    public void getUser(int chatId, String userID) {
        FetchCallback<UserListResponse> callback = new FetchCallback<UserListResponse>() {
            @Override
            public void onRequestStart() {
            }

            @Override
            public void onRequestSuccess(UserListResponse userListResponse) {
                // The request is asynchronous, so the view may have gone away before this callback
                // runs.
                if (isViewAttached()) {
                    getView().getUserSuccess(userListResponse.getUserList());
                }
            }

            @Override
            public void onRequestError(Throwable throwable) {
                if (isViewAttached()) {
                    getView().getUserError();
                }
            }
        };
        // fetch is not defined in this class and comes from the base presenter; it drives the
        // callback built above with the use case's request.
        fetch(getProfileUserUseCase.getProfileUser(1, chatId, userID), callback);
    }
}
