/*
 * Fills a created MSTThreadReplyChatActivity with its fragment injector, SpiceManager and
 * presenter. injectMembers pulls each value from its Provider. It hands the first two to the
 * static helpers on BaseActivity and SpiceManagerInjector, then writes the presenter field through
 * injectPresenter. Because the helpers are static, they can also be called without an injector
 * instance.
 */
package jp.selrerex.msteam.presentation.ui.threadreplychat;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.base.BaseActivity;
import jp.selrerex.businesschat.network.SpiceManager;
import jp.selrerex.msteam.presentation.base.SpiceManagerInjector;

public final class MSTThreadReplyChatActivity_MembersInjector implements MembersInjector<MSTThreadReplyChatActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  private final Provider<SpiceManager> spiceManagerProvider;

  private final Provider<MSTThreadReplyChatPresenter> presenterProvider;

  public MSTThreadReplyChatActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<SpiceManager> spiceManagerProvider,
      Provider<MSTThreadReplyChatPresenter> presenterProvider) {
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.spiceManagerProvider = spiceManagerProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MSTThreadReplyChatActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<SpiceManager> spiceManagerProvider,
      Provider<MSTThreadReplyChatPresenter> presenterProvider) {
    return new MSTThreadReplyChatActivity_MembersInjector(
        supportFragmentInjectorProvider, spiceManagerProvider, presenterProvider);
  }

  /**
   * This must run before the activity uses any of these members. Each get() runs here, so if
   * presenterProvider returns a new object per get(), every call to injectMembers installs a fresh
   * presenter.
   */
  @Override
  public void injectMembers(MSTThreadReplyChatActivity instance) {
    BaseActivity.injectSupportFragmentInjector(instance, supportFragmentInjectorProvider.get());
    SpiceManagerInjector.injectSpiceManager(instance, spiceManagerProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Assigns the package-visible field directly, which is why this injector sits in the activity's
   * package.
   */
  public static void injectPresenter(
      MSTThreadReplyChatActivity instance, MSTThreadReplyChatPresenter presenter) {
    instance.presenter = presenter;
  }
}
