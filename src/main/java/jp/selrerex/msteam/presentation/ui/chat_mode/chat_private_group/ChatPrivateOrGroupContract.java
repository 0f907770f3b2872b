/*
 * Pairs the chat-list view with its presenter: getPrivateChat starts a load for a page and type,
 * and the view hears back through its success or failure callback.
 */
package jp.selrerex.msteam.presentation.ui.chat_mode.chat_private_group;

import java.util.List;

import jp.selrerex.android.renew.core.base.mvp.contract.MvpPresenter;
import jp.selrerex.android.renew.core.base.mvp.contract.MvpView;
import jp.selrerex.msteam.repository.MSTChat;

public interface ChatPrivateOrGroupContract {

	interface View extends MvpView{

        /**
         * typeModel echoes the type that was requested, so the view can store the result under the
         * matching list.
         */
        void onGetPrivateChatSuccess(List<MSTChat> messages, int typeModel);

        void onGetPrivateChatFailed(Throwable e);


	}

    interface Presenter extends MvpPresenter<View> {

		void getPrivateChat(int page, int type);
	}
}
