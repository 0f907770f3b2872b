/*
 * Wires MSTMoreFragment into dagger.android. The @Binds @IntoMap @ClassKey method enters the
 * subcomponent Builder into the injector-factory map. The fragment-scoped subcomponent takes its
 * bindings from MorePresenterModule.
 */
package jp.selrerex.msteam.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;
import jp.selrerex.msteam.presentation.ui.more.MSTMoreFragment;
import jp.selrerex.msteam.presentation.ui.more.di.MorePresenterModule;

@Module(subcomponents = MoreFragmentModule.MoreFragmentSubcomponent.class)
public abstract class MoreFragmentModule {
    private MoreFragmentModule() {
    }

    @Binds
    @IntoMap
    @ClassKey(MSTMoreFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(MoreFragmentSubcomponent.Builder builder);

    /**
     * Scoped bindings are shared only within one subcomponent, which is built for each injected
     * fragment.
     */
    @FragmentScoped
    @Subcomponent(modules = {
            MorePresenterModule.class,
    })
    public interface MoreFragmentSubcomponent extends AndroidInjector<MSTMoreFragment> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<MSTMoreFragment> {
        }
    }
}
