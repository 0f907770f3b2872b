/*
 * Fills the dependency fields of MSTChatTimeLineFragment from four Providers. The child fragment
 * injector and the ErrorDumper go through base-class injectors, while the presenter and the
 * SpiceManager are written directly into fields this package can reach. The constructor and create
 * only store the Providers. Nothing is resolved until injectMembers runs, and it calls get on each
 * Provider once per injection. The two static inject methods set a single field when a caller
 * already holds the value.
 */
package jp.selrerex.msteam.presentation.ui.chattimeline;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.base.BaseFragmentInjector;
import jp.selrerex.android.renew.core.base.ErrorDumper;
import jp.selrerex.businesschat.network.SpiceManager;

public final class MSTChatTimeLineFragment_MembersInjector implements MembersInjector<MSTChatTimeLineFragment> {
    private final Provider<dagger.android.DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

    private final Provider<ErrorDumper> dumpToIgnoreCompiledErrorProvider;

    private final Provider<MSTChatTimeLinePresenter> mstTeamsPresenterProvider;

    private final Provider<SpiceManager> spiceManagerProvider;

    public MSTChatTimeLineFragment_MembersInjector(
            Provider<dagger.android.DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
            Provider<ErrorDumper> dumpToIgnoreCompiledErrorProvider,
            Provider<MSTChatTimeLinePresenter> mstTeamsPresenterProvider,
            Provider<SpiceManager> spiceManagerProvider) {
        this.childFragmentInjectorProvider = childFragmentInjectorProvider;
        this.dumpToIgnoreCompiledErrorProvider = dumpToIgnoreCompiledErrorProvider;
        this.mstTeamsPresenterProvider = mstTeamsPresenterProvider;
        this.spiceManagerProvider = spiceManagerProvider;
    }

    public static MembersInjector<MSTChatTimeLineFragment> create(
            Provider<dagger.android.DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
            Provider<ErrorDumper> dumpToIgnoreCompiledErrorProvider,
            Provider<MSTChatTimeLinePresenter> mstTeamsPresenterProvider,
            Provider<SpiceManager> spiceManagerProvider) {
        return new MSTChatTimeLineFragment_MembersInjector(
                childFragmentInjectorProvider,
                dumpToIgnoreCompiledErrorProvider,
                mstTeamsPresenterProvider,
                spiceManagerProvider);
    }

    /**
     * Unchecked and rawtypes warnings are suppressed for the raw DispatchingAndroidInjector cast
     * passed to the DaggerFragment injector below.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public void injectMembers(MSTChatTimeLineFragment instance) {
        // Base-class members are injected first, then this class's own fields.
        dagger.android.support.DaggerFragment_MembersInjector.injectAndroidInjector(
                instance, (dagger.android.DispatchingAndroidInjector) childFragmentInjectorProvider.get());
        BaseFragmentInjector.injectDumpToIgnoreCompiledError(
                instance, dumpToIgnoreCompiledErrorProvider.get());
        // A fresh get on each injection; whether fragments share a presenter depends on how the
        // Provider is scoped.
        instance.mstTeamsPresenter = mstTeamsPresenterProvider.get();
        instance.spiceManager = spiceManagerProvider.get();
    }

    public static void injectMstTeamsPresenter(
            MSTChatTimeLineFragment instance, MSTChatTimeLinePresenter mstTeamsPresenter) {
        instance.mstTeamsPresenter = mstTeamsPresenter;
    }

    public static void injectSpiceManager(
            MSTChatTimeLineFragment instance, SpiceManager spiceManager) {
        instance.spiceManager = spiceManager;
    }
}
