package jp.selrerex.android.renew.mail.job.impl;

import io.reactivex.Observable;

import jp.selrerex.common.data.NetResponse;

/**
 * A mail change that the scheduler runs in the background.
 */
interface Job {

    Observable<? extends NetResponse> run();

    /** The tag under which the job's failure is reported. */
    String getJobTag();

    String getId();
}
