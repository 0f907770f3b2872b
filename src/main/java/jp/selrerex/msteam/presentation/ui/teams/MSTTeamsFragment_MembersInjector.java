/*
 * Dagger members injector that fills an MSTTeamsFragment's injectable fields from four providers.
 * injectMembers first sets the child-fragment injector and the dumpToIgnoreCompiledError value
 * through their own base-class injectors. It then assigns spiceManager and mstTeamsPresenter
 * directly.
 */
package jp.selrerex.msteam.presentation.ui.teams;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import jp.selrerex.android.renew.core.base.BaseFragmentInjector;
import jp.selrerex.android.renew.core.base.ErrorDumper;
import jp.selrerex.businesschat.network.SpiceManager;

import javax.inject.Provider;

public final class MSTTeamsFragment_MembersInjector implements MembersInjector<MSTTeamsFragment> {
    private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;
    private final Provider<ErrorDumper> dumpToIgnoreCompiledErrorProvider;

    private final Provider<SpiceManager> spiceManagerProvider;
    private final Provider<MSTTeamsPresenter> mstTeamsPresenterProvider;

    public MSTTeamsFragment_MembersInjector(Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
                                            Provider<ErrorDumper> dumpToIgnoreCompiledErrorProvider,

                                            Provider<SpiceManager> spiceManagerProvider,
                                            Provider<MSTTeamsPresenter> mstTeamsPresenterProvider) {
        this.childFragmentInjectorProvider = childFragmentInjectorProvider;
        this.dumpToIgnoreCompiledErrorProvider = dumpToIgnoreCompiledErrorProvider;
        this.spiceManagerProvider = spiceManagerProvider;
        this.mstTeamsPresenterProvider = mstTeamsPresenterProvider;
    }

    /**
     * Static factory that only stores the providers; nothing is resolved until injectMembers runs.
     */
    public static MembersInjector<MSTTeamsFragment> create(
            Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
            Provider<ErrorDumper> dumpToIgnoreCompiledErrorProvider,

            Provider<SpiceManager> spiceManagerProvider,
            Provider<MSTTeamsPresenter> mstTeamsPresenterProvider) {
        return new MSTTeamsFragment_MembersInjector(childFragmentInjectorProvider,
                dumpToIgnoreCompiledErrorProvider,

                spiceManagerProvider,
                mstTeamsPresenterProvider);
    }


    /**
     * Direct field writes work because the target fields are package-private and this class is in
     * the same package.
     */
    public static void injectMstTeamsPresenter(MSTTeamsFragment instance, MSTTeamsPresenter mstTeamsPresenter) {
        instance.mstTeamsPresenter = mstTeamsPresenter;
    }

    public static void injectSpiceManager(MSTTeamsFragment instance, SpiceManager spiceManager) {
        instance.spiceManager = spiceManager;
    }

    /**
     * Base-class members are set before the fragment's own fields. Each provider's get() runs on
     * every injection, so whether instances are shared depends on the providers and not on this
     * class. The raw cast lets the child-fragment injector pass to a method that takes the raw
     * DispatchingAndroidInjector type.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public void injectMembers(MSTTeamsFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, (DispatchingAndroidInjector) childFragmentInjectorProvider.get());
        BaseFragmentInjector.injectDumpToIgnoreCompiledError(instance, dumpToIgnoreCompiledErrorProvider.get());
        injectSpiceManager(instance, spiceManagerProvider.get());
        injectMstTeamsPresenter(instance, mstTeamsPresenterProvider.get());
    }
}
