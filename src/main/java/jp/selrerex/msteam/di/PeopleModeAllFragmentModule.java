/*
 * Connects MSTPeopleModeAllFragment to dagger.android injection. The subcomponent Builder is bound
 * as its AndroidInjector.Factory under the fragment's class key. Each subcomponent it builds is
 * fragment-scoped and draws its bindings from PeopleModeAllPresenterModule.
 */
package jp.selrerex.msteam.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;
import jp.selrerex.msteam.presentation.ui.people.people_mode_all.MSTPeopleModeAllFragment;
import jp.selrerex.msteam.presentation.ui.people.people_mode_all.PeopleModeAllPresenterModule;

@Module(subcomponents = PeopleModeAllFragmentModule.PeopleModeAllFragmentSubcomponent.class)
public abstract class PeopleModeAllFragmentModule {
    private PeopleModeAllFragmentModule() {
    }

    /**
     * The ClassKey must match the injected fragment's class exactly, or the factory lookup finds
     * nothing.
     */
    @Binds
    @IntoMap
    @ClassKey(MSTPeopleModeAllFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(PeopleModeAllFragmentSubcomponent.Builder builder);

    @FragmentScoped
    @Subcomponent(modules = {
            PeopleModeAllPresenterModule.class,
    })
    public interface PeopleModeAllFragmentSubcomponent extends AndroidInjector<MSTPeopleModeAllFragment> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<MSTPeopleModeAllFragment> {
        }
    }
}
