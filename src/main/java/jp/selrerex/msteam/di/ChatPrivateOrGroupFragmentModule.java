/*
 * Connects MSTChatPrivateOrGroupFragment to dagger.android injection. The @Binds method maps the
 * fragment's class to the subcomponent Builder, which acts as its AndroidInjector.Factory. Each
 * subcomponent it builds is fragment-scoped and draws its presenter bindings from
 * ChatPrivateOrGroupPresenterModule.
 */
package jp.selrerex.msteam.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;
import jp.selrerex.msteam.presentation.ui.chat_mode.chat_private_group.ChatPrivateOrGroupPresenterModule;
import jp.selrerex.msteam.presentation.ui.chat_mode.chat_private_group.MSTChatPrivateOrGroupFragment;

@Module(subcomponents = ChatPrivateOrGroupFragmentModule.ChatPrivateOrGroupFragmentSubcomponent.class)
public abstract class ChatPrivateOrGroupFragmentModule {
    private ChatPrivateOrGroupFragmentModule() {
    }

    /**
     * The ClassKey must name the exact fragment class being injected, because the map is looked up
     * by that class and no other key matches it.
     */
    @Binds
    @IntoMap
    @ClassKey(MSTChatPrivateOrGroupFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ChatPrivateOrGroupFragmentSubcomponent.Builder builder);

    @FragmentScoped
    @Subcomponent(modules = {
            ChatPrivateOrGroupPresenterModule.class,
    })
    public interface ChatPrivateOrGroupFragmentSubcomponent extends AndroidInjector<MSTChatPrivateOrGroupFragment> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<MSTChatPrivateOrGroupFragment> {
        }
    }
}
