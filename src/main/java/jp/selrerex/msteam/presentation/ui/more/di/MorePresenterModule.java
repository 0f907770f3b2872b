/*
 * Dagger module that supplies the More presenter to code that asks for its contract.
 */
package jp.selrerex.msteam.presentation.ui.more.di;

import dagger.Binds;
import dagger.Module;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;
import jp.selrerex.msteam.presentation.ui.more.MSTMoreContract;
import jp.selrerex.msteam.presentation.ui.more.MSTMorePresenter;

/**
 * Binds MSTMorePresenter as the MSTMoreContract.Presenter, one instance per fragment.
 */
@Module
public abstract class MorePresenterModule {

    /**
     * The method is abstract, so Dagger builds MSTMorePresenter itself and returns it as the
     * contract.
     */
    @FragmentScoped
    @Binds
    abstract MSTMoreContract.Presenter bindPresenter(MSTMorePresenter presenter);
}
