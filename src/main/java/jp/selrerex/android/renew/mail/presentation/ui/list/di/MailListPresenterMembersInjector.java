/*
 * Fills in the two field dependencies of an already constructed MailListPresenter: the Fetcher,
 * through the MVP base injector, and the MailJobScheduler. injectMembers resolves both providers
 * on each call and sets the fetcher before the worker. The static injectBackgroundMailWorker is
 * also used by both presenter factories.
 */
package jp.selrerex.android.renew.mail.presentation.ui.list.di;

import dagger.MembersInjector;
import javax.inject.Provider;
import jp.selrerex.android.renew.core.base.mvp.MvpPresenterInjector;
import jp.selrerex.android.renew.core.data.fetch.Fetcher;
import jp.selrerex.android.renew.mail.job.MailJobScheduler;

public final class MailListPresenterMembersInjector implements MembersInjector<MailListPresenter> {
  private final Provider<Fetcher> fetcherProvider;

  private final Provider<MailJobScheduler> backgroundMailWorkerProvider;

  public MailListPresenterMembersInjector(Provider<Fetcher> fetcherProvider, Provider<MailJobScheduler> backgroundMailWorkerProvider) {  
    this.fetcherProvider = fetcherProvider;
    this.backgroundMailWorkerProvider = backgroundMailWorkerProvider;
  }

  @Override
  public void injectMembers(MailListPresenter instance) {
    MvpPresenterInjector.injectFetcher(instance, this.fetcherProvider.get());
    injectBackgroundMailWorker(instance, this.backgroundMailWorkerProvider.get());
  }

  public static MembersInjector<MailListPresenter> create(Provider<Fetcher> fetcherProvider, Provider<MailJobScheduler> backgroundMailWorkerProvider) {
    return new MailListPresenterMembersInjector(fetcherProvider, backgroundMailWorkerProvider);
  }

  /**
   * Assigns the field directly with no null check. Passing null leaves the presenter without a
   * worker.
   */
  public static void injectBackgroundMailWorker(MailListPresenter instance, MailJobScheduler backgroundMailWorker) {
    instance.backgroundMailWorker = backgroundMailWorker;
  }
}
