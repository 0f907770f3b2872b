/*
 * Dagger module that supplies the timeline presenter to code that depends on its contract.
 */
package jp.selrerex.msteam.presentation.ui.chattimeline.di;

import dagger.Binds;
import dagger.Module;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;
import jp.selrerex.msteam.presentation.ui.chattimeline.MSTChatTimeLineContract;
import jp.selrerex.msteam.presentation.ui.chattimeline.MSTChatTimeLinePresenter;

/**
 * Binds MSTChatTimeLinePresenter as the MSTChatTimeLineContract.Presenter, one instance per fragment.
 */
@Module
public abstract class ChatTimeLinePresenterModule {

    /**
     * The method is abstract, so Dagger builds the presenter itself and hands it out under the
     * interface type.
     */
    @FragmentScoped
    @Binds
    abstract MSTChatTimeLineContract.Presenter bindPresenter(MSTChatTimeLinePresenter presenter);
}
