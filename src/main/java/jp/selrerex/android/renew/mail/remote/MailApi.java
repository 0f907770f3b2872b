/*
 * Declares the reactive remote calls for mail: listing, step-wise and load-more paging, searching,
 * fetching bodies asynchronously, service actions, and read-status, delete and move requests. Most
 * calls pair a request object with a URL or action string, and the async body calls also take a
 * Class argument.
 */
package jp.selrerex.android.renew.mail.remote;

import io.reactivex.Observable;

import java.util.List;

import jp.selrerex.android.renew.mail.presentation.ui.list.model.MailListPageResponse;
import jp.selrerex.common.data.NetResponse;
import jp.selrerex.common.data.action.ServiceActionRequest;
import jp.selrerex.common.data.action.ServiceActionResult;
import jp.selrerex.common.data.mail.AsyncBodyRequest;
import jp.selrerex.common.data.mail.DraftMail;
import jp.selrerex.common.data.mail.MailListRequest;
import jp.selrerex.common.data.mail.MailLoadMoreRequest;
import jp.selrerex.common.data.mail.MoveMailRequest;
import jp.selrerex.common.data.mail.MoveMailResult;

public interface MailApi {

    Observable<DraftMail> getMailList(String url, MailListRequest params);

    /**
     * Takes a whole list of body requests but emits DraftMail values rather than one per request
     * type.
     */
    Observable<DraftMail> getListMailAsyncBody(List<AsyncBodyRequest> urls, Class<?> type);

    Observable<MailListPageResponse> getMailByStep(AsyncBodyRequest urls, Class<?> type);

    Observable<DraftMail> doLoadMore(MailLoadMoreRequest params);

    Observable<ServiceActionResult> getServiceActionMail(ServiceActionRequest params);

    Observable<DraftMail> searchMail(MailListRequest params, String url);

    /**
     * Emits the raw NetResponse rather than a parsed model, so the caller must check the response
     * code itself.
     */
    Observable<NetResponse> setMailReadStatus(MailListRequest params, String action);

    Observable<DraftMail> deleteMails(MailListRequest params, String url);

    Observable<MoveMailResult> moveMails(MoveMailRequest params, String url);

}
