/*
 * Sets the presenter and base-class fields on a code snippet activity that the platform has
 * already created. The constructor and create only keep the three providers. Each injectMembers
 * call later asks each provider for one value and assigns it to the activity, base-class fields
 * first.
 */
package jp.selrerex.msteam.presentation.ui.codesnippet;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.base.BaseActivity;
import jp.selrerex.businesschat.network.SpiceManager;
import jp.selrerex.msteam.presentation.base.SpiceManagerInjector;

/**
 * Fills an existing activity's injected fields: the fragment injector, the SpiceManager, and then
 * the presenter.
 */
public final class MSTCodeSnippetActivity_MembersInjector implements MembersInjector<MSTCodeSnippetActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  private final Provider<SpiceManager> spiceManagerProvider;

  private final Provider<MSTCodeSnippetPresenter> presenterProvider;

  public MSTCodeSnippetActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<SpiceManager> spiceManagerProvider,
      Provider<MSTCodeSnippetPresenter> presenterProvider) {
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.spiceManagerProvider = spiceManagerProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MSTCodeSnippetActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<SpiceManager> spiceManagerProvider,
      Provider<MSTCodeSnippetPresenter> presenterProvider) {
    return new MSTCodeSnippetActivity_MembersInjector(
        supportFragmentInjectorProvider, spiceManagerProvider, presenterProvider);
  }

  @Override
  public void injectMembers(MSTCodeSnippetActivity instance) {
    // The fragment injector is declared on BaseActivity, so BaseActivity's static setter assigns
    // it.
    BaseActivity.injectSupportFragmentInjector(instance, supportFragmentInjectorProvider.get());
    SpiceManagerInjector.injectSpiceManager(instance, spiceManagerProvider.get());
    // Each call fetches new values, so injecting the same activity again replaces its presenter
    // with whatever the provider returns then.
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Static, so the presenter can be set without the providers; the value is stored as given, null
   * included.
   */
  public static void injectPresenter(MSTCodeSnippetActivity instance, MSTCodeSnippetPresenter presenter) {
    instance.presenter = presenter;
  }
}
