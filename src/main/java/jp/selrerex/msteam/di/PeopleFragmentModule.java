/*
 * Provides the injector for MSTPeopleFragment. The subcomponent's Builder is bound into the
 * class-keyed map of AndroidInjector factories. The fragment-scoped subcomponent installs
 * PeoplePresenterModule.
 */
package jp.selrerex.msteam.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;
import jp.selrerex.msteam.presentation.ui.people.MSTPeopleFragment;
import jp.selrerex.msteam.presentation.ui.people.PeoplePresenterModule;

@Module(subcomponents = PeopleFragmentModule.PeopleFragmentSubcomponent.class)
public abstract class PeopleFragmentModule {
    private PeopleFragmentModule() {
    }

    @Binds
    @IntoMap
    @ClassKey(MSTPeopleFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(PeopleFragmentSubcomponent.Builder builder);

    @FragmentScoped
    @Subcomponent(modules = {
            PeoplePresenterModule.class,
    })
    public interface PeopleFragmentSubcomponent extends AndroidInjector<MSTPeopleFragment> {

        // Extending AndroidInjector.Builder supplies create(instance), which seeds the fragment
        // and then builds the subcomponent.
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<MSTPeopleFragment> {
        }
    }
}
