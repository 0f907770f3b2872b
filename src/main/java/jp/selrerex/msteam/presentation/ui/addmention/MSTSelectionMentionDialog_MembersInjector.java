/*
 * Injects the mention dialog's dependencies after it is created. injectMembers takes one value
 * from each of four providers and writes them in a fixed order: first the child fragment injector
 * and error dumper through the base classes' injectors, then the presenter and SpiceManager
 * through this class's static helpers. Those helpers assign the dialog's fields directly, which is
 * why the fields are not private.
 */
package jp.selrerex.msteam.presentation.ui.addmention;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.selrerex.businesschat.network.SpiceManager;
import jp.selrerex.android.renew.core.base.ErrorDumper;
import jp.selrerex.android.renew.core.base.BaseDialogFragment_MembersInjector;

public final class MSTSelectionMentionDialog_MembersInjector implements MembersInjector<MSTSelectionMentionDialog> {
  private final Provider<dagger.android.DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  /**
   * The ErrorDumper value is only handed on to the base dialog's injector.
   */
  private final Provider<ErrorDumper> dumpToIgnoreCompiledErrorProvider;

  private final Provider<MSTSelectMentionPresenter> mstSelectMentionPresenterProvider;

  private final Provider<SpiceManager> spiceManagerProvider;

  public MSTSelectionMentionDialog_MembersInjector(
      Provider<dagger.android.DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<ErrorDumper> dumpToIgnoreCompiledErrorProvider,
      Provider<MSTSelectMentionPresenter> mstSelectMentionPresenterProvider,
      Provider<SpiceManager> spiceManagerProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.dumpToIgnoreCompiledErrorProvider = dumpToIgnoreCompiledErrorProvider;
    this.mstSelectMentionPresenterProvider = mstSelectMentionPresenterProvider;
    this.spiceManagerProvider = spiceManagerProvider;
  }

  /**
   * The suppression covers the raw DispatchingAndroidInjector cast used for the first injection
   * below.
   */
  @SuppressWarnings({"unchecked", "rawtypes"})

  @Override
  public void injectMembers(MSTSelectionMentionDialog instance) {
    dagger.android.support.DaggerDialogFragment_MembersInjector.injectAndroidInjector(instance, (dagger.android.DispatchingAndroidInjector) childFragmentInjectorProvider.get());
    BaseDialogFragment_MembersInjector.injectDumpToIgnoreCompiledError(
        instance, dumpToIgnoreCompiledErrorProvider.get());
    // Must happen before the dialog's view is ready, because onViewReady calls getUser on this
    // presenter and initPresenter returns it.
    injectMstSelectMentionPresenter(instance, mstSelectMentionPresenterProvider.get());
    // The dialog later passes this SpiceManager to its image loader in onViewReady.
    injectSpiceManager(instance, spiceManagerProvider.get());
  }

  public static MembersInjector<MSTSelectionMentionDialog> create(
      Provider<dagger.android.DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<ErrorDumper> dumpToIgnoreCompiledErrorProvider,
      Provider<MSTSelectMentionPresenter> mstSelectMentionPresenterProvider,
      Provider<SpiceManager> spiceManagerProvider) {
    return new MSTSelectionMentionDialog_MembersInjector(childFragmentInjectorProvider, dumpToIgnoreCompiledErrorProvider, mstSelectMentionPresenterProvider, spiceManagerProvider);
  }

  public static void injectMstSelectMentionPresenter(MSTSelectionMentionDialog instance,
      MSTSelectMentionPresenter mstSelectMentionPresenter) {
    instance.mstSelectMentionPresenter = mstSelectMentionPresenter;
  }

  /**
   * Assigns the public field directly, replacing any earlier value.
   */
  public static void injectSpiceManager(MSTSelectionMentionDialog instance,
      SpiceManager spiceManager) {
    instance.spiceManager = spiceManager;
  }
}
