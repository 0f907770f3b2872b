package jp.selrerex.android.renew.mail.domain.remote;

import io.reactivex.Observable;

import jp.selrerex.common.data.NetRequest;
import jp.selrerex.common.data.NetResponse;
import jp.selrerex.common.data.mail.MailListRequest;

/**
 * The content of one mail, and the answer to the meeting it invites to. Each call takes the action
 * file of the mail's service.
 */
public interface MailContentApi {

    /** The mail the request names, with its body, as the only mail of a DraftMail. */
    Observable<NetResponse> getMailBody(MailListRequest request, String url);

    /** The full content of the mail the request names, as a MailContentResponse. */
    Observable<NetResponse> getMailContent(MailListRequest request, String url);

    /** Answers the invitation; the request holds the answer's parameters. */
    Observable<NetResponse> respondMeeting(NetRequest request, String url);
}
