/*
 * Wires injection for MSTChatGeneralFragment through dagger.android. The bound Builder is entered
 * in the injector-factory map under the fragment's class key. When that fragment is injected, the
 * lookup finds this factory and builds a subcomponent that uses ChatGeneralPresenterModule.
 */
package jp.selrerex.msteam.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;
import jp.selrerex.msteam.presentation.ui.chatgeneral.MSTChatGeneralFragment;
import jp.selrerex.msteam.presentation.ui.chatgeneral.di.ChatGeneralPresenterModule;

@Module(subcomponents = ChatGeneralFragmentModule.ChatGeneralFragmentSubcomponent.class)
public abstract class ChatGeneralFragmentModule {
    private ChatGeneralFragmentModule() {
    }

    @Binds
    @IntoMap
    @ClassKey(MSTChatGeneralFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ChatGeneralFragmentSubcomponent.Builder builder);

    @FragmentScoped
    @Subcomponent(modules = {
            ChatGeneralPresenterModule.class,
    })
    public interface ChatGeneralFragmentSubcomponent extends AndroidInjector<MSTChatGeneralFragment> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<MSTChatGeneralFragment> {
        }
    }
}
