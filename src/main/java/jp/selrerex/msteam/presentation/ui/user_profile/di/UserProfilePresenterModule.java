/*
 * Wires the user-profile screen's presenter into Dagger's object graph.
 */
package jp.selrerex.msteam.presentation.ui.user_profile.di;

import dagger.Binds;
import dagger.Module;

import jp.selrerex.android.renew.core.di.scope.ActivityScope;
import jp.selrerex.msteam.presentation.ui.user_profile.MSTUserProfilePresenter;
import jp.selrerex.msteam.presentation.ui.user_profile.UserProfileContract;

/**
 * Binds MSTUserProfilePresenter as the UserProfileContract.Presenter, one instance per activity.
 */
@Module
public abstract class UserProfilePresenterModule {

    @ActivityScope
    @Binds
    abstract UserProfileContract.Presenter bindPresenter(MSTUserProfilePresenter presenter);
}
