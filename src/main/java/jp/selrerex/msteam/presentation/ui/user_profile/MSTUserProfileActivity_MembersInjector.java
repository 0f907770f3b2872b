/*
 * Dagger uses an instance of this class to inject an MSTUserProfileActivity that already exists.
 * injectMembers takes one value from each of three providers and writes them in. The first two
 * values go through the static injectors of BaseActivity and SpiceManagerInjector, and the
 * presenter goes straight into the activity's field.
 */
package jp.selrerex.msteam.presentation.ui.user_profile;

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
public final class MSTUserProfileActivity_MembersInjector implements MembersInjector<MSTUserProfileActivity> {
  /**
   * Providers are held rather than values, so each injectMembers call gets whatever get() yields
   * at that moment, fresh or scoped as the provider decides.
   */
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  private final Provider<SpiceManager> spiceManagerProvider;

  private final Provider<MSTUserProfilePresenter> presenterProvider;

  public MSTUserProfileActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<SpiceManager> spiceManagerProvider,
      Provider<MSTUserProfilePresenter> presenterProvider) {
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.spiceManagerProvider = spiceManagerProvider;
    this.presenterProvider = presenterProvider;
  }

  /**
   * The static factory only wraps the three providers and does no injection itself.
   */
  public static MembersInjector<MSTUserProfileActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<SpiceManager> spiceManagerProvider,
      Provider<MSTUserProfilePresenter> presenterProvider) {
    return new MSTUserProfileActivity_MembersInjector(
        supportFragmentInjectorProvider, spiceManagerProvider, presenterProvider);
  }

  @Override
  public void injectMembers(MSTUserProfileActivity instance) {
    BaseActivity.injectSupportFragmentInjector(instance, supportFragmentInjectorProvider.get());
    SpiceManagerInjector.injectSpiceManager(instance, spiceManagerProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(MSTUserProfileActivity instance, MSTUserProfilePresenter presenter) {
    // The field is assigned directly, so presenter must not be private in MSTUserProfileActivity,
    // which shares this package.
    instance.presenter = presenter;
  }
}
