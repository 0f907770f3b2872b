/*
 * Runs mail jobs one at a time in a single queue on the io scheduler. Each schedule method wraps a
 * use-case call in a Job and passes it to scheduleJob, which pushes it into a PublishSubject whose
 * concatMap waits for each job to finish before starting the next. A failed job becomes a (job,
 * error) pair that is logged and republished on errorPublisher, where registerErrorHandler
 * subscribers filter it by job tag and receive it on the main thread. Single-mail read-status jobs
 * record their creation time per id, so a newer request for the same mail makes older queued ones
 * skip their call.
 */
package jp.selrerex.android.renew.mail.job.impl;

import android.util.Log;

import androidx.core.util.Pair;

import dagger.Lazy;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import jp.selrerex.android.renew.mail.job.MailJobScheduler;
import jp.selrerex.android.renew.mail.usecase.DeleteMailUseCase;
import jp.selrerex.android.renew.mail.usecase.MoveMailUseCase;
import jp.selrerex.android.renew.mail.usecase.ReadStatusUseCase;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.NetResponse;
import jp.selrerex.common.data.mail.Mail;

public class MailJobSchedulerImpl implements MailJobScheduler {

    private static final String TAG = "a";

    /**
     * Use cases are resolved through Lazy.get only when a job's runner is built, not when the
     * scheduler is constructed.
     */
    @Inject
    Lazy<ReadStatusUseCase> bulkUpdateReadStatusUseCaseLazy;

    @Inject
    Lazy<DeleteMailUseCase> deleteMailUseCaseLazy;

    @Inject
    Lazy<MoveMailUseCase> moveMailsUseCaseLazy;

    /**
     * Both subjects are replaced whenever createPublisher runs, so error handlers registered
     * before a rebuild stay attached to the old errorPublisher.
     */
    private PublishSubject<Job> publisher;
    private PublishSubject<Pair<String, Throwable>> errorPublisher;

    private CompositeDisposable compositeDisposable;

    /**
     * Maps a single-mail job id to the creation time of the newest job scheduled for that id;
     * written in the synchronized schedule method and read under the same lock from io threads.
     */
    private HashMap<String, Long> expirableJobs = new HashMap<>();

    @Inject
    public MailJobSchedulerImpl() {
        // Builds the pipeline with no initial job.
        createPublisher(null);
    }

    /**
     * Replaces the disposable container and both subjects; the job argument is used only in the
     * subscribe log and as the first item pushed once the subscription exists.
     */
    private void createPublisher(Job job) {
        compositeDisposable = new CompositeDisposable();
        publisher = PublishSubject.create();
        errorPublisher = PublishSubject.create();

        final Observer<Pair<Job, Throwable>> observer =
                new Observer<Pair<Job, Throwable>>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Keeping the upstream disposable here lets scheduleJob tell, through isDisposed,
                // whether the pipeline has died.
                compositeDisposable.add(d);
                Log.d(TAG, "Flow start with job [" + job + "]");
            }

            @Override
            public void onNext(Pair<Job, Throwable> jobThrowableSafePair) {

                // A null second element marks success, as produced by the map step below.
                if (jobThrowableSafePair.second == null) {
                    Log.d(TAG, String.format("Job %1$s completed successful", jobThrowableSafePair.first));
                } else {
                    Log.e(TAG, String.format("Job %1$s completed failed %2$s", jobThrowableSafePair.first,
                            jobThrowableSafePair.second.getMessage()));
                    // Resets the throwable's recorded stack trace to this point before it is
                    // passed to handlers.
                    jobThrowableSafePair.second.fillInStackTrace();
                    // Routed by the job's tag, so only handlers registered with that tag receive
                    // this error.
                    errorPublisher.onNext(new Pair<>(jobThrowableSafePair.first.getJobTag(),
                            jobThrowableSafePair.second));
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.e(TAG, "Flow error -> " + e.getMessage());
                // Reached only if the pipeline itself fails, because each job's errors are caught
                // by onErrorReturn; disposing here makes the next scheduleJob rebuild the
                // pipeline.
                compositeDisposable.dispose();
            }

            @Override
            public void onComplete() {
                Log.d(TAG, "Flow completed");
            }
        };

        // Jobs run one after another; a failed job is reported and does not stop the queue.
        publisher.subscribeOn(Schedulers.io())
                .doOnNext( job1 -> Log.d(TAG, "Job schedule -> " + job1.toString()))
                .concatMap( job1 -> job1.run()
                        .subscribeOn(Schedulers.io())
                        .map(netResponse -> new Pair<Job, Throwable>(job1, null))
                        .onErrorReturn(throwable -> {
                            // Turning the error into a pair keeps concatMap running the following
                            // jobs. A job that completes empty, such as a skipped single
                            // read-status job, emits no pair and so logs neither success nor
                            // failure.
                            Log.e(TAG, "Job error -> " + throwable.getMessage());
                            throwable.printStackTrace();
                            return new Pair<>(job1, throwable);
                        }))
                .subscribe(observer);

        // Pushed only after subscribe, because a PublishSubject does not replay items sent before
        // a subscriber exists, so the job would otherwise be lost.
        if (job != null)
            publisher.onNext(job);
    }

    @Override
    public Disposable registerErrorHandler(String jobTag, JobFailureListener failureListener) {
        // Subscribes to whichever errorPublisher exists at call time, keeps only pairs whose tag
        // equals jobTag, and hands the listener just the throwable on the main thread.
        return errorPublisher.subscribeOn(Schedulers.io())
                .filter(jobThrowableSafePair -> jobTag.equals(jobThrowableSafePair.first))
                .map(jobThrowableSafePair -> jobThrowableSafePair.second)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(failureListener::onJobFailed);
    }

    @Override
    public void scheduleDeleteMail(List<? extends Mail> mails, JobConfig config, FolderType folderType,
                                   int pageNo, boolean isNormalDeletion) {
        // The isNormalDeletion flag reaches the job as its isNeedMailList field and is passed to
        // the use case as the final argument.
        scheduleJob(new DeleteMailJob(mails, config, folderType, pageNo, isNormalDeletion));
    }

    protected void scheduleJob(Job job) {
        Log.d(TAG, "Job queue up  -> " + job.toString());
        // A disposed container means a stream error ended the pipeline, so a new one is built and
        // seeded with this job; otherwise the job joins the live queue behind any pending ones.
        if (compositeDisposable == null || compositeDisposable.isDisposed()) {
            createPublisher(job);
        } else {
            publisher.onNext(job);
        }
    }

    @Override
    public void scheduleMoveMail(List<? extends Mail> mails, JobConfig config, String source, String destination) {
        scheduleJob(new MoveMailJob(mails, config, source, destination));
    }

    @Override
    public void scheduleUpdateMailReadStatus(List<? extends Mail> mails, JobConfig config,
                                             FolderType folderType, int pageNo, boolean isReadState) {
        scheduleJob(new BulkReadStatusJob(mails, config, folderType, pageNo, isReadState));
    }

    /**
     * Synchronized on the same monitor that createRunner locks before reading expirableJobs,
     * because the read happens on an io thread.
     */
    @Override
    public synchronized void scheduleUpdateMailReadStatus(Mail mail,
                                                          JobConfig config,
                                                          FolderType folderType,
                                                          int pageNo) {
        // If the mail is marked read at time 100 and again at 150, the map holds 150 for that id.
        // When the first job runs, 150 > 100, so it skips its call; the second still runs because
        // 150 is not greater than 150.
        final SingleReadStatusJob job = new SingleReadStatusJob(mail, config, folderType, pageNo);
        // Remember the newest job per mail so that older queued jobs for it can be skipped.
        expirableJobs.put(job.getId(), job.getCreationTime());
        scheduleJob(job);
    }

    private class BulkReadStatusJob extends AbstractJob {

        final FolderType folderType;
        final int pageNo;
        final boolean newReadState;

        BulkReadStatusJob(List<? extends Mail> mails, JobConfig config, FolderType folderType,
                          int pageNo, boolean newReadState) {
            super(mails, config);
            this.folderType = folderType;
            this.pageNo = pageNo;
            this.newReadState = newReadState;
        }

        @Override
        public Observable<? extends NetResponse> createRunner() {
            return bulkUpdateReadStatusUseCaseLazy.get().setReadStatus(
                    target, configuration.getActionUrl(), folderType, pageNo, configuration.getFolderId(),
                    configuration.getProviderNo(), configuration.getSessionId(), newReadState);
        }
    }

    /**
     * Sends one mail's read state and expires itself when a newer job for the same id was
     * scheduled first.
     */
    private class SingleReadStatusJob extends TimedJob {
        final FolderType folderType;
        final int pageNo;
        final String messageId;
        final boolean readState;

        SingleReadStatusJob(Mail target, JobConfig config, FolderType folderType, int pageNo) {
            // No mail list is kept; the message id and the read state are copied from the mail
            // when the job is built, so later changes to the mail object do not affect the
            // request.
            super(null, config);
            this.folderType = folderType;
            this.pageNo = pageNo;
            this.messageId = target.getMessageId();
            this.readState = target.isRead();
        }

        @Override
        public Observable<? extends NetResponse> createRunner() {

            // A newer job for the same mail was scheduled after this one.
            final Long newest;
            synchronized (MailJobSchedulerImpl.this) {
                newest = expirableJobs.get(getId());
            }
            // Only a strictly newer timestamp cancels the job, so the most recent job for an id
            // always sends its request.
            if (newest > getCreationTime()) {
                // Logs the skipped job's creation time as hours, minutes, seconds and
                // milliseconds.
                Log.d(TAG, "Job canceled " + getId() + " -> " + new SimpleDateFormat("hh:mm:ss_SSS",
                        Locale.getDefault()).format(new Date(getCreationTime())));
                // An empty Observable passes through run without reaching the status check, so no
                // request is sent and nothing is reported.
                return Observable.empty();
            }

            return bulkUpdateReadStatusUseCaseLazy.get()
                    .setReadStatus(messageId,
                            configuration.getActionUrl(),
                            folderType, pageNo,
                            configuration.getFolderId(),
                            configuration.getProviderNo(),
                            configuration.getSessionId(),
                            readState);
        }

        @Override
        public String getId() {
            // Adding the message id keeps expiry per mail, for example "act_3_f1_m9", so jobs for
            // different mails in one folder never cancel each other.
            return configuration.toString() + "_" + messageId;
        }
    }

    private class DeleteMailJob extends AbstractJob {

        final FolderType folderType;
        final int pageNo;
        /**
         * Forwarded to deleteMails as its final argument.
         */
        final boolean isNeedMailList;

        DeleteMailJob(List<? extends Mail> mails, JobConfig config, FolderType folderType, int pageNo, boolean isNeedMailList) {
            super(mails, config);
            this.folderType = folderType;
            this.pageNo = pageNo;
            this.isNeedMailList = isNeedMailList;
        }

        @Override
        public Observable<? extends NetResponse> createRunner() {
            return deleteMailUseCaseLazy.get().deleteMails(
                    target, configuration.getActionUrl(), folderType,
                    pageNo, configuration.getFolderId(),
                    configuration.getProviderNo(), configuration.getSessionId(),
                    isNeedMailList);
        }
    }

    private class MoveMailJob extends AbstractJob {
        /**
         * The source and destination come from the schedule arguments; the config's folder id is
         * not sent here but still forms part of getId.
         */
        final String srcFolderId;
        final String dstFolderId;

        MoveMailJob(List<? extends Mail> target, JobConfig config, String srcFolderId, String dstFolderId) {
            super(target, config);
            this.srcFolderId = srcFolderId;
            this.dstFolderId = dstFolderId;
        }

        @Override
        public Observable<? extends NetResponse> createRunner() {
            return moveMailsUseCaseLazy.get() .moveMails(
                            target,
                            configuration.getActionUrl(),
                            srcFolderId, dstFolderId,
                            configuration.getProviderNo(),
                            configuration.getSessionId());
        }
    }
}
