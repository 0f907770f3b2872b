/*
 * Base for mail jobs: a subclass supplies the network call through createRunner, and run wraps it
 * so that only a code-200 response passes through. Every other status code becomes an error whose
 * type depends on the code. The mail list and config are stored for subclasses to build their
 * requests from, and the job's tag and id both come from the config.
 */
package jp.selrerex.android.renew.mail.job.impl;

import io.reactivex.Observable;

import java.util.List;

import jp.selrerex.android.data.exception.AccessApiException;
import jp.selrerex.android.data.exception.ApiException;
import jp.selrerex.android.data.exception.RejectedApiException;
import jp.selrerex.android.data.exception.SessionApiException;
import jp.selrerex.android.renew.mail.job.MailJobScheduler;
import jp.selrerex.common.data.NetResponse;
import jp.selrerex.common.data.mail.Mail;

public abstract class AbstractJob implements Job {

    protected final List<? extends Mail> target;
    protected final MailJobScheduler.JobConfig configuration;

    AbstractJob(List<? extends Mail> mails, MailJobScheduler.JobConfig jobConfig) {
        target = mails;
        this.configuration = jobConfig;
    }

    /**
     * Final so every job gets the same status-code handling; subclasses change only createRunner.
     */
    @Override
    public final Observable<? extends NetResponse> run() {
        return createRunner()
                .flatMap(netResponse -> {
                    // Any response code other than 200 becomes an error of the matching type.
                    int statusCode = netResponse.getCode();
                    if (statusCode == NetResponse.CODE_OK) {
                        return Observable.just(netResponse);
                    } else if (statusCode == 202
                            || statusCode == 203) {
                        // Codes 202 and 203 map to a session error, so a caller can treat them
                        // apart from other API failures.
                        return Observable.error(new SessionApiException(statusCode, netResponse.getText()));
                    } else if (statusCode == 280
                            || statusCode == 621
                            || statusCode == 209) {
                        return Observable.error(new AccessApiException(statusCode, netResponse.getText()));
                    } else if (statusCode == 219) {
                        return Observable.error(new RejectedApiException(statusCode, netResponse.getText()));
                    }

                    // Any code not matched above, for example 500, becomes a plain ApiException
                    // carrying the code and response text.
                    return Observable.error(new ApiException(statusCode, netResponse.getText()));
                });
    }

    /**
     * Called once per run; a subclass that returns an empty Observable makes run complete without
     * emitting or failing.
     */
    public abstract Observable<? extends NetResponse> createRunner();

    @Override
    public String getJobTag() {
        return configuration.getJobTag();
    }

    @Override
    public String getId() {
        // Jobs with the same action URL, provider and folder share this id unless a subclass
        // appends more to it.
        return configuration.toString();
    }

    @Override
    public String toString() {
        // Identity-based label used only in logs, such as "DeleteMailJob@1b2c3d".
        return getClass().getSimpleName() + "@" + Integer.toHexString(hashCode());
    }
}
