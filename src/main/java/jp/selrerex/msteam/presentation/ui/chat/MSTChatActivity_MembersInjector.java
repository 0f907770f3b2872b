/*
 * Keeps one provider per dependency. injectMembers calls each provider's get once and writes the
 * result through a static setter that can reach the field. Each field sits in a different class
 * and package: BaseActivity, MSTBaseActivity and this activity.
 */
package jp.selrerex.msteam.presentation.ui.chat;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.base.BaseActivity;
import jp.selrerex.businesschat.network.SpiceManager;
import jp.selrerex.msteam.presentation.base.SpiceManagerInjector;
import jp.selrerex.msteam.presentation.ui.detail_chat_mode.MSTDetailChatModePresenter;

/**
 * Fills an existing activity's injected fields: the fragment injector, the SpiceManager, and then
 * the presenter.
 */
public final class MSTChatActivity_MembersInjector implements MembersInjector<MSTChatActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  private final Provider<SpiceManager> spiceManagerProvider;

  private final Provider<MSTDetailChatModePresenter> presenterProvider;

  public MSTChatActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<SpiceManager> spiceManagerProvider,
      Provider<MSTDetailChatModePresenter> presenterProvider) {
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.spiceManagerProvider = spiceManagerProvider;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Stores the providers only; nothing is fetched until injectMembers runs.
   */
  public static MembersInjector<MSTChatActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<SpiceManager> spiceManagerProvider,
      Provider<MSTDetailChatModePresenter> presenterProvider) {
    return new MSTChatActivity_MembersInjector(
        supportFragmentInjectorProvider, spiceManagerProvider, presenterProvider);
  }

  @Override
  public void injectMembers(MSTChatActivity instance) {
    BaseActivity.injectSupportFragmentInjector(instance, supportFragmentInjectorProvider.get());
    SpiceManagerInjector.injectSpiceManager(instance, spiceManagerProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Writes the field directly, so presenter must not be private. Being static, it can set the
   * presenter without a full injection.
   */
  public static void injectPresenter(MSTChatActivity instance, MSTDetailChatModePresenter presenter) {
    instance.presenter = presenter;
  }
}
