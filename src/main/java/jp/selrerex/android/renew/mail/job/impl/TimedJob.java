package jp.selrerex.android.renew.mail.job.impl;

import java.util.List;

import jp.selrerex.android.renew.mail.job.MailJobScheduler;
import jp.selrerex.common.data.mail.Mail;

/**
 * A job that a later job with the same ID makes void, by the time each was created.
 */
abstract class TimedJob extends AbstractJob {

    private final long mCreationTime = System.currentTimeMillis();

    TimedJob(List<? extends Mail> mails, MailJobScheduler.JobConfig jobConfig) {
        super(mails, jobConfig);
    }

    long getCreationTime() {
        return mCreationTime;
    }
}
