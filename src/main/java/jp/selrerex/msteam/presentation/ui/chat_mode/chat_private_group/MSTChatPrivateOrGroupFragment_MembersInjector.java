/*
 * Fills a MSTChatPrivateOrGroupFragment's injected members from four providers. injectMembers
 * first sets the child fragment injector and the ErrorDumper through their base-class helpers,
 * then the presenter and SpiceManager through the static methods here, calling each provider's get
 * once per injection. The static setters write the fragment's package-private fields directly, so
 * those fields must stay non-private and in this package.
 */
package jp.selrerex.msteam.presentation.ui.chat_mode.chat_private_group;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import jp.selrerex.android.renew.core.base.BaseFragmentInjector;
import jp.selrerex.android.renew.core.base.ErrorDumper;
import jp.selrerex.businesschat.network.SpiceManager;

import javax.inject.Provider;

@SuppressWarnings("WeakerAccess")
public final class MSTChatPrivateOrGroupFragment_MembersInjector implements MembersInjector<MSTChatPrivateOrGroupFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;
  private final Provider<ErrorDumper> dumpToIgnoreCompiledErrorProvider;
  private final Provider<MSTChatPrivateOrGroupPresenter> mstChatModePrivatePresenterProvider;
  private final Provider<SpiceManager> spiceManagerProvider;

  public MSTChatPrivateOrGroupFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<ErrorDumper> dumpToIgnoreCompiledErrorProvider,
      Provider<MSTChatPrivateOrGroupPresenter> mstChatModePrivatePresenterProvider,
      Provider<SpiceManager> spiceManagerProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.dumpToIgnoreCompiledErrorProvider = dumpToIgnoreCompiledErrorProvider;
    this.mstChatModePrivatePresenterProvider = mstChatModePrivatePresenterProvider;
    this.spiceManagerProvider = spiceManagerProvider;
  }

  /**
   * Only wraps the providers; nothing is obtained from them until injectMembers runs.
   */
  public static MembersInjector<MSTChatPrivateOrGroupFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<ErrorDumper> dumpToIgnoreCompiledErrorProvider,
      Provider<MSTChatPrivateOrGroupPresenter> mstChatModePrivatePresenterProvider,
      Provider<SpiceManager> spiceManagerProvider) {
    return new MSTChatPrivateOrGroupFragment_MembersInjector(childFragmentInjectorProvider, dumpToIgnoreCompiledErrorProvider, mstChatModePrivatePresenterProvider, spiceManagerProvider);
  }

  /**
   * The raw cast, with unchecked warnings suppressed, hands the provider's injector to the base
   * helper.
   */
  @SuppressWarnings({"unchecked", "rawtypes"})

  @Override
  public void injectMembers(MSTChatPrivateOrGroupFragment instance) {
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, (DispatchingAndroidInjector) childFragmentInjectorProvider.get());
    BaseFragmentInjector.injectDumpToIgnoreCompiledError(instance, dumpToIgnoreCompiledErrorProvider.get());
    injectMstChatModePrivatePresenter(instance, mstChatModePrivatePresenterProvider.get());
    injectSpiceManager(instance, spiceManagerProvider.get());
  }

  /**
   * Plain field assignment; a null presenter is stored as given and fails at the first call in
   * callToGetData or onRefresh.
   */
  public static void injectMstChatModePrivatePresenter(MSTChatPrivateOrGroupFragment instance,
      MSTChatPrivateOrGroupPresenter mstChatModePrivatePresenter) {
    instance.mstChatModePrivatePresenter = mstChatModePrivatePresenter;
  }

  /**
   * Same for the SpiceManager, which onViewReady hands to the image loader.
   */
  public static void injectSpiceManager(MSTChatPrivateOrGroupFragment instance,
      SpiceManager spiceManager) {
    instance.spiceManager = spiceManager;
  }
}
