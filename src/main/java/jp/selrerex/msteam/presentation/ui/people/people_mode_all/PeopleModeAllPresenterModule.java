/*
 * Dagger module that supplies the all-users People presenter to code that asks for its contract.
 */
package jp.selrerex.msteam.presentation.ui.people.people_mode_all;

import dagger.Binds;
import dagger.Module;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;

/**
 * Binds MSTPeopleModeAllPresenter as the PeopleModeAllContract.PeopleModeAllPresenter, one instance per fragment.
 */
@Module
public abstract class PeopleModeAllPresenterModule {

    /**
     * The method is abstract, so Dagger builds MSTPeopleModeAllPresenter itself and returns it as
     * the contract.
     */
    @FragmentScoped
    @Binds
    abstract PeopleModeAllContract.PeopleModeAllPresenter bindPresenter(MSTPeopleModeAllPresenter presenter);
}
