/*
 * Registers the dagger.android injector for MSTUserProfileActivity. The subcomponent Builder is
 * bound as an AndroidInjector.Factory under the activity's class key. The activity-scoped
 * subcomponent takes its bindings from UserProfilePresenterModule.
 */
package jp.selrerex.msteam.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import jp.selrerex.android.renew.core.di.scope.ActivityScope;
import jp.selrerex.msteam.presentation.ui.user_profile.MSTUserProfileActivity;
import jp.selrerex.msteam.presentation.ui.user_profile.di.UserProfilePresenterModule;

@Module(subcomponents = UserProfileActivityModule.UserProfileActivitySubcomponent.class)
public abstract class UserProfileActivityModule {
    private UserProfileActivityModule() {
    }

    @Binds
    @IntoMap
    @ClassKey(MSTUserProfileActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(UserProfileActivitySubcomponent.Builder builder);

    @ActivityScope
    @Subcomponent(modules = {
            UserProfilePresenterModule.class,
    })
    public interface UserProfileActivitySubcomponent extends AndroidInjector<MSTUserProfileActivity> {

        // Extending AndroidInjector.Builder supplies create(instance), which seeds the activity
        // and then calls build.
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<MSTUserProfileActivity> {
        }
    }
}
