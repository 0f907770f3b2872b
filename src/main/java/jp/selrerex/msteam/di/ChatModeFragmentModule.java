/*
 * Supplies the injector for MSTChatModeFragment. Its subcomponent Builder is bound into the
 * class-keyed map of AndroidInjector factories. The fragment-scoped subcomponent gets its bindings
 * from ChatModePresenterModule.
 */
package jp.selrerex.msteam.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;
import jp.selrerex.msteam.presentation.ui.chat_mode.ChatModePresenterModule;
import jp.selrerex.msteam.presentation.ui.chat_mode.MSTChatModeFragment;

@Module(subcomponents = ChatModeFragmentModule.ChatModeFragmentSubcomponent.class)
public abstract class ChatModeFragmentModule {
    private ChatModeFragmentModule() {
    }

    @Binds
    @IntoMap
    @ClassKey(MSTChatModeFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ChatModeFragmentSubcomponent.Builder builder);

    @FragmentScoped
    @Subcomponent(modules = {
            ChatModePresenterModule.class,
    })
    public interface ChatModeFragmentSubcomponent extends AndroidInjector<MSTChatModeFragment> {

        // AndroidInjector.Builder supplies create(instance), which seeds the fragment into the
        // graph and then builds the subcomponent.
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<MSTChatModeFragment> {
        }
    }
}
