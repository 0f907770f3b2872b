/*
 * Creates SearchMailListPresenter instances for the dependency-injection graph. It takes the same
 * nine providers as MailListPresenterFactory and follows the same two-step sequence: seven
 * resolved dependencies go to the constructor, then the Fetcher and the MailJobScheduler are set
 * on the finished object. It reuses MailListPresenterMembersInjector for the worker field, because
 * that field is inherited from MailListPresenter.
 */
package jp.selrerex.android.renew.mail.presentation.ui.list.di;

import dagger.internal.Factory;
import javax.inject.Provider;
import jp.selrerex.android.renew.core.base.mvp.MvpPresenterInjector;
import jp.selrerex.android.renew.core.data.fetch.Fetcher;
import jp.selrerex.android.renew.mail.job.MailJobScheduler;
import jp.selrerex.android.renew.mail.request.RequestRunner;
import jp.selrerex.android.renew.mail.usecase.FolderListUseCase;
import jp.selrerex.android.renew.mail.usecase.GetMailByQuoteUseCase;
import jp.selrerex.android.renew.mail.usecase.MailContentUseCase;
import jp.selrerex.android.renew.mail.usecase.MailListUseCase;
import jp.selrerex.android.renew.mail.usecase.MailSearchUseCase;
import jp.selrerex.android.renew.mail.usecase.ServiceActionUseCase;

/**
 * Each call to get() returns a new SearchMailListPresenter. No instance is cached here.
 */
public final class SearchMailListPresenterFactory implements Factory<SearchMailListPresenter> {
    /**
     * The providers are held unresolved until get() runs, so the scoping of each dependency
     * decides whether presenters share it.
     */
    private final Provider<MailListUseCase> listMailUseCaseProvider;

    private final Provider<GetMailByQuoteUseCase> getMailByQuoteUseCaseProvider;

    private final Provider<FolderListUseCase> menuTreeUseCaseProvider;

    private final Provider<MailSearchUseCase> searchMailUseCaseProvider;

    private final Provider<MailContentUseCase> mailContentUseCaseProvider;

    private final Provider<RequestRunner> mailFetcherProvider;

    private final Provider<ServiceActionUseCase> serviceActionUseCaseProvider;

    /**
     * The fetcher and worker providers are used only for field injection after construction, never
     * as constructor arguments.
     */
    private final Provider<Fetcher> fetcherProvider;

    private final Provider<MailJobScheduler> backgroundMailWorkerProvider;

    public SearchMailListPresenterFactory(Provider<MailListUseCase> listMailUseCaseProvider, Provider<GetMailByQuoteUseCase> getMailByQuoteUseCaseProvider, Provider<FolderListUseCase> menuTreeUseCaseProvider, Provider<MailSearchUseCase> searchMailUseCaseProvider, Provider<MailContentUseCase> mailContentUseCaseProvider, Provider<RequestRunner> mailFetcherProvider, Provider<ServiceActionUseCase> serviceActionUseCaseProvider, Provider<Fetcher> fetcherProvider, Provider<MailJobScheduler> backgroundMailWorkerProvider) {
        this.listMailUseCaseProvider = listMailUseCaseProvider;
        this.getMailByQuoteUseCaseProvider = getMailByQuoteUseCaseProvider;
        this.menuTreeUseCaseProvider = menuTreeUseCaseProvider;
        this.searchMailUseCaseProvider = searchMailUseCaseProvider;
        this.mailContentUseCaseProvider = mailContentUseCaseProvider;
        this.mailFetcherProvider = mailFetcherProvider;
        this.serviceActionUseCaseProvider = serviceActionUseCaseProvider;
        this.fetcherProvider = fetcherProvider;
        this.backgroundMailWorkerProvider = backgroundMailWorkerProvider;
    }

    @Override
    public SearchMailListPresenter get() {
        // Passes the stored providers to the static provideInstance, which builds and injects the
        // presenter.
        return provideInstance(listMailUseCaseProvider, getMailByQuoteUseCaseProvider, menuTreeUseCaseProvider, searchMailUseCaseProvider, mailContentUseCaseProvider, mailFetcherProvider, serviceActionUseCaseProvider, fetcherProvider, backgroundMailWorkerProvider);
    }

    /**
     * Only wraps the nine providers in a new factory.
     */
    public static SearchMailListPresenterFactory create(Provider<MailListUseCase> listMailUseCaseProvider, Provider<GetMailByQuoteUseCase> getMailByQuoteUseCaseProvider, Provider<FolderListUseCase> menuTreeUseCaseProvider, Provider<MailSearchUseCase> searchMailUseCaseProvider, Provider<MailContentUseCase> mailContentUseCaseProvider, Provider<RequestRunner> mailFetcherProvider, Provider<ServiceActionUseCase> serviceActionUseCaseProvider, Provider<Fetcher> fetcherProvider, Provider<MailJobScheduler> backgroundMailWorkerProvider) {
        return new SearchMailListPresenterFactory(listMailUseCaseProvider, getMailByQuoteUseCaseProvider, menuTreeUseCaseProvider, searchMailUseCaseProvider, mailContentUseCaseProvider, mailFetcherProvider, serviceActionUseCaseProvider, fetcherProvider, backgroundMailWorkerProvider);
    }

    /**
     * Runs only the constructor. The fetcher and the background mail worker stay unset unless the
     * caller injects them.
     */
    public static SearchMailListPresenter newSearchMailListPresenter(MailListUseCase listMailUseCase, GetMailByQuoteUseCase getMailByQuoteUseCase, FolderListUseCase menuTreeUseCase, MailSearchUseCase searchMailUseCase, MailContentUseCase mailContentUseCase, RequestRunner mailFetcher, ServiceActionUseCase serviceActionUseCase) {
        return new SearchMailListPresenter(listMailUseCase, getMailByQuoteUseCase, menuTreeUseCase, searchMailUseCase, mailContentUseCase, mailFetcher, serviceActionUseCase);
    }

    public static SearchMailListPresenter provideInstance(Provider<MailListUseCase> listMailUseCaseProvider, Provider<GetMailByQuoteUseCase> getMailByQuoteUseCaseProvider, Provider<FolderListUseCase> menuTreeUseCaseProvider, Provider<MailSearchUseCase> searchMailUseCaseProvider, Provider<MailContentUseCase> mailContentUseCaseProvider, Provider<RequestRunner> mailFetcherProvider, Provider<ServiceActionUseCase> serviceActionUseCaseProvider, Provider<Fetcher> fetcherProvider, Provider<MailJobScheduler> backgroundMailWorkerProvider) {
        // All seven providers are resolved in argument order before the constructor runs. If one
        // throws, no presenter is produced.
        SearchMailListPresenter instance = new SearchMailListPresenter(listMailUseCaseProvider.get(), getMailByQuoteUseCaseProvider.get(), menuTreeUseCaseProvider.get(), searchMailUseCaseProvider.get(), mailContentUseCaseProvider.get(), mailFetcherProvider.get(), serviceActionUseCaseProvider.get());
        // Field injection happens after construction, so nothing in the constructor chain can use
        // the fetcher.
        MvpPresenterInjector.injectFetcher(instance, fetcherProvider.get());
        // Calls the base presenter's injector helper because the backgroundMailWorker field is
        // declared on MailListPresenter.
        MailListPresenterMembersInjector.injectBackgroundMailWorker(instance, backgroundMailWorkerProvider.get());
        return instance;
    }
}
