/*
 * Dagger module that supplies the private-or-group chat presenter wherever its contract is
 * injected.
 */
package jp.selrerex.msteam.presentation.ui.chat_mode.chat_private_group;

import dagger.Binds;
import dagger.Module;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;

/**
 * Binds MSTChatPrivateOrGroupPresenter as the ChatPrivateOrGroupContract.Presenter, one instance per fragment.
 */
@Module
public abstract class ChatPrivateOrGroupPresenterModule {

    /**
     * The scope ties sharing to the fragment component this module is installed in.
     */
    @FragmentScoped
    @Binds
    abstract ChatPrivateOrGroupContract.Presenter bindPresenter(MSTChatPrivateOrGroupPresenter presenter);
}
