/*
 * Copies a SearchCondition onto a standard mail-list request and sends it through MailApi's search
 * call, returning the Observable without subscribing.
 */
package jp.selrerex.android.renew.mail.usecase;

import io.reactivex.Observable;

import javax.inject.Inject;

import jp.selrerex.android.data.search.SearchCondition;
import jp.selrerex.android.renew.mail.remote.MailApi;
import jp.selrerex.android.renew.mail.util.MailSupportUtils;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.mail.DraftMail;
import jp.selrerex.common.data.mail.MailListRequest;

public class MailSearchUseCase {
    private MailApi repository;

    @Inject
    public MailSearchUseCase(MailApi repository) {
        this.repository = repository;
    }

    /**
     * メール検索処理
     * @param condition 検索条件
     * @param mailAccountId アカウントID
     * @param optionIndex オプションインデックス
     * @param folderType フォルダ種別
     * @param folderId フォルダID
     * @param sessionKey セッションキー
     * @param clientData クライアントデータ
     * @return 検索結果のメール一覧
     */
    public Observable<DraftMail> searchMails(
            SearchCondition condition, int mailAccountId, int optionIndex,
            FolderType folderType, String folderId, String sessionKey, String clientData
    ) {
        // Starts from the same helper-built request that the other mail use cases use, so account,
        // folder and session settings match a normal listing.
        MailListRequest mailListRequest = MailSupportUtils.getMailListRequest(mailAccountId, optionIndex, folderType,
                folderId, sessionKey);
        // Each search field is copied as given, including the sender and recipient addresses,
        // subject, body and date range; filtering is left to the server.
        mailListRequest.setFromAddr(condition.getSearchFromAddr());
        mailListRequest.setToAddr(condition.getSearchToAddr());
        mailListRequest.setSubject(condition.getSearchSubject());
        mailListRequest.setBody(condition.getSearchBody());
        mailListRequest.setFromDate(condition.getSearchFromDate());
        mailListRequest.setToDate(condition.getSearchToDate());
        return repository.searchMail(mailListRequest, clientData);
    }
}
