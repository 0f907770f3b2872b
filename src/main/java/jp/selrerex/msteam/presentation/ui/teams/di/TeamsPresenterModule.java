/*
 * Binds MSTTeamsPresenter to the TeamsContract.Presenter type under @FragmentScoped. @Binds only
 * aliases the implementation, so there is no provider body.
 */
package jp.selrerex.msteam.presentation.ui.teams.di;

import dagger.Binds;
import dagger.Module;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;
import jp.selrerex.msteam.presentation.ui.teams.MSTTeamsPresenter;
import jp.selrerex.msteam.presentation.ui.teams.TeamsContract;

@Module
public abstract class TeamsPresenterModule {

    @FragmentScoped
    @Binds
    abstract TeamsContract.Presenter provideMorePresenter(MSTTeamsPresenter morePresenter);
}
