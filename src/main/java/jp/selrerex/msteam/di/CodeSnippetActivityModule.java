/*
 * Registers the injector for MSTCodeSnippetActivity. The subcomponent's Builder is bound as an
 * AndroidInjector.Factory under the activity's class key. The subcomponent is activity-scoped and
 * takes its bindings from CodeSnippetPresenterModule.
 */
package jp.selrerex.msteam.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import jp.selrerex.android.renew.core.di.scope.ActivityScope;
import jp.selrerex.msteam.presentation.ui.codesnippet.MSTCodeSnippetActivity;
import jp.selrerex.msteam.presentation.ui.codesnippet.di.CodeSnippetPresenterModule;

@Module(subcomponents = CodeSnippetActivityModule.CodeSnippetActivitySubcomponent.class)
public abstract class CodeSnippetActivityModule {
    private CodeSnippetActivityModule() {
    }

    @Binds
    @IntoMap
    @ClassKey(MSTCodeSnippetActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(CodeSnippetActivitySubcomponent.Builder builder);

    @ActivityScope
    @Subcomponent(modules = {
            CodeSnippetPresenterModule.class,
    })
    public interface CodeSnippetActivitySubcomponent extends AndroidInjector<MSTCodeSnippetActivity> {

        // Extending AndroidInjector.Builder supplies create(instance), which places the activity
        // into the graph before the subcomponent is built.
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<MSTCodeSnippetActivity> {
        }
    }
}
