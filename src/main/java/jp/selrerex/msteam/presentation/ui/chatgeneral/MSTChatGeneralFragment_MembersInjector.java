/*
 * Fills a chat fragment's injected members from four providers. The constructor and create only
 * store the providers, and nothing is fetched from them until injectMembers runs. Each run pulls
 * one object from each provider. The first two objects go to the base-class injectors, and the
 * presenter and spice manager are then assigned straight onto the fragment.
 */
package jp.selrerex.msteam.presentation.ui.chatgeneral;

import androidx.fragment.app.Fragment;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import jp.selrerex.android.renew.core.base.BaseFragmentInjector;
import jp.selrerex.android.renew.core.base.ErrorDumper;
import jp.selrerex.businesschat.network.SpiceManager;

public final class MSTChatGeneralFragment_MembersInjector implements MembersInjector<MSTChatGeneralFragment> {
    private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;
    private final Provider<ErrorDumper> dumpToIgnoreCompiledErrorProvider;
    private final Provider<MSTChatGeneralPresenter> mstTeamsPresenterProvider;
    private final Provider<SpiceManager> spiceManagerProvider;

    public MSTChatGeneralFragment_MembersInjector(
            Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
            Provider<ErrorDumper> dumpToIgnoreCompiledErrorProvider,
            Provider<MSTChatGeneralPresenter> mstTeamsPresenterProvider,
            Provider<SpiceManager> spiceManagerProvider) {
        this.childFragmentInjectorProvider = childFragmentInjectorProvider;
        this.dumpToIgnoreCompiledErrorProvider = dumpToIgnoreCompiledErrorProvider;
        this.mstTeamsPresenterProvider = mstTeamsPresenterProvider;
        this.spiceManagerProvider = spiceManagerProvider;
    }

    public static MembersInjector<MSTChatGeneralFragment> create(
            Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
            Provider<ErrorDumper> dumpToIgnoreCompiledErrorProvider,
            Provider<MSTChatGeneralPresenter> mstTeamsPresenterProvider,
            Provider<SpiceManager> spiceManagerProvider) {
        return new MSTChatGeneralFragment_MembersInjector(
                childFragmentInjectorProvider,
                dumpToIgnoreCompiledErrorProvider,
                mstTeamsPresenterProvider,
                spiceManagerProvider);
    }

    /**
     * The raw DispatchingAndroidInjector cast in injectMembers is what the unchecked and raw-type
     * suppression covers.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})

    @Override
    public void injectMembers(MSTChatGeneralFragment instance) {
        // Base-class members are set first, the Android injector and then the error dumper, before
        // this fragment's own fields.
        dagger.android.support.DaggerFragment_MembersInjector.injectAndroidInjector(instance, (DispatchingAndroidInjector) childFragmentInjectorProvider.get());
        BaseFragmentInjector.injectDumpToIgnoreCompiledError(instance, dumpToIgnoreCompiledErrorProvider.get());
        // The provider is asked again on every call, so whether two fragments share one presenter
        // depends on how that provider is scoped.
        injectMstTeamsPresenter(instance, mstTeamsPresenterProvider.get());
        injectSpiceManager(instance, spiceManagerProvider.get());
    }

    public static void injectMstTeamsPresenter(MSTChatGeneralFragment instance, MSTChatGeneralPresenter mstTeamsPresenter) {
        // Direct assignment means mstTeamsPresenter and spiceManager must stay non-private on the
        // fragment, or these setters stop compiling.
        instance.mstTeamsPresenter = mstTeamsPresenter;
    }

    public static void injectSpiceManager(MSTChatGeneralFragment instance, SpiceManager spiceManager) {
        instance.spiceManager = spiceManager;
    }
}
