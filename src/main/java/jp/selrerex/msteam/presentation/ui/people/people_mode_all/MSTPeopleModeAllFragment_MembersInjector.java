/*
 * Sets the injected fields of an all-users People fragment that already exists: the child fragment
 * injector from DaggerFragment, dumpToIgnoreCompiledError from a base class, and the presenter.
 * The constructor and create only keep the three providers. Every injectMembers call asks each
 * provider for a fresh value.
 */
package jp.selrerex.msteam.presentation.ui.people.people_mode_all;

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
public final class MSTPeopleModeAllFragment_MembersInjector implements MembersInjector<MSTPeopleModeAllFragment> {
    private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;
    private final Provider<ErrorDumper> dumpToIgnoreCompiledErrorProvider;
    private final Provider<MSTPeopleModeAllPresenter> presenterProvider;

    public MSTPeopleModeAllFragment_MembersInjector(Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
                                 Provider<ErrorDumper> dumpToIgnoreCompiledErrorProvider,
                                 Provider<MSTPeopleModeAllPresenter> presenterProvider) {
        this.childFragmentInjectorProvider = childFragmentInjectorProvider;
        this.dumpToIgnoreCompiledErrorProvider = dumpToIgnoreCompiledErrorProvider;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<MSTPeopleModeAllFragment> create(
            Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
            Provider<ErrorDumper> dumpToIgnoreCompiledErrorProvider,
            Provider<MSTPeopleModeAllPresenter> presenterProvider) {
        return new MSTPeopleModeAllFragment_MembersInjector(childFragmentInjectorProvider, dumpToIgnoreCompiledErrorProvider,
                presenterProvider);
    }

    public static void injectPresenter(MSTPeopleModeAllFragment instance, MSTPeopleModeAllPresenter presenter) {
        // Static, so the presenter can be set without the providers; the value is stored as given,
        // null included.
        instance.presenter = presenter;
    }

    /**
     * The raw DispatchingAndroidInjector cast drops the type argument; the annotation silences the
     * unchecked and raw-type warnings it causes.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public void injectMembers(MSTPeopleModeAllFragment instance) {
        // Base-class fields are set before the fragment's own fields.
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, (DispatchingAndroidInjector) childFragmentInjectorProvider.get());
        // Assigned through BaseFragmentInjector, since the field belongs to a base class.
        BaseFragmentInjector.injectDumpToIgnoreCompiledError(instance, dumpToIgnoreCompiledErrorProvider.get());
        // Run last, so a second call on the same fragment replaces all three fields with new
        // provider values.
        injectPresenter(instance, presenterProvider.get());
    }
}
