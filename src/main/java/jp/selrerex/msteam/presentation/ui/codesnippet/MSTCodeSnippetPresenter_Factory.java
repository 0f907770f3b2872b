/*
 * Makes code snippet presenters for Dagger: it runs the empty constructor, then sets the Fetcher
 * from the provider on the new instance.
 */
package jp.selrerex.msteam.presentation.ui.codesnippet;

import dagger.internal.Factory;
import javax.inject.Provider;
import jp.selrerex.android.renew.core.data.fetch.Fetcher;
import jp.selrerex.msteam.presentation.base.PresenterInjector;

public final class MSTCodeSnippetPresenter_Factory implements Factory<MSTCodeSnippetPresenter> {
  private final Provider<Fetcher> fetcherProvider;

  public MSTCodeSnippetPresenter_Factory(Provider<Fetcher> fetcherProvider) {
    this.fetcherProvider = fetcherProvider;
  }

  @Override
  public MSTCodeSnippetPresenter get() {
    return provideInstance(fetcherProvider);
  }

  public static MSTCodeSnippetPresenter provideInstance(Provider<Fetcher> fetcherProvider) {
    MSTCodeSnippetPresenter instance = new MSTCodeSnippetPresenter();
    // The Fetcher is set only after construction, so the presenter's constructor must not use it;
    // one Fetcher is requested per presenter built.
    PresenterInjector.injectFetcher(instance, fetcherProvider.get());
    return instance;
  }

  public static MSTCodeSnippetPresenter_Factory create(Provider<Fetcher> fetcherProvider) {
    return new MSTCodeSnippetPresenter_Factory(fetcherProvider);
  }
}
