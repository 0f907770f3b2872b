package jp.selrerex.msteam.presentation.ui.chat_mode;

import dagger.Binds;
import dagger.Module;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;
import jp.selrerex.msteam.presentation.ui.detail_chat_mode.ChatModeContract;
import jp.selrerex.msteam.presentation.ui.detail_chat_mode.MSTDetailChatModePresenter;

/**
 * Binds the chat screens' presenter, MSTDetailChatModePresenter, as the ChatModeContract.Presenter
 * of the chat list pages, one instance per fragment.
 */
@Module
public abstract class ChatModePresenterModule {

    @FragmentScoped
    @Binds
    abstract ChatModeContract.Presenter bindPresenter(MSTDetailChatModePresenter presenter);
}
