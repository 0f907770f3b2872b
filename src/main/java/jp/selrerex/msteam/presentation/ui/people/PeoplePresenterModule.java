package jp.selrerex.msteam.presentation.ui.people;

import dagger.Binds;
import dagger.Module;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;

/**
 * Binds MSTPeoplePresenter as the PeopleContract.PeoplePresenter, one instance per fragment.
 */
@Module
public abstract class PeoplePresenterModule {

    @FragmentScoped
    @Binds
    abstract PeopleContract.PeoplePresenter bindPresenter(MSTPeoplePresenter presenter);
}
