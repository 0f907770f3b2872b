/*
 * Wires the thread-reply chat screen's presenter into Dagger's object graph.
 */
package jp.selrerex.msteam.presentation.ui.threadreplychat.di;

import dagger.Binds;
import dagger.Module;

import jp.selrerex.android.renew.core.di.scope.ActivityScope;
import jp.selrerex.msteam.presentation.ui.threadreplychat.MSTThreadReplyChatContract;
import jp.selrerex.msteam.presentation.ui.threadreplychat.MSTThreadReplyChatPresenter;

/**
 * Binds MSTThreadReplyChatPresenter as the MSTThreadReplyChatContract.Presenter, one instance per activity.
 */
@Module
public abstract class ThreadReplyChatPresenterModule {

    @ActivityScope
    @Binds
    abstract MSTThreadReplyChatContract.Presenter bindPresenter(MSTThreadReplyChatPresenter presenter);
}
