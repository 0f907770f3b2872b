/*
 * Declares the one call that returns a viewable attachment as an Observable, given the request and
 * the login session key. MailModule takes its implementation from the DataAccessController.
 */
package jp.selrerex.android.renew.mail.domain.remote;

import io.reactivex.Observable;

import jp.selrerex.common.data.mail.AttachViewRequest;
import jp.selrerex.common.data.mail.AttachViewResult;

/**
 * Attachments converted for viewing.
 */
public interface AttachFileApi {

    Observable<AttachViewResult> viewAttach(AttachViewRequest request, String sessionKey);
}
