/*
 * Registers the injector for MSTMainActivity. The subcomponent Builder is bound as an
 * AndroidInjector.Factory keyed by the activity class. The activity-scoped subcomponent gets its
 * bindings from MainPresenterModule.
 */
package jp.selrerex.msteam.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import jp.selrerex.android.renew.core.di.scope.ActivityScope;
import jp.selrerex.msteam.presentation.ui.main.MSTMainActivity;
import jp.selrerex.msteam.presentation.ui.main.di.MainPresenterModule;

@Module(subcomponents = MainActivityModule.MainActivitySubcomponent.class)
public abstract class MainActivityModule {
    private MainActivityModule() {
    }

    @Binds
    @IntoMap
    @ClassKey(MSTMainActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(MainActivitySubcomponent.Builder builder);

    @ActivityScope
    @Subcomponent(modules = {
            MainPresenterModule.class,
    })
    public interface MainActivitySubcomponent extends AndroidInjector<MSTMainActivity> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<MSTMainActivity> {
        }
    }
}
