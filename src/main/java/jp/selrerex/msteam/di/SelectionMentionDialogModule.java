/*
 * Supplies the injector for MSTSelectionMentionDialog. The subcomponent Builder is bound into the
 * class-keyed AndroidInjector factory map. The subcomponent uses the fragment scope and installs
 * SelectionMentionPresenterModule.
 */
package jp.selrerex.msteam.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;
import jp.selrerex.msteam.presentation.ui.addmention.MSTSelectionMentionDialog;
import jp.selrerex.msteam.presentation.ui.addmention.di.SelectionMentionPresenterModule;

@Module(subcomponents = SelectionMentionDialogModule.SelectionMentionDialogSubcomponent.class)
public abstract class SelectionMentionDialogModule {
    private SelectionMentionDialogModule() {
    }

    @Binds
    @IntoMap
    @ClassKey(MSTSelectionMentionDialog.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SelectionMentionDialogSubcomponent.Builder builder);

    @FragmentScoped
    @Subcomponent(modules = {
            SelectionMentionPresenterModule.class,
    })
    public interface SelectionMentionDialogSubcomponent extends AndroidInjector<MSTSelectionMentionDialog> {

        // AndroidInjector.Builder's create(instance) seeds the dialog into the graph before the
        // subcomponent is built.
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<MSTSelectionMentionDialog> {
        }
    }
}
