package jp.selrerex.msteam.presentation.ui.chat.di;

import dagger.Binds;
import dagger.Module;

import jp.selrerex.android.renew.core.di.scope.ActivityScope;
import jp.selrerex.msteam.presentation.ui.detail_chat_mode.ChatModeContract;
import jp.selrerex.msteam.presentation.ui.detail_chat_mode.MSTDetailChatModePresenter;

/**
 * Binds the chat screens' presenter, MSTDetailChatModePresenter, as the ChatModeContract.Presenter
 * of the channel screen, one instance per activity.
 */
@Module
public abstract class ChatPresenterModule {

    @ActivityScope
    @Binds
    abstract ChatModeContract.Presenter bindPresenter(MSTDetailChatModePresenter presenter);
}
