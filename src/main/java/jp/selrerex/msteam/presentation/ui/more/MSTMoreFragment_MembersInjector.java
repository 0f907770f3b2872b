/*
 * Sets the injected fields of a More fragment that already exists: the child fragment injector
 * from DaggerFragment, dumpToIgnoreCompiledError from a base class, and the presenter. The
 * constructor and create only keep the providers. Every injectMembers call asks each provider for
 * a value.
 */
package jp.selrerex.msteam.presentation.ui.more;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import jp.selrerex.android.renew.core.base.BaseFragmentInjector;
import jp.selrerex.android.renew.core.base.ErrorDumper;

import javax.inject.Provider;

/**
 * Sets the fragment's injected fields, including those declared by its base classes.
 */
public final class MSTMoreFragment_MembersInjector implements MembersInjector<MSTMoreFragment> {
    private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;
    private final Provider<ErrorDumper> dumpToIgnoreCompiledErrorProvider;
    private final Provider<MSTMorePresenter> presenterProvider;

    public MSTMoreFragment_MembersInjector(Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
                                 Provider<ErrorDumper> dumpToIgnoreCompiledErrorProvider,
                                 Provider<MSTMorePresenter> presenterProvider) {
        this.childFragmentInjectorProvider = childFragmentInjectorProvider;
        this.dumpToIgnoreCompiledErrorProvider = dumpToIgnoreCompiledErrorProvider;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<MSTMoreFragment> create(
            Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
            Provider<ErrorDumper> dumpToIgnoreCompiledErrorProvider,
            Provider<MSTMorePresenter> presenterProvider) {
        return new MSTMoreFragment_MembersInjector(childFragmentInjectorProvider, dumpToIgnoreCompiledErrorProvider,
                presenterProvider);
    }

    public static void injectPresenter(MSTMoreFragment instance, MSTMorePresenter presenter) {
        // The More presenter lands in the fragment's field mstTeamsPresenter.
        instance.mstTeamsPresenter = presenter;
    }

    /**
     * The raw DispatchingAndroidInjector cast drops the type argument; the annotation silences the
     * unchecked and raw-type warnings it causes.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public void injectMembers(MSTMoreFragment instance) {
        // Base-class fields are set before the fragment's own fields.
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, (DispatchingAndroidInjector) childFragmentInjectorProvider.get());
        // Assigned through BaseFragmentInjector, since the field belongs to a base class.
        BaseFragmentInjector.injectDumpToIgnoreCompiledError(instance, dumpToIgnoreCompiledErrorProvider.get());
        // Run last, so a second call on the same fragment replaces all three fields with fresh
        // provider values.
        injectPresenter(instance, presenterProvider.get());
    }
}
