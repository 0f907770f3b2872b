/*
 * Hooks MSTDetailChatModeActivity into dagger.android injection. The @Binds @IntoMap method stores
 * the subcomponent Builder in the factory map keyed by the activity class. The activity-scoped
 * subcomponent takes its presenter bindings from DetailChatModePresenterModule.
 */
package jp.selrerex.msteam.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import jp.selrerex.android.renew.core.di.scope.ActivityScope;
import jp.selrerex.msteam.presentation.ui.detail_chat_mode.MSTDetailChatModeActivity;
import jp.selrerex.msteam.presentation.ui.detail_chat_mode.di.DetailChatModePresenterModule;

@Module(subcomponents = DetailChatModeActivityModule.DetailChatModeActivitySubcomponent.class)
public abstract class DetailChatModeActivityModule {
    private DetailChatModeActivityModule() {
    }

    @Binds
    @IntoMap
    @ClassKey(MSTDetailChatModeActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(DetailChatModeActivitySubcomponent.Builder builder);

    @ActivityScope
    @Subcomponent(modules = {
            DetailChatModePresenterModule.class,
    })
    public interface DetailChatModeActivitySubcomponent extends AndroidInjector<MSTDetailChatModeActivity> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<MSTDetailChatModeActivity> {
        }
    }
}
