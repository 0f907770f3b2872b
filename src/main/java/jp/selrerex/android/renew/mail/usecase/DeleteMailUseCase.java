/*
 * Builds one delete request for a list of mails and returns the API's Observable without
 * subscribing.
 */
package jp.selrerex.android.renew.mail.usecase;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.android.renew.mail.remote.MailApi;
import jp.selrerex.android.renew.mail.util.MailSupportUtils;
import jp.selrerex.android.ui.setting.PagingSettings;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.mail.DraftMail;
import jp.selrerex.common.data.mail.Mail;
import jp.selrerex.common.data.mail.MailListRequest;
import jp.selrerex.common.util.DateUtils;
import jp.selrerex.common.util.MailUtils;

public class DeleteMailUseCase {

    private MailApi repository;

    @Inject
    public DeleteMailUseCase(MailApi repository) {
        this.repository = repository;
    }

    public Observable<DraftMail> deleteMails(List<? extends Mail> deleteMailList, String clientData, FolderType type,
                                     int optionIndex, String folderId, int stepbyCount,
                                     String sessionKey, boolean needMailList) {
        // Draft deletion names the mails by their sequence numbers. Other folders send a list
        // request that carries every message ID.
        boolean isDraftFolderType = type == FolderType.DRAFT;
        MailListRequest deleteRequest;
        if (!isDraftFolderType) {
            final SelrerexRenewApplicationCore application = SelrerexRenewApplicationCore.getInstance();
            // The base request comes from the shared helper, and each mail's ID and read-receipt
            // flag are added to it.
            deleteRequest = MailSupportUtils.getMailListRequest(optionIndex, stepbyCount, type, folderId, sessionKey);
            for (Mail mail : deleteMailList) {
                deleteRequest.addMessageId(mail.getMessageId());
                MailSupportUtils.setReadReceiptRequested(application, deleteRequest, mail);
            }
            // Paging options are applied only on the non-draft path.
            PagingSettings.setStepByOption(SelrerexRenewApplicationCore.getInstance(), deleteRequest, stepbyCount);
        } else {
            // An empty list throws IndexOutOfBoundsException here.
            Mail mail = deleteMailList.get(0);
            // The first sequence number goes in through the constructor, and subList(1, size) adds
            // the rest, so each mail appears once; for a single mail the sublist is empty.
            deleteRequest = new MailListRequest(sessionKey, mail.getSeqNo());
            for (Mail draft : deleteMailList.subList(1, deleteMailList.size())) {
                deleteRequest.addSeqNo(draft.getSeqNo());
            }
            // The time zone is set only for drafts, and only when MailUtils allows it.
            if (MailUtils.checkMailTimeZone()) {
                deleteRequest.setmTimeZone(DateUtils.getDefaultTimeZone());
            }
        }
        // Applies to both paths, so the flag reaches the server whichever request type was built.
        deleteRequest.setNeedMailList(needMailList);
        return repository.deleteMails(deleteRequest, clientData);
    }
}
