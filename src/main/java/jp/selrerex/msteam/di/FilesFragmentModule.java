/*
 * Supplies the dagger.android injector for MSTFilesFragment. The subcomponent Builder is bound
 * into the injector-factory map under the fragment's class. The fragment-scoped subcomponent
 * installs FilesPresenterModule.
 */
package jp.selrerex.msteam.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;
import jp.selrerex.msteam.presentation.ui.files.MSTFilesFragment;
import jp.selrerex.msteam.presentation.ui.files.di.FilesPresenterModule;

@Module(subcomponents = FilesFragmentModule.FilesFragmentSubcomponent.class)
public abstract class FilesFragmentModule {
    private FilesFragmentModule() {
    }

    @Binds
    @IntoMap
    @ClassKey(MSTFilesFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(FilesFragmentSubcomponent.Builder builder);

    @FragmentScoped
    @Subcomponent(modules = {
            FilesPresenterModule.class,
    })
    public interface FilesFragmentSubcomponent extends AndroidInjector<MSTFilesFragment> {

        // AndroidInjector.Builder's create(instance) seeds the fragment into the graph and then
        // calls build.
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<MSTFilesFragment> {
        }
    }
}
