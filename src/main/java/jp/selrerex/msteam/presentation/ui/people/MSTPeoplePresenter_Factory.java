/*
 * Makes People presenters for Dagger: it runs the empty constructor, then sets the Fetcher from
 * the provider on the new instance.
 */
package jp.selrerex.msteam.presentation.ui.people;

import dagger.internal.Factory;
import javax.inject.Provider;
import jp.selrerex.android.renew.core.data.fetch.Fetcher;
import jp.selrerex.msteam.presentation.base.PresenterInjector;

public final class MSTPeoplePresenter_Factory implements Factory<MSTPeoplePresenter> {
  private final Provider<Fetcher> fetcherProvider;

  public MSTPeoplePresenter_Factory(Provider<Fetcher> fetcherProvider) {
    this.fetcherProvider = fetcherProvider;
  }

  @Override
  public MSTPeoplePresenter get() {
    return provideInstance(fetcherProvider);
  }

  public static MSTPeoplePresenter provideInstance(Provider<Fetcher> fetcherProvider) {
    MSTPeoplePresenter instance = new MSTPeoplePresenter();
    // The Fetcher is set only after construction, so the presenter's constructor cannot use it;
    // one Fetcher is requested per presenter.
    PresenterInjector.injectFetcher(instance, fetcherProvider.get());
    return instance;
  }

  public static MSTPeoplePresenter_Factory create(Provider<Fetcher> fetcherProvider) {
    return new MSTPeoplePresenter_Factory(fetcherProvider);
  }
}
