package jp.selrerex.android.renew.mail.usecase;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.data.helper.AccountRadioUtil;
import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.android.renew.mail.remote.FolderApi;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.common.data.filemanager.FolderTreeRequest;
import jp.selrerex.common.data.mail.MailFolderList;
import jp.selrerex.common.data.mail.MailRequest;
import jp.selrerex.common.data.preference.ServiceAccount;

public class FolderListUseCase {

    private final FolderApi mRepository;

    @Inject
    public FolderListUseCase(FolderApi repository) {
        mRepository = repository;
    }

    /**
     * ファイル用フォルダ一覧取得処理
     * @param serviceAccountID アカウントID
     * @param sessionKey セッションキー
     * @param searchRoot フォルダの階層ID
     * @param nestLevel 親ディレクトリからの階層数
     * @param folderType フォルダ種別
     * @param requestId リクエストID
     * @return ファイル用のフォルダ一覧
     */
    public Observable<MailFolderList> getFileFolderList(int serviceAccountID, String sessionKey, String searchRoot,
                                                int nestLevel, int folderType, String requestId) {
        // The request is built the same way as in getFolderTree; only the API call and the tag
        // passed with it differ.
        FolderTreeRequest request = new FolderTreeRequest(sessionKey, serviceAccountID, searchRoot, nestLevel);
        return mRepository.getFileFolderList(request, requestId);
    }

    /**
     * メール用フォルダ一覧取得処理
     * @param serialKey アカウントのシリアルキー
     * @param sessionKey セッションキー
     * @param searchRoot フォルダの階層ID
     * @param nestLevel 親ディレクトリからの階層数
     * @param requestId リクエストID
     * @return メール用のフォルダ一覧
     */
    public Observable<MailFolderList> getFolderList(int serialKey, String sessionKey, String searchRoot, int nestLevel, String requestId) {
        // serialKey fills the account slot of the request.
        MailRequest mailRequest = new MailRequest(sessionKey, serialKey);
        mailRequest.setSearchRoot(searchRoot);
        mailRequest.setNestLevel(nestLevel);

        return mRepository.getFolderList(mailRequest, requestId);
    }

    /**
     * 共有フォルダツリー取得を取得する.
     * @param serviceAccountId アカウントID
     * @param sessionKey セッションキー
     * @param searchRoot 検索開始階層ID
     * @param nestLevel 階層数
     * @param clientData client's request data
     * @return フォルダリスト
     */
    public Observable<MailFolderList> getFolderTree(int serviceAccountId, String sessionKey, String searchRoot, int nestLevel, String clientData) {
        FolderTreeRequest request = new FolderTreeRequest(sessionKey, serviceAccountId, searchRoot, nestLevel);
        return mRepository.getFolderTree(request, clientData);
    }

    /**
     * メニューの一覧を取得する.
     * @param serviceAccountId アカウントID
     * @param sessionKey セッションキー
     * @param requestData クライアントリクエストタグ
     * @return {@link MailFolderList}
     */
    public Observable<MailFolderList> getMenuTree(int serviceAccountId, String sessionKey, String requestData) {
        MailRequest mailRequest = new MailRequest(sessionKey, serviceAccountId);
        // The menu is fetched recursively unless the account's menu folder setting is "step".
        boolean isGetFolderTypeALL = isGetFolderTypeALL(serviceAccountId, SelrerexRenewApplicationCore.getInstance());
        mailRequest.setIsRecursive(isGetFolderTypeALL);
        return mRepository.getMenuTree(mailRequest, requestData);
    }

    /**
     * メニューフォルダ取得処理
     *
     * <p>
     * メニューフォルダ取得時に全てのフォルダ種別を取得するかどうかフラグ
     * </p>
     * <p>
     * true:全てのフォルダ種別を取得する
     * false:一段階選択状態のフォルダのみ取得する
     * </p>
     * @param accountId アカウントID
     * @param application アプリケーション
     * @return true: 全て false: 一段階選択状態のみ
     */
    public boolean isGetFolderTypeALL(int accountId, SelrerexApplication application) {
        // When there is no service account list, the result is false, so only one level is
        // requested.
        List<ServiceAccount> serviceAccountList = AccountRadioUtil.getServiceAccountList(application);
        if (serviceAccountList == null) {
            return false;
        } else {
            // Any value other than "step", including null, yields true. Calling equals on the
            // literal avoids a null check.
            String radio = AccountRadioUtil.getRadio(serviceAccountList, accountId, "menuFolderGettingType");
            return !"step".equals(radio);
        }
    }
}
