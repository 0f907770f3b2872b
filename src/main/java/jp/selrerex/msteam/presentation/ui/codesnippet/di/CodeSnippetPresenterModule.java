/*
 * Dagger module that supplies the code snippet presenter to code that asks for its presenter
 * contract.
 */
package jp.selrerex.msteam.presentation.ui.codesnippet.di;

import dagger.Binds;
import dagger.Module;

import jp.selrerex.android.renew.core.di.scope.ActivityScope;
import jp.selrerex.msteam.presentation.ui.codesnippet.MSTCodeSnippetPresenter;
import jp.selrerex.msteam.presentation.ui.codesnippet.contract.CodeSnippetPresenterContract;

/**
 * Binds MSTCodeSnippetPresenter as the CodeSnippetPresenterContract, one instance per activity.
 */
@Module
public abstract class CodeSnippetPresenterModule {

    /**
     * Dagger builds the presenter through MSTCodeSnippetPresenter_Factory and hands it out under
     * the interface type.
     */
    @ActivityScope
    @Binds
    abstract CodeSnippetPresenterContract bindPresenter(MSTCodeSnippetPresenter presenter);
}
