/*
 * Builds mail-list requests for the first page and for loading more, and returns the MailApi
 * Observables without subscribing. Both methods apply paging settings through PagingSettings for
 * the account that optionIndex identifies. Load-more also reads the account's list-getting type to
 * choose asynchronous body loading, and it passes clientData on the request as its action.
 */
package jp.selrerex.android.renew.mail.usecase;

import io.reactivex.Observable;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.android.renew.mail.remote.MailApi;
import jp.selrerex.android.ui.setting.PagingSettings;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.mail.DraftMail;
import jp.selrerex.common.data.mail.MailListRequest;
import jp.selrerex.common.data.mail.MailLoadMoreRequest;

public class MailListUseCase {
    private final MailApi repository;

    @Inject
    public MailListUseCase(MailApi repository) {
        this.repository = repository;
    }

    /**
     * メール一覧取得処理
     * @param clientData クライアントデータ
     * @param folderId フォルダID
     * @param optionIndex アカウントのインデックス
     * @param timeZone タイムゾーン
     * @param count 取得件数
     * @param folderType フォルダ種別
     * @param sessionKey セッションキー
     * @param offset オフセット
     * @return メール一覧
     */
    public Observable<DraftMail> getMailList(String clientData, String folderId, int optionIndex, String timeZone, int count,
                                         FolderType folderType, String sessionKey, int offset) {
        MailListRequest mailListRequest = new MailListRequest(folderId, optionIndex, folderType, sessionKey, offset);
        // The caller's time zone is set as given, with no MailUtils check.
        mailListRequest.setmTimeZone(timeZone);
        mailListRequest.setCount(count);
        // This runs after the explicit count is set, so whatever setStepByOption writes to the
        // request follows the caller's values.
        PagingSettings.setStepByOption(SelrerexRenewApplicationCore.getInstance(), mailListRequest, optionIndex);

        return repository.getMailList(clientData, mailListRequest);
    }

    /**
     * 追加メール一覧取得処理
     * @param clientData クライアントデータ
     * @param folderId フォルダID
     * @param optionIndex アカウントのインデックス
     * @param folderType フォルダ種別
     * @param sessionKey セッションキー
     * @param timeZone タイムゾーン
     * @param messageId 現在表示しているメール一覧リスト内の最後のメール
     * @param direction 取得方向
     * @return 最後のメールアイテムから10件分のメール一覧アイテム
     */
    public Observable<DraftMail> getMailBaseMessageId(String clientData, String folderId, int optionIndex,
                                             FolderType folderType, String sessionKey, String timeZone,
                                             String messageId, String direction) {
        SelrerexRenewApplicationCore application = SelrerexRenewApplicationCore.getInstance();
        MailLoadMoreRequest loadMoreRequest = new MailLoadMoreRequest(folderId, optionIndex, folderType, sessionKey);
        // The same index serves as the account ID for every settings lookup below.
        int accountId = optionIndex;
        String type = PagingSettings.getType(application, accountId, "mailListGettingType");
        // The stored list-getting type decides whether bodies load asynchronously; the step-by
        // check below uses the same type.
        loadMoreRequest.setAsyncBody(PagingSettings.isAsyncBodyWithTypeName(type));
        if (PagingSettings.isStepbyWithTypeName(type)) {
            loadMoreRequest.setCount(PagingSettings.getPaging(application, accountId, "mailListAsyncGetSize"));
        }
        PagingSettings.setStepByOption(application, loadMoreRequest, optionIndex);
        loadMoreRequest.setmTimeZone(timeZone);
        loadMoreRequest.setMessageId(messageId);
        // Set after the step-by size and the paging options, so the request carries a count of 10
        // on every path.
        loadMoreRequest.setCount(10);
        loadMoreRequest.setDirection(direction);
        // clientData travels inside the request as its action, unlike getMailList, where it is a
        // separate argument.
        loadMoreRequest.setAction(clientData);
        return repository.doLoadMore(loadMoreRequest);
    }
}
