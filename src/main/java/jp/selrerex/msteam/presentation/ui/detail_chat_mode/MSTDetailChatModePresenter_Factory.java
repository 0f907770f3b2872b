/*
 * Dagger factory that creates MSTDetailChatModePresenter and gives it a Fetcher through
 * PresenterInjector.
 */
package jp.selrerex.msteam.presentation.ui.detail_chat_mode;

import dagger.internal.Factory;
import javax.inject.Provider;
import jp.selrerex.android.renew.core.data.fetch.Fetcher;
import jp.selrerex.msteam.presentation.base.PresenterInjector;

public final class MSTDetailChatModePresenter_Factory
    implements Factory<MSTDetailChatModePresenter> {
  private final Provider<Fetcher> fetcherProvider;

  public MSTDetailChatModePresenter_Factory(Provider<Fetcher> fetcherProvider) {
    this.fetcherProvider = fetcherProvider;
  }

  @Override
  public MSTDetailChatModePresenter get() {
    // Each call builds a new presenter and asks the provider for a Fetcher.
    return provideInstance(fetcherProvider);
  }

  public static MSTDetailChatModePresenter provideInstance(Provider<Fetcher> fetcherProvider) {
    MSTDetailChatModePresenter instance = new MSTDetailChatModePresenter();
    // The Fetcher is set after construction because the presenter's constructor takes no
    // arguments.
    PresenterInjector.injectFetcher(instance, fetcherProvider.get());
    return instance;
  }

  public static MSTDetailChatModePresenter_Factory create(Provider<Fetcher> fetcherProvider) {
    return new MSTDetailChatModePresenter_Factory(fetcherProvider);
  }

  /**
   * Returns a presenter without a Fetcher; only provideInstance injects one.
   */
  public static MSTDetailChatModePresenter newMSTDetailChatModePresenter() {
    return new MSTDetailChatModePresenter();
  }
}
