/*
 * Packs the session ID, action ID, folder ID and message ID into a ServiceActionRequest and
 * returns the injected MailApi's Observable of the result unchanged, with no scheduling or error
 * handling of its own.
 */
package jp.selrerex.android.renew.mail.usecase;

import io.reactivex.Observable;

import javax.inject.Inject;

import jp.selrerex.android.renew.mail.remote.MailApi;
import jp.selrerex.common.data.action.ServiceActionRequest;
import jp.selrerex.common.data.action.ServiceActionResult;

/**
 * Runs a service action on a mail.
 */
public class ServiceActionUseCase {

    private final MailApi repository;

    @Inject
    public ServiceActionUseCase(MailApi repository) {
        this.repository = repository;
    }

    public Observable<ServiceActionResult> getServiceAction(String sessionId, int actionId, String folderId,
                                                            String messageId) {
        return repository.getServiceActionMail(new ServiceActionRequest(sessionId, actionId, folderId, messageId));
    }
}
