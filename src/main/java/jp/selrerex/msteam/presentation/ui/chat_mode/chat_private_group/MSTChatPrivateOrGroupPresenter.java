/*
 * Loads the chat list for one type through the injected use case and passes it to the attached
 * view.
 */
package jp.selrerex.msteam.presentation.ui.chat_mode.chat_private_group;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.data.fetch.FetchCallback;
import jp.selrerex.msteam.usecase.GetTeamsUseCase;
import jp.selrerex.msteam.presentation.base.MSTBaseApiPresenter;
import jp.selrerex.msteam.repository.ChatListResponse;

public class MSTChatPrivateOrGroupPresenter extends MSTBaseApiPresenter<ChatPrivateOrGroupContract.View>
		implements ChatPrivateOrGroupContract.Presenter {

	@Inject
	GetTeamsUseCase getChatPrivateUseCase;

	@Inject
    public MSTChatPrivateOrGroupPresenter(GetTeamsUseCase getChatPrivateUseCase) {
		this.getChatPrivateUseCase = getChatPrivateUseCase;
	}

	/**
	 * The type goes to the use case and is echoed back with the result, so the fragment can store
	 * it under the matching list. Both callbacks drop the reply when isViewAttached reports false.
	 */
	@Override
	public void getPrivateChat(int page, int type) {

        fetch(getChatPrivateUseCase.getTeams(type), new FetchCallback<ChatListResponse>() {

            // Nothing to do at start; the fragment shows the spinner itself.
            @Override
            public void onRequestStart() {}

            @Override
            public void onRequestSuccess(ChatListResponse data) {
                if (!isViewAttached()) {
                    return;
                }

                getView().onGetPrivateChatSuccess(data.getChatList(), type);
            }

            @Override
            public void onRequestError(Throwable error) {

                if (!isViewAttached()) {
                    return;
                }

                getView().onGetPrivateChatFailed(error);
            }
        });

	}


}
