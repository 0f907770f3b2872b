/*
 * Presenter for the chat mode screen; it adds nothing to MSTBaseApiPresenter and is built through
 * injection.
 */
package jp.selrerex.msteam.presentation.ui.detail_chat_mode;

import javax.inject.Inject;

import jp.selrerex.msteam.presentation.base.MSTBaseApiPresenter;

public class MSTDetailChatModePresenter extends MSTBaseApiPresenter<ChatModeView> implements ChatModeContract.Presenter{
    @Inject
    public MSTDetailChatModePresenter() {
    }
}
