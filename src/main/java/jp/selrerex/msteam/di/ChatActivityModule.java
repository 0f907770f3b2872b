/*
 * Registers the dagger.android injector for MSTChatActivity. The @Binds @IntoMap @ClassKey method
 * puts the subcomponent's Builder into the map of injector factories keyed by activity class. The
 * activity-scoped subcomponent takes its bindings from ChatPresenterModule.
 */
package jp.selrerex.msteam.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import jp.selrerex.android.renew.core.di.scope.ActivityScope;
import jp.selrerex.msteam.presentation.ui.chat.MSTChatActivity;
import jp.selrerex.msteam.presentation.ui.chat.di.ChatPresenterModule;

@Module(subcomponents = ChatActivityModule.ChatActivitySubcomponent.class)
public abstract class ChatActivityModule {
    /**
     * The module has only an abstract binding method, so it is never constructed.
     */
    private ChatActivityModule() {
    }

    @Binds
    @IntoMap
    @ClassKey(MSTChatActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ChatActivitySubcomponent.Builder builder);

    @ActivityScope
    @Subcomponent(modules = {
            ChatPresenterModule.class,
    })
    public interface ChatActivitySubcomponent extends AndroidInjector<MSTChatActivity> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<MSTChatActivity> {
        }
    }
}
