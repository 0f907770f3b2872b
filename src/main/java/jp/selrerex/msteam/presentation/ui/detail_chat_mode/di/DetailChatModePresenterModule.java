/*
 * Dagger module that supplies the detail chat mode presenter to code that asks for its contract.
 */
package jp.selrerex.msteam.presentation.ui.detail_chat_mode.di;

import dagger.Binds;
import dagger.Module;

import jp.selrerex.android.renew.core.di.scope.ActivityScope;
import jp.selrerex.msteam.presentation.ui.detail_chat_mode.ChatModeContract;
import jp.selrerex.msteam.presentation.ui.detail_chat_mode.MSTDetailChatModePresenter;

/**
 * Binds MSTDetailChatModePresenter as the ChatModeContract.Presenter, one instance per activity.
 */
@Module
public abstract class DetailChatModePresenterModule {

    /**
     * The method is abstract, so Dagger builds MSTDetailChatModePresenter itself and returns it as
     * the contract.
     */
    @ActivityScope
    @Binds
    abstract ChatModeContract.Presenter bindPresenter(MSTDetailChatModePresenter presenter);
}
