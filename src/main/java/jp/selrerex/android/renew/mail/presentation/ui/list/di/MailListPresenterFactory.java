/*
 * Creates MailListPresenter instances for the dependency-injection graph from nine providers.
 * Seven providers are resolved and passed to the presenter constructor. The other two, the Fetcher
 * and the MailJobScheduler, are set on the finished object afterwards. Construction always comes
 * first, so the constructor cannot use either injected field. The static helpers let callers build
 * a presenter without holding a factory instance.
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
 * Each call to get() builds a separate presenter. The factory keeps no instance of its own.
 */
public final class MailListPresenterFactory implements Factory<MailListPresenter> {
    /**
     * The providers are kept unresolved. Each dependency is requested only when get() runs, so
     * their scoping decides whether presenters share instances.
     */
    private final Provider<MailListUseCase> listMailUseCaseProvider;

    private final Provider<GetMailByQuoteUseCase> getMailByQuoteUseCaseProvider;

    private final Provider<FolderListUseCase> menuTreeUseCaseProvider;

    private final Provider<MailSearchUseCase> searchMailUseCaseProvider;

    private final Provider<MailContentUseCase> mailContentUseCaseProvider;

    private final Provider<RequestRunner> mailFetcherProvider;

    private final Provider<ServiceActionUseCase> serviceActionUseCaseProvider;

    /**
     * fetcherProvider and backgroundMailWorkerProvider are not used by the constructor.
     * provideInstance uses them only for field injection.
     */
    private final Provider<Fetcher> fetcherProvider;

    private final Provider<MailJobScheduler> backgroundMailWorkerProvider;

    public MailListPresenterFactory(Provider<MailListUseCase> listMailUseCaseProvider, Provider<GetMailByQuoteUseCase> getMailByQuoteUseCaseProvider, Provider<FolderListUseCase> menuTreeUseCaseProvider, Provider<MailSearchUseCase> searchMailUseCaseProvider, Provider<MailContentUseCase> mailContentUseCaseProvider, Provider<RequestRunner> mailFetcherProvider, Provider<ServiceActionUseCase> serviceActionUseCaseProvider, Provider<Fetcher> fetcherProvider, Provider<MailJobScheduler> backgroundMailWorkerProvider) {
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
    public MailListPresenter get() {
        // Passes this factory's stored providers to the static provideInstance, which does all the
        // work.
        return provideInstance(listMailUseCaseProvider, getMailByQuoteUseCaseProvider, menuTreeUseCaseProvider, searchMailUseCaseProvider, mailContentUseCaseProvider, mailFetcherProvider, serviceActionUseCaseProvider, fetcherProvider, backgroundMailWorkerProvider);
    }

    /**
     * A static entry point that only wraps the nine providers in a new factory.
     */
    public static MailListPresenterFactory create(Provider<MailListUseCase> listMailUseCaseProvider, Provider<GetMailByQuoteUseCase> getMailByQuoteUseCaseProvider, Provider<FolderListUseCase> menuTreeUseCaseProvider, Provider<MailSearchUseCase> searchMailUseCaseProvider, Provider<MailContentUseCase> mailContentUseCaseProvider, Provider<RequestRunner> mailFetcherProvider, Provider<ServiceActionUseCase> serviceActionUseCaseProvider, Provider<Fetcher> fetcherProvider, Provider<MailJobScheduler> backgroundMailWorkerProvider) {
        return new MailListPresenterFactory(listMailUseCaseProvider, getMailByQuoteUseCaseProvider, menuTreeUseCaseProvider, searchMailUseCaseProvider, mailContentUseCaseProvider, mailFetcherProvider, serviceActionUseCaseProvider, fetcherProvider, backgroundMailWorkerProvider);
    }

    /**
     * Runs only the constructor. The presenter it returns has neither the fetcher nor the
     * background mail worker set, so a caller must inject both separately.
     */
    public static MailListPresenter newMailListPresenter(MailListUseCase listMailUseCase, GetMailByQuoteUseCase getMailByQuoteUseCase, FolderListUseCase menuTreeUseCase, MailSearchUseCase searchMailUseCase, MailContentUseCase mailContentUseCase, RequestRunner mailFetcher, ServiceActionUseCase serviceActionUseCase) {
        return new MailListPresenter(listMailUseCase, getMailByQuoteUseCase, menuTreeUseCase, searchMailUseCase, mailContentUseCase, mailFetcher, serviceActionUseCase);
    }

    public static MailListPresenter provideInstance(Provider<MailListUseCase> listMailUseCaseProvider, Provider<GetMailByQuoteUseCase> getMailByQuoteUseCaseProvider, Provider<FolderListUseCase> menuTreeUseCaseProvider, Provider<MailSearchUseCase> searchMailUseCaseProvider, Provider<MailContentUseCase> mailContentUseCaseProvider, Provider<RequestRunner> mailFetcherProvider, Provider<ServiceActionUseCase> serviceActionUseCaseProvider, Provider<Fetcher> fetcherProvider, Provider<MailJobScheduler> backgroundMailWorkerProvider) {
        // Each provider's get() runs in argument order before the constructor is entered. If any
        // provider throws, no presenter is created.
        MailListPresenter instance = new MailListPresenter(listMailUseCaseProvider.get(), getMailByQuoteUseCaseProvider.get(), menuTreeUseCaseProvider.get(), searchMailUseCaseProvider.get(), mailContentUseCaseProvider.get(), mailFetcherProvider.get(), serviceActionUseCaseProvider.get());
        // Sets the fetcher after construction, through the injector shared by the MVP base.
        MvpPresenterInjector.injectFetcher(instance, fetcherProvider.get());
        // Uses MailListPresenterMembersInjector's static helper to write the backgroundMailWorker
        // field directly.
        MailListPresenterMembersInjector.injectBackgroundMailWorker(instance, backgroundMailWorkerProvider.get());
        return instance;
    }
}
