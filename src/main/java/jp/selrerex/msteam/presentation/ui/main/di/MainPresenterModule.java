/*
 * Dagger module that supplies the main screen presenter to code that asks for its presenter
 * contract.
 */
package jp.selrerex.msteam.presentation.ui.main.di;

import dagger.Binds;
import dagger.Module;

import jp.selrerex.android.renew.core.di.scope.ActivityScope;
import jp.selrerex.msteam.presentation.ui.main.MSTMainContract;
import jp.selrerex.msteam.presentation.ui.main.MSTMainPresenter;

/**
 * Binds MSTMainPresenter as the MSTMainContract.MSTMainPresenterContract, one instance per activity.
 */
@Module
public abstract class MainPresenterModule {

    /**
     * The method is abstract, so Dagger builds MSTMainPresenter itself and returns it under the
     * nested contract type.
     */
    @ActivityScope
    @Binds
    abstract MSTMainContract.MSTMainPresenterContract bindPresenter(MSTMainPresenter presenter);
}
