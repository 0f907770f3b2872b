package jp.selrerex.android.renew.mail.usecase;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.renew.mail.remote.MailApi;
import jp.selrerex.android.renew.mail.util.MailSupportUtils;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.NetResponse;
import jp.selrerex.common.data.mail.Mail;
import jp.selrerex.common.data.mail.MailListRequest;

public class ReadStatusUseCase {

    private MailApi repository;

    @Inject
    public ReadStatusUseCase(MailApi repository) {
        this.repository = repository;
    }

    /**
     * 既読/未読変更処理（単体）
     * @param messageId 目的のメールID
     * @param requestTag クライアントリクエストタグ
     * @param folderType フォルダ種別
     * @param accountId アカウントID
     * @param folderId 変更するメールが含まれているフォルダID
     * @param orderType オーダータイプ
     * @param sessionKey セッションキー
     * @param readFlag 既読/未読状態
     */
    public Observable<NetResponse> setReadStatus(String messageId, String requestTag, FolderType folderType,
                                       int accountId, String folderId, int orderType, String sessionKey, boolean readFlag) {
        // This single-message form builds the same request type as the list form below, with one
        // message ID.
        MailListRequest readRequest = MailSupportUtils.getMailListRequest(accountId, orderType, folderType, folderId, sessionKey);
        readRequest.addMessageId(messageId);
        // The field is set directly, and the one flag applies to every message ID in the request.
        readRequest.mReadFlag = readFlag;
        return repository.setMailReadStatus(readRequest, requestTag);
    }

    /**
     * 既読/未読変更処理（複数）
     * @param mailList 既読/未読変更リスト
     * @param clientData クライアント情報（任意）
     * @param folderType フォルダタイプ
     * @param accountId アカウントID
     * @param folderId 既読/未読変更リストが含まれているフォルダID
     * @param orderType オーダータイプ
     * @param readFlag 既読/未読状態
     */
    public Observable<NetResponse> setReadStatus(
            List<? extends Mail> mailList, String clientData, FolderType folderType, int accountId,
            String folderId, int orderType, String sessionKey, boolean readFlag
    ) {
        MailListRequest readRequest = MailSupportUtils.getMailListRequest(accountId, orderType, folderType, folderId, sessionKey);
        // An empty list sends a request with no message IDs.
        for (Mail mail : mailList) {
            readRequest.addMessageId(mail.getMessageId());
        }
        readRequest.mReadFlag = readFlag;
        return repository.setMailReadStatus(readRequest, clientData);
    }
}
