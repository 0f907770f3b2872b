/*
 * Injects a MSTFilesFragment's dependencies with Dagger: the child fragment injector, an
 * ErrorDumper and the files presenter. Each dependency is taken from its Provider on every
 * injectMembers call, so the provider's scoping decides whether instances are shared. The first
 * two are handed to base-class injectors. The presenter is assigned straight to the fragment's
 * package-private field, which this class can reach because it shares the package.
 */
package jp.selrerex.msteam.presentation.ui.files;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import javax.inject.Provider;

import jp.selrerex.android.renew.core.base.BaseFragmentInjector;
import jp.selrerex.android.renew.core.base.ErrorDumper;

public final class MSTFilesFragment_MembersInjector implements MembersInjector<MSTFilesFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<ErrorDumper> dumpToIgnoreCompiledErrorProvider;

  private final Provider<MSTFilesPresenter> mstTeamsPresenterProvider;

  public MSTFilesFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<ErrorDumper> dumpToIgnoreCompiledErrorProvider,
      Provider<MSTFilesPresenter> mstTeamsPresenterProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.dumpToIgnoreCompiledErrorProvider = dumpToIgnoreCompiledErrorProvider;
    this.mstTeamsPresenterProvider = mstTeamsPresenterProvider;
  }

  public static MembersInjector<MSTFilesFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<ErrorDumper> dumpToIgnoreCompiledErrorProvider,
      Provider<MSTFilesPresenter> mstTeamsPresenterProvider) {
    return new MSTFilesFragment_MembersInjector(
        childFragmentInjectorProvider,
        dumpToIgnoreCompiledErrorProvider,
        mstTeamsPresenterProvider);
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  @Override
  public void injectMembers(MSTFilesFragment instance) {
    // Base-class members are filled before the presenter. The raw DispatchingAndroidInjector cast
    // is what the suppressed unchecked warning covers.
    DaggerFragment_MembersInjector.injectAndroidInjector(
        instance, (DispatchingAndroidInjector) childFragmentInjectorProvider.get());
    BaseFragmentInjector.injectDumpToIgnoreCompiledError(instance, dumpToIgnoreCompiledErrorProvider.get());
    injectMstTeamsPresenter(instance, mstTeamsPresenterProvider.get());
  }

  /**
   * Usable without an injector instance. It overwrites whatever presenter the fragment already
   * holds.
   */
  public static void injectMstTeamsPresenter(
      MSTFilesFragment instance, MSTFilesPresenter mstTeamsPresenter) {
    instance.mstTeamsPresenter = mstTeamsPresenter;
  }
}
