/*
 * Provides the injector for MSTThreadReplyChatActivity. The @Binds @IntoMap @ClassKey method adds
 * the subcomponent Builder to the factory map keyed by the activity class. The activity-scoped
 * subcomponent installs ThreadReplyChatPresenterModule.
 */
package jp.selrerex.msteam.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import jp.selrerex.android.renew.core.di.scope.ActivityScope;
import jp.selrerex.msteam.presentation.ui.threadreplychat.MSTThreadReplyChatActivity;
import jp.selrerex.msteam.presentation.ui.threadreplychat.di.ThreadReplyChatPresenterModule;

@Module(subcomponents = ThreadReplyChatActivityModule.ThreadReplyChatActivitySubcomponent.class)
public abstract class ThreadReplyChatActivityModule {
    private ThreadReplyChatActivityModule() {
    }

    @Binds
    @IntoMap
    @ClassKey(MSTThreadReplyChatActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ThreadReplyChatActivitySubcomponent.Builder builder);

    /**
     * Scoped bindings live as long as one subcomponent, and a new one is built for each injected
     * activity instance.
     */
    @ActivityScope
    @Subcomponent(modules = {
            ThreadReplyChatPresenterModule.class,
    })
    public interface ThreadReplyChatActivitySubcomponent extends AndroidInjector<MSTThreadReplyChatActivity> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<MSTThreadReplyChatActivity> {
        }
    }
}
