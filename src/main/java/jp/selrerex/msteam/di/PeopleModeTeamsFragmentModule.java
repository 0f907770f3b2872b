/*
 * Registers the dagger.android injector for MSTPeopleModeTeamsFragment. The @Binds method maps
 * that fragment class to the subcomponent Builder within the injector-factory map. The
 * fragment-scoped subcomponent takes its presenter bindings from PeopleModeTeamsPresenterModule.
 */
package jp.selrerex.msteam.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;
import jp.selrerex.msteam.presentation.ui.people.people_mode_teams.MSTPeopleModeTeamsFragment;
import jp.selrerex.msteam.presentation.ui.people.people_mode_teams.PeopleModeTeamsPresenterModule;

@Module(subcomponents = PeopleModeTeamsFragmentModule.PeopleModeTeamsFragmentSubcomponent.class)
public abstract class PeopleModeTeamsFragmentModule {
    private PeopleModeTeamsFragmentModule() {
    }

    @Binds
    @IntoMap
    @ClassKey(MSTPeopleModeTeamsFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(PeopleModeTeamsFragmentSubcomponent.Builder builder);

    @FragmentScoped
    @Subcomponent(modules = {
            PeopleModeTeamsPresenterModule.class,
    })
    public interface PeopleModeTeamsFragmentSubcomponent extends AndroidInjector<MSTPeopleModeTeamsFragment> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<MSTPeopleModeTeamsFragment> {
        }
    }
}
