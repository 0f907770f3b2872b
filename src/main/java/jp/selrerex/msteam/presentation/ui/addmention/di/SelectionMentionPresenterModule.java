/*
 * Answers requests for SelectMentionContract.SelectMentionPresenter with
 * MSTSelectMentionPresenter. @FragmentScoped makes that a single shared instance within each
 * fragment-scoped component that installs the module.
 */
package jp.selrerex.msteam.presentation.ui.addmention.di;

import dagger.Binds;
import dagger.Module;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;
import jp.selrerex.msteam.presentation.ui.addmention.MSTSelectMentionPresenter;
import jp.selrerex.msteam.presentation.ui.addmention.SelectMentionContract;

/**
 * Binds MSTSelectMentionPresenter as the SelectMentionContract.SelectMentionPresenter, one instance per fragment.
 */
@Module
public abstract class SelectionMentionPresenterModule {

    @FragmentScoped
    @Binds
    abstract SelectMentionContract.SelectMentionPresenter bindPresenter(MSTSelectMentionPresenter presenter);
}
