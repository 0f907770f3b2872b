/*
 * Turns the fields of a meeting answer into the named parameters of a NetRequest. It then sends
 * the request through MailContentApi.respondMeeting. The target URL is the menu-tree action held
 * by MenuTreeSettings, which MailListActivity sets from the service it opens.
 */
package jp.selrerex.android.renew.mail.domain.usecase;

import android.text.TextUtils;

import io.reactivex.Observable;

import java.util.ArrayList;

import javax.inject.Inject;

import jp.selrerex.android.renew.mail.domain.remote.MailContentApi;
import jp.selrerex.android.renew.mail.util.MenuTreeSettings;
import jp.selrerex.common.data.NetRequest;
import jp.selrerex.common.data.NetResponse;

/**
 * Answers a meeting invitation, on the action file of the mail service the screens show.
 */
public class RespondMeetingUseCase {

    /**
     * The client that performs the request; MailModule passes the one from the
     * DataAccessController.
     */
    private final MailContentApi repository;

    @Inject
    public RespondMeetingUseCase(MailContentApi repository) {
        this.repository = repository;
    }

    /**
     * @param responseType the answer, a MeetingResponseType's type
     * @param addAttendees people to invite besides, sent as one comma-separated parameter
     */
    public Observable<NetResponse> respondMeetingMail(String apiKey, int responseType, String occDate,
                                                      String messageId, ArrayList<String> addAttendees,
                                                      String responseText, String endDate, String folderId,
                                                      int setTime, String messageDisplayKey) {
        NetRequest request = new NetRequest(apiKey);
        // Integers go as decimal strings, so responseType 2 becomes "2".
        request.setParamter("responseType", String.valueOf(responseType));
        request.setParamter("occDate", occDate);
        request.setParamter("messageID", messageId);
        // A null list sends a null parameter; the list ["a", "b"] becomes "a,b".
        request.setParamter("attendees", addAttendees == null ? null : TextUtils.join(",", addAttendees));
        request.setParamter("responseText", responseText);
        request.setParamter("endDate", endDate);
        request.setParamter("folderID", folderId);
        request.setParamter("setTime", String.valueOf(setTime));
        request.setParamter("messageDisplayKey", messageDisplayKey);
        // The URL is read when the answer is sent, not when the use case is built, so it follows
        // the menu tree set last.
        return repository.respondMeeting(request, MenuTreeSettings.getInstance().getMenuTreeAction());
    }
}
