/*
 * Keeps one provider per field. In injectMembers it calls each get once and hands the result to a
 * static setter in the package that can reach that field: DaggerFragment_MembersInjector,
 * BaseFragmentInjector or this class's injectPresenter.
 */
package jp.selrerex.msteam.presentation.ui.chat_mode;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import jp.selrerex.android.renew.core.base.BaseFragmentInjector;
import jp.selrerex.android.renew.core.base.ErrorDumper;
import jp.selrerex.msteam.presentation.ui.detail_chat_mode.MSTDetailChatModePresenter;

import javax.inject.Provider;

/**
 * Sets the fragment's injected fields, including those declared by its base classes.
 */
public final class MSTChatModeFragment_MembersInjector implements MembersInjector<MSTChatModeFragment> {
    /**
     * The injector for fragments nested in this one, passed to the DaggerFragment base.
     */
    private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;
    private final Provider<ErrorDumper> dumpToIgnoreCompiledErrorProvider;
    private final Provider<MSTDetailChatModePresenter> presenterProvider;

    public MSTChatModeFragment_MembersInjector(Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
                                 Provider<ErrorDumper> dumpToIgnoreCompiledErrorProvider,
                                 Provider<MSTDetailChatModePresenter> presenterProvider) {
        this.childFragmentInjectorProvider = childFragmentInjectorProvider;
        this.dumpToIgnoreCompiledErrorProvider = dumpToIgnoreCompiledErrorProvider;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<MSTChatModeFragment> create(
            Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
            Provider<ErrorDumper> dumpToIgnoreCompiledErrorProvider,
            Provider<MSTDetailChatModePresenter> presenterProvider) {
        return new MSTChatModeFragment_MembersInjector(childFragmentInjectorProvider, dumpToIgnoreCompiledErrorProvider,
                presenterProvider);
    }

    /**
     * Writes mstChatPresenter directly, so that field must not be private. The same presenter
     * class also fills MSTChatActivity.
     */
    public static void injectPresenter(MSTChatModeFragment instance, MSTDetailChatModePresenter presenter) {
        instance.mstChatPresenter = presenter;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public void injectMembers(MSTChatModeFragment instance) {
        // Base-class fields are set before the fragment's own fields.
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, (DispatchingAndroidInjector) childFragmentInjectorProvider.get());
        BaseFragmentInjector.injectDumpToIgnoreCompiledError(instance, dumpToIgnoreCompiledErrorProvider.get());
        injectPresenter(instance, presenterProvider.get());
    }
}
