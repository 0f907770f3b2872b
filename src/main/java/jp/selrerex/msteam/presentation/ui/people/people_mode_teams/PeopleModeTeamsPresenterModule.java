package jp.selrerex.msteam.presentation.ui.people.people_mode_teams;

import dagger.Binds;
import dagger.Module;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;

/**
 * Binds MSTPeopleModeTeamsPresenter as the TeamsContract.TeamsPresenter, one instance per fragment.
 */
@Module
public abstract class PeopleModeTeamsPresenterModule {

    @FragmentScoped
    @Binds
    abstract TeamsContract.TeamsPresenter bindPresenter(MSTPeopleModeTeamsPresenter presenter);
}
