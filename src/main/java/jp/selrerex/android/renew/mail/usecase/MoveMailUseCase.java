/*
 * Builds one move request that lists every given mail for the destination folder and returns
 * MailApi's Observable without subscribing.
 */
package jp.selrerex.android.renew.mail.usecase;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.android.renew.mail.remote.MailApi;
import jp.selrerex.android.renew.mail.util.MailSupportUtils;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.mail.Mail;
import jp.selrerex.common.data.mail.MoveMailRequest;
import jp.selrerex.common.data.mail.MoveMailResult;
import jp.selrerex.common.util.DateUtils;
import jp.selrerex.common.util.MailUtils;

public class MoveMailUseCase {

    private MailApi repository;

    @Inject
    public MoveMailUseCase(MailApi repository) {
        this.repository = repository;
    }

    /**
     * 複数メール移動処理
     * @param mailList 移動するメール一覧リスト
     * @param clientData クライアントデータ文字列
     * @param folderId 移動するメール一覧が含まれているフォルダID
     * @param destinationFolderId 移動先のフォルダID
     * @param accountId アカウントID
     * @param orderType オーダータイプ
     */
    public Observable<MoveMailResult> moveMails(
            List<? extends Mail> mailList, String clientData, String folderId,
            String destinationFolderId, int accountId, String orderType
    ) {
        SelrerexRenewApplicationCore application = SelrerexRenewApplicationCore.getInstance();
        // The folder type is fixed to MAIL whatever folder the mails come from.
        MoveMailRequest mailRequest = new MoveMailRequest(orderType, accountId, FolderType.MAIL, folderId, -1);
        // The default time zone is attached only when MailUtils allows it.
        if (MailUtils.checkMailTimeZone()) {
            mailRequest.setmTimeZone(DateUtils.getDefaultTimeZone());
        }
        mailRequest.setDestinationFolderID(destinationFolderId);
        // Adds each mail's message ID along with its read-receipt setting; an empty list produces
        // a request naming no messages.
        for (Mail mail : mailList) {
            mailRequest.addMessageId(mail.getMessageId());
            MailSupportUtils.setReadReceiptRequested(application, mailRequest, mail);
        }
        return repository.moveMails(mailRequest, clientData);
    }
}
