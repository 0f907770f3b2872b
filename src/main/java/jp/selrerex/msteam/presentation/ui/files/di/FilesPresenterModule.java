/*
 * Dagger module that binds FilesContract.Presenter to MSTFilesPresenter under the fragment scope,
 * so injecting the contract type yields that implementation.
 */
package jp.selrerex.msteam.presentation.ui.files.di;

import dagger.Binds;
import dagger.Module;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;
import jp.selrerex.msteam.presentation.ui.files.FilesContract;
import jp.selrerex.msteam.presentation.ui.files.MSTFilesPresenter;

@Module
public abstract class FilesPresenterModule {

    @FragmentScoped
    @Binds
    abstract FilesContract.Presenter provideFilesPresenter(final MSTFilesPresenter impl);
}
