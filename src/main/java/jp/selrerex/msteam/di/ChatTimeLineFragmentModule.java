/*
 * Provides the dagger.android injector for MSTChatTimeLineFragment. The subcomponent Builder is
 * bound into the class-keyed injector-factory map. The fragment-scoped subcomponent installs
 * ChatTimeLinePresenterModule.
 */
package jp.selrerex.msteam.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;
import jp.selrerex.msteam.presentation.ui.chattimeline.MSTChatTimeLineFragment;
import jp.selrerex.msteam.presentation.ui.chattimeline.di.ChatTimeLinePresenterModule;

@Module(subcomponents = ChatTimeLineFragmentModule.ChatTimeLineFragmentSubcomponent.class)
public abstract class ChatTimeLineFragmentModule {
    private ChatTimeLineFragmentModule() {
    }

    @Binds
    @IntoMap
    @ClassKey(MSTChatTimeLineFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ChatTimeLineFragmentSubcomponent.Builder builder);

    /**
     * Scoped bindings last as long as this subcomponent, which is built once for each injected
     * fragment.
     */
    @FragmentScoped
    @Subcomponent(modules = {
            ChatTimeLinePresenterModule.class,
    })
    public interface ChatTimeLineFragmentSubcomponent extends AndroidInjector<MSTChatTimeLineFragment> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<MSTChatTimeLineFragment> {
        }
    }
}
