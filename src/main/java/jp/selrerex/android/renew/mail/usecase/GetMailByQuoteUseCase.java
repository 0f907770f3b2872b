package jp.selrerex.android.renew.mail.usecase;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.android.renew.mail.presentation.ui.list.model.MailListPageResponse;
import jp.selrerex.android.renew.mail.remote.MailApi;
import jp.selrerex.android.ui.setting.PagingSettings;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.OffsetType;
import jp.selrerex.common.data.mail.AsyncBodyRequest;
import jp.selrerex.common.data.mail.DraftMail;

/**
 * The calls made after a list: its further steps, and the bodies of its mails when the account
 * fetches them afterwards.
 */
public class GetMailByQuoteUseCase {

    private final MailApi repository;

    @Inject
    public GetMailByQuoteUseCase(MailApi repository) {
        this.repository = repository;
    }

    /**
     * The step of mails that starts at the offset.
     */
    public Observable<MailListPageResponse> getMailByStep(String sessionId, int providerNo, FolderType folderType,
                                                          String folderId, OffsetType offsetType, int offset,
                                                          Class protocol, int step) {
        AsyncBodyRequest request = new AsyncBodyRequest(sessionId, providerNo, folderType, folderId);
        request.setOffset(offsetType, offset);
        request.setStepBy(step);
        return repository.getMailByStep(request, protocol);
    }

    /**
     * The body calls for the mails of the list from startIndex on, "mailListAsyncGetSize" mails
     * each, with the session and account the list came with; none when the account gets the
     * bodies with the list.
     */
    public List<AsyncBodyRequest> getAsyncBodyRequestList(DraftMail list, int startIndex) {
        List<AsyncBodyRequest> requests = new ArrayList<AsyncBodyRequest>();
        SelrerexRenewApplicationCore application = SelrerexRenewApplicationCore.getInstance();
        int providerNo = list.getProviderNo();
        if (!PagingSettings.isAsyncBodyWithTypeName(PagingSettings.getType(application, providerNo, "mailListGettingType"))) {
            return requests;
        }
        int size = Math.max(1, PagingSettings.getPaging(application, providerNo, "mailListAsyncGetSize"));
        for (int i = startIndex; i < list.sizeMailItemList(); i += size) {
            AsyncBodyRequest request = new AsyncBodyRequest(list.getSessionId(), providerNo, list.getMenuId(),
                    list.getFolderId());
            for (int j = i; j < Math.min(i + size, list.sizeMailItemList()); j++) {
                request.getMessageIds().add(list.getMailItemList().get(j).getMessageId());
            }
            requests.add(request);
        }
        return requests;
    }

    /** The bodies, one DraftMail for each call. */
    public Observable<DraftMail> getListMaiLAsyncBody(List<AsyncBodyRequest> requests, Class protocol) {
        return repository.getListMailAsyncBody(requests, protocol);
    }
}
