/*
 * Static factory methods build the mail screens' presenters and use cases. Each call creates new
 * objects. Every use case takes its server client from the application's DataAccessController at
 * the moment it is built. The job scheduler is the only object cached, and it lives in the
 * application's global objects. The list presenters receive providers (lambdas and method
 * references) through their generated factories. The detail presenter is built with its
 * constructor, and its two remaining fields are then set by a members injector.
 */
package jp.selrerex.android.renew.mail.di;

import dagger.internal.DoubleCheck;

import io.reactivex.disposables.CompositeDisposable;

import jp.selrerex.android.data.DataAccessController;
import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.android.renew.core.data.fetch.Fetcher;
import jp.selrerex.android.renew.mail.data.remote.AttachmentRepository;
import jp.selrerex.android.renew.mail.data.remote.MailFolderRepository;
import jp.selrerex.android.renew.mail.domain.remote.AttachFileApi;
import jp.selrerex.android.renew.mail.domain.remote.MailContentApi;
import jp.selrerex.android.renew.mail.domain.usecase.RespondMeetingUseCase;
import jp.selrerex.android.renew.mail.job.MailJobScheduler;
import jp.selrerex.android.renew.mail.job.impl.MailJobSchedulerImpl;
import jp.selrerex.android.renew.mail.job.impl.MailJobSchedulerImplMembersInjector;
import jp.selrerex.android.renew.mail.presentation.ui.list.di.MailListPresenter;
import jp.selrerex.android.renew.mail.presentation.ui.list.di.MailListPresenterFactory;
import jp.selrerex.android.renew.mail.presentation.ui.list.di.SearchMailListPresenter;
import jp.selrerex.android.renew.mail.presentation.ui.list.di.SearchMailListPresenterFactory;
import jp.selrerex.android.renew.mail.presentation.ui.mail_detail.di.MailDetailRenewPresenter;
import jp.selrerex.android.renew.mail.presentation.ui.mail_detail.di.MailDetailRenewPresenterMembersInjector;
import jp.selrerex.android.renew.mail.remote.MailApi;
import jp.selrerex.android.renew.mail.request.RequestRunner;
import jp.selrerex.android.renew.mail.usecase.AttachViewUseCase;
import jp.selrerex.android.renew.mail.usecase.DeleteMailUseCase;
import jp.selrerex.android.renew.mail.usecase.FileUploadUseCase;
import jp.selrerex.android.renew.mail.usecase.FolderListUseCase;
import jp.selrerex.android.renew.mail.usecase.GetMailByQuoteUseCase;
import jp.selrerex.android.renew.mail.usecase.MailContentUseCase;
import jp.selrerex.android.renew.mail.usecase.MailListUseCase;
import jp.selrerex.android.renew.mail.usecase.MailSearchUseCase;
import jp.selrerex.android.renew.mail.usecase.MoveMailUseCase;
import jp.selrerex.android.renew.mail.usecase.ReadStatusUseCase;
import jp.selrerex.android.renew.mail.usecase.ServiceActionUseCase;

/**
 * Builds the mail screens' presenters and what they use, in place of a Dagger component. The
 * server clients come from the application's DataAccessController; the job scheduler is one for
 * the session, so that the jobs of every screen run in one queue and their failures reach the
 * screens that registered for them.
 */
public final class MailModule {

    /**
     * The scheduler's slot among the application's global objects, named by the full class name of
     * the interface.
     */
    private static final String KEY_SCHEDULER = MailJobScheduler.class.getName();

    /**
     * Synchronized on the class, so two threads cannot both find the slot empty and create two
     * schedulers. The first call creates and stores the scheduler, and every later call returns
     * the stored one.
     */
    public static synchronized MailJobScheduler provideMailJobScheduler() {
        SelrerexRenewApplicationCore application = SelrerexRenewApplicationCore.getInstance();
        MailJobScheduler scheduler = (MailJobScheduler) application.getGlobalObject(KEY_SCHEDULER);
        if (scheduler == null) {
            MailJobSchedulerImpl impl = new MailJobSchedulerImpl();
            // DoubleCheck.lazy builds each use case on the first get() and returns that same
            // instance afterwards. The MailApi client is therefore looked up when a job first
            // needs it, not now.
            MailJobSchedulerImplMembersInjector.injectMembers(impl,
                    DoubleCheck.lazy(() -> new ReadStatusUseCase(mailApi())),
                    DoubleCheck.lazy(() -> new DeleteMailUseCase(mailApi())),
                    DoubleCheck.lazy(() -> new MoveMailUseCase(mailApi())));
            scheduler = impl;
            // The scheduler is stored before it is returned, so that the next call finds it
            // instead of building another.
            application.setGlobalObject(KEY_SCHEDULER, scheduler);
        }
        return scheduler;
    }

    /**
     * Each call builds a new presenter. Each lambda creates a new use case whenever the factory
     * invokes it, while the provideMailJobScheduler reference hands every presenter the shared
     * scheduler.
     */
    public static MailListPresenter provideMailListPresenter() {
        return MailListPresenterFactory.create(() -> new MailListUseCase(mailApi()),
                () -> new GetMailByQuoteUseCase(mailApi()), MailModule::folderListUseCase,
                () -> new MailSearchUseCase(mailApi()), MailModule::mailContentUseCase, MailModule::requestRunner,
                () -> new ServiceActionUseCase(mailApi()), MailModule::fetcher, MailModule::provideMailJobScheduler)
                .get();
    }

    /**
     * Takes the same providers as the list presenter, so the search screen works with the same
     * kinds of use cases and the same scheduler.
     */
    public static SearchMailListPresenter provideSearchMailListPresenter() {
        return SearchMailListPresenterFactory.create(() -> new MailListUseCase(mailApi()),
                () -> new GetMailByQuoteUseCase(mailApi()), MailModule::folderListUseCase,
                () -> new MailSearchUseCase(mailApi()), MailModule::mailContentUseCase, MailModule::requestRunner,
                () -> new ServiceActionUseCase(mailApi()), MailModule::fetcher, MailModule::provideMailJobScheduler)
                .get();
    }

    /**
     * No screen opens the links of a mail, so the presenter gets no client for them.
     */
    public static MailDetailRenewPresenter provideMailDetailRenewPresenter() {
        // Arguments go in the constructor's order. The meeting answer is sent through the
        // MailContentApi client, the same client that mailContentUseCase uses.
        MailDetailRenewPresenter presenter = new MailDetailRenewPresenter(new MailListUseCase(mailApi()),
                mailContentUseCase(), new MailSearchUseCase(mailApi()), new DeleteMailUseCase(mailApi()),
                folderListUseCase(), new MoveMailUseCase(mailApi()), null,
                new RespondMeetingUseCase(controller().getInstance(MailContentApi.class)), requestRunner());
        // The fetcher and the shared scheduler are injected as fields, and the presenter is
        // returned only after they are set.
        new MailDetailRenewPresenterMembersInjector(MailModule::fetcher, MailModule::provideMailJobScheduler)
                .injectMembers(presenter);
        return presenter;
    }

    public static AttachViewUseCase provideAttachViewUseCase() {
        return new AttachViewUseCase(controller().getInstance(AttachFileApi.class));
    }

    public static FileUploadUseCase provideFileUploadUseCase() {
        return new FileUploadUseCase(new AttachmentRepository());
    }

    /**
     * Looked up from the application singleton on every call, never kept.
     */
    private static DataAccessController controller() {
        return SelrerexRenewApplicationCore.getInstance().getDataAccessController();
    }

    private static MailApi mailApi() {
        return controller().getInstance(MailApi.class);
    }

    private static FolderListUseCase folderListUseCase() {
        return new FolderListUseCase(new MailFolderRepository());
    }

    private static MailContentUseCase mailContentUseCase() {
        return new MailContentUseCase(controller().getInstance(MailContentApi.class));
    }

    /**
     * Each runner gets its own CompositeDisposable, so no disposable container is shared between
     * presenters.
     */
    private static RequestRunner requestRunner() {
        return new RequestRunner(new CompositeDisposable());
    }

    private static Fetcher fetcher() {
        return new Fetcher();
    }
}
