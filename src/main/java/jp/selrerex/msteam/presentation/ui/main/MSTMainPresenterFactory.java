/*
 * Dagger factory for MSTMainPresenter: get and provideInstance create a presenter with the
 * no-argument constructor, then pass it a Fetcher taken from the provider through
 * PresenterInjector.injectFetcher. create wraps a provider in a new factory, while
 * newMSTMainPresenter only constructs a presenter and injects nothing.
 */
package jp.selrerex.msteam.presentation.ui.main;

import javax.inject.Provider;

import dagger.internal.Factory;

import jp.selrerex.android.renew.core.data.fetch.Fetcher;
import jp.selrerex.msteam.presentation.base.PresenterInjector;

public final class MSTMainPresenterFactory implements Factory<MSTMainPresenter> {
  private final Provider<Fetcher> fetcherProvider;

  public MSTMainPresenterFactory(Provider<Fetcher> fetcherProvider) {
    this.fetcherProvider = fetcherProvider;
  }

  @Override
  public MSTMainPresenter get() {
    return provideInstance(fetcherProvider);
  }

  public static MSTMainPresenter provideInstance(Provider<Fetcher> fetcherProvider) {
    MSTMainPresenter instance = new MSTMainPresenter();
    PresenterInjector.injectFetcher(instance, fetcherProvider.get());
    return instance;
  }

  public static MSTMainPresenterFactory create(Provider<Fetcher> fetcherProvider) {
    return new MSTMainPresenterFactory(fetcherProvider);
  }

  public static MSTMainPresenter newMSTMainPresenter() {
    return new MSTMainPresenter();
  }
}
