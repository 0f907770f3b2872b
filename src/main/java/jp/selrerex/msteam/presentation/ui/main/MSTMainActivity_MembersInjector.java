/*
 * Sets the presenter and base-class fields on a main activity the platform has already created.
 * The constructor and create only keep the three providers. Each injectMembers call then asks each
 * provider for one value and assigns it, the base-class fields before the presenter.
 */
package jp.selrerex.msteam.presentation.ui.main;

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
public final class MSTMainActivity_MembersInjector implements MembersInjector<MSTMainActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  private final Provider<SpiceManager> spiceManagerProvider;

  private final Provider<MSTMainPresenter> presenterProvider;

  public MSTMainActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<SpiceManager> spiceManagerProvider,
      Provider<MSTMainPresenter> presenterProvider) {
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.spiceManagerProvider = spiceManagerProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MSTMainActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<SpiceManager> spiceManagerProvider,
      Provider<MSTMainPresenter> presenterProvider) {
    return new MSTMainActivity_MembersInjector(
        supportFragmentInjectorProvider, spiceManagerProvider, presenterProvider);
  }

  @Override
  public void injectMembers(MSTMainActivity instance) {
    // The fragment injector is declared on BaseActivity, so BaseActivity's static setter assigns
    // it.
    BaseActivity.injectSupportFragmentInjector(instance, supportFragmentInjectorProvider.get());
    SpiceManagerInjector.injectSpiceManager(instance, spiceManagerProvider.get());
    // Every call draws fresh values, so a repeated injection replaces the presenter with whatever
    // the provider returns then.
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Static, so the presenter can be set without the providers; the value is stored as given, null
   * included.
   */
  public static void injectPresenter(MSTMainActivity instance, MSTMainPresenter presenter) {
    instance.presenter = presenter;
  }
}
