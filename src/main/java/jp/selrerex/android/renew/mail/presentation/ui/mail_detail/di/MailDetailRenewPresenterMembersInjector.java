/*
 * Sets the fields of MailDetailRenewPresenter that its constructor does not take. injectMembers
 * calls get on each Provider, so the Fetcher and MailJobScheduler it puts on the presenter are
 * resolved at injection time. The Fetcher goes through MvpPresenterInjector.injectFetcher, while
 * the scheduler is written directly to the presenter's backgroundMailWorker field.
 */
package jp.selrerex.android.renew.mail.presentation.ui.mail_detail.di;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.base.mvp.MvpPresenterInjector;
import jp.selrerex.android.renew.core.data.fetch.Fetcher;
import jp.selrerex.android.renew.mail.job.MailJobScheduler;

/**
 * Sets the fields of MailDetailRenewPresenter that its constructor does not take.
 */
public final class MailDetailRenewPresenterMembersInjector implements MembersInjector<MailDetailRenewPresenter> {

    /**
     * Kept as a Provider, so nothing is resolved until injectMembers runs.
     */
    private final Provider<Fetcher> fetcherProvider;
    private final Provider<MailJobScheduler> backgroundMailWorkerProvider;

    public MailDetailRenewPresenterMembersInjector(Provider<Fetcher> fetcherProvider,
                                                   Provider<MailJobScheduler> backgroundMailWorkerProvider) {
        this.fetcherProvider = fetcherProvider;
        this.backgroundMailWorkerProvider = backgroundMailWorkerProvider;
    }

    @Override
    public void injectMembers(MailDetailRenewPresenter instance) {
        MvpPresenterInjector.injectFetcher(instance, fetcherProvider.get());
        instance.backgroundMailWorker = backgroundMailWorkerProvider.get();
    }
}
