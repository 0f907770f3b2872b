/*
 * Dagger module that supplies the general chat presenter to code that asks only for its contract.
 */
package jp.selrerex.msteam.presentation.ui.chatgeneral.di;

import dagger.Binds;
import dagger.Module;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;
import jp.selrerex.msteam.presentation.ui.chatgeneral.MSTChatGeneralContract;
import jp.selrerex.msteam.presentation.ui.chatgeneral.MSTChatGeneralPresenter;

/**
 * Binds MSTChatGeneralPresenter as the MSTChatGeneralContract.Presenter, one instance per fragment.
 */
@Module
public abstract class ChatGeneralPresenterModule {

    /**
     * Dagger must be able to build MSTChatGeneralPresenter itself for this binding to resolve.
     */
    @FragmentScoped
    @Binds
    abstract MSTChatGeneralContract.Presenter bindPresenter(MSTChatGeneralPresenter presenter);
}
