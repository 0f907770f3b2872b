/*
 * Hooks MSTTeamsFragment into dagger.android injection. The subcomponent Builder is stored in the
 * injector-factory map under the fragment's class key. The fragment-scoped subcomponent gets its
 * bindings from TeamsPresenterModule.
 */
package jp.selrerex.msteam.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;
import jp.selrerex.msteam.presentation.ui.teams.MSTTeamsFragment;
import jp.selrerex.msteam.presentation.ui.teams.di.TeamsPresenterModule;

@Module(subcomponents = TeamsFragmentModule.TeamsFragmentSubcomponent.class)
public abstract class TeamsFragmentModule {
    /**
     * The module has only an abstract binding method, so it is never instantiated.
     */
    private TeamsFragmentModule() {
    }

    @Binds
    @IntoMap
    @ClassKey(MSTTeamsFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(TeamsFragmentSubcomponent.Builder builder);

    @FragmentScoped
    @Subcomponent(modules = {
            TeamsPresenterModule.class,
    })
    public interface TeamsFragmentSubcomponent extends AndroidInjector<MSTTeamsFragment> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<MSTTeamsFragment> {
        }
    }
}
