/*
 * Builds a MailListRequest that names one mail by its message ID in a folder and passes it, with
 * the action URL, to the injected MailContentApi. Both public methods use the same private
 * builder, and only the full-content call adds a "mailType" parameter. The Observable comes
 * straight from the API, with no thread scheduling or mapping added here.
 */
package jp.selrerex.android.renew.mail.usecase;

import io.reactivex.Observable;

import javax.inject.Inject;

import jp.selrerex.android.renew.mail.domain.remote.MailContentApi;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.NetResponse;
import jp.selrerex.common.data.mail.MailListRequest;

/**
 * The body or the full content of one mail.
 */
public class MailContentUseCase {

    /**
     * The only state the class keeps: every call goes through this API.
     */
    private final MailContentApi repository;

    @Inject
    public MailContentUseCase(MailContentApi repository) {
        this.repository = repository;
    }

    /** The mail with its body, as the only mail of a DraftMail. */
    public Observable<NetResponse> getMailBodyAsync(int providerNo, String sessionId, String folderId,
                                                    FolderType folderType, String messageId, String actionUrl) {
        return repository.getMailBody(request(providerNo, sessionId, folderId, folderType, messageId), actionUrl);
    }

    /** The mail's full content, as a MailContentResponse. */
    public Observable<NetResponse> getMailContent(int providerNo, String sessionId, String folderId,
                                                  FolderType folderType, String mailType, String messageId,
                                                  String actionUrl) {
        MailListRequest request = request(providerNo, sessionId, folderId, folderType, messageId);
        // Only the full-content call sends the mail type; getMailBodyAsync sends the same request
        // without this parameter.
        request.setParamter("mailType", mailType);
        return repository.getMailContent(request, actionUrl);
    }

    private static MailListRequest request(int providerNo, String sessionId, String folderId, FolderType folderType,
                                           String messageId) {
        // Page 0 because the request names a single mail by ID, not a page of the folder. Mind the
        // argument order: the session ID comes before the provider number here, the reverse of
        // this method's parameters.
        MailListRequest request = new MailListRequest(sessionId, providerNo, folderType, folderId, 0);
        request.addMessageId(messageId);
        return request;
    }
}
