/*
 * Implements the mail, mail-content and attachment APIs as form POSTs over one shared HttpAccess,
 * and reads each reply with the injected pull parser. Every public call returns a cold Observable,
 * so nothing is sent until subscription. post then configures the access under a lock, adds the
 * session and account, applies the call's own Params, executes, and parses the XML root. Replies
 * that list mails go through list, which fills in the session and account from the request when
 * the reply lacks them. Other replies are read for their status fields by status, and some calls
 * also add a parsed mail or attachment page. cancel stops the access.
 */
package jp.selrerex.android.renew.mail.data.remote;

import io.reactivex.Observable;

import java.util.List;

import jp.selrerex.android.renew.mail.domain.remote.AttachFileApi;
import jp.selrerex.android.renew.mail.domain.remote.MailContentApi;
import jp.selrerex.android.renew.mail.presentation.ui.list.model.MailListPageResponse;
import jp.selrerex.android.renew.mail.remote.MailApi;
import jp.selrerex.android.ui.config.MailProtocolResolver;
import jp.selrerex.common.data.Cancellable;
import jp.selrerex.common.data.HttpAccess;
import jp.selrerex.common.data.NetRequest;
import jp.selrerex.common.data.NetResponse;
import jp.selrerex.common.data.ResponseMapper;
import jp.selrerex.common.data.action.ServiceActionRequest;
import jp.selrerex.common.data.action.ServiceActionResult;
import jp.selrerex.common.data.mail.AsyncBodyRequest;
import jp.selrerex.common.data.mail.AttachViewRequest;
import jp.selrerex.common.data.mail.AttachViewResult;
import jp.selrerex.common.data.mail.DraftMail;
import jp.selrerex.common.data.mail.MailContentResponse;
import jp.selrerex.common.data.mail.MailListRequest;
import jp.selrerex.common.data.mail.MailLoadMoreRequest;
import jp.selrerex.common.data.mail.MailRequest;
import jp.selrerex.common.data.mail.MailXmlMapper;
import jp.selrerex.common.data.mail.MoveMailRequest;
import jp.selrerex.common.data.mail.MoveMailResult;
import jp.selrerex.common.data.xml.XmlDocument;
import jp.selrerex.common.data.xml.XmlElement;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.util.StringUtil;

import org.xmlpull.v1.XmlPullParser;

/**
 * The mail calls over HttpAccess: form POSTs to the action file of the mail's service (Imap.do,
 * Exchange.do, Notes.do, or Draft.do for drafts), read from the XML reply. Each call runs when
 * its Observable is subscribed; the calls of one client run one at a time, since they share its
 * HttpAccess.
 */
public class MailClient implements MailApi, MailContentApi, AttachFileApi, Cancellable {

    /**
     * Adds a call's own parameters to the access; it runs inside post's lock, after the session
     * and account parameters are set.
     */
    private interface Params {
        void set(HttpAccess access);
    }

    /**
     * The parser is used only inside post's lock, so two calls never parse at the same time.
     */
    private final XmlPullParser mParser;
    private final HttpAccess mAccess;

    public MailClient(XmlPullParser parser, HttpAccess access) {
        mParser = parser;
        mAccess = access;
    }

    @Override
    public Observable<DraftMail> getMailList(String url, MailListRequest params) {
        return list(url, "getMailList", params, listParams(params));
    }

    @Override
    public Observable<DraftMail> getListMailAsyncBody(List<AsyncBodyRequest> requests, Class<?> type) {
        // The action file comes from the protocol type, not from a URL argument.
        String url = MailProtocolResolver.getAction(type);
        // concatMap sends the requests one after another, in order, each as its own POST, and
        // emits one DraftMail per request; an empty request list completes without any call.
        return Observable.fromIterable(requests).concatMap(request -> list(url, "getAsyncBody", request, access -> {
            for (String messageId : request.getMessageIds()) {
                access.setRequestParameter("messageID", messageId);
            }
        }));
    }

    @Override
    public Observable<MailListPageResponse> getMailByStep(AsyncBodyRequest request, Class<?> type) {
        // The reply list is wrapped with the request's offset, so the caller knows where this page
        // starts.
        return list(MailProtocolResolver.getAction(type), "getMailByStep", request, access -> {
            access.setRequestParameter("folderType", request.getFolderType().name());
            access.setRequestParameter("folderID", request.getFolderId());
            access.setRequestParameter("offsetType", request.getOffsetType().name());
            access.setRequestParameter("offset", String.valueOf(request.getOffset()));
            access.setRequestParameter("count", String.valueOf(request.getStepBy()));
        }).map(list -> new MailListPageResponse(list, request.getOffset()));
    }

    @Override
    public Observable<DraftMail> doLoadMore(MailLoadMoreRequest params) {
        return list(params.getAction(), "loadMore", params, access -> {
            access.setRequestParameter("folderType", params.getFolderType().name());
            access.setRequestParameter("folderID", params.getFolderId());
            access.setRequestParameter("messageID", params.getMessageId());
            access.setRequestParameter("direction", params.getDirection());
            access.setRequestParameter("count", String.valueOf(params.getCount()));
            access.setRequestParameter("timeZone", params.getmTimeZone());
            access.setRequestParameter("asyncBody", String.valueOf(params.isAsyncBody()));
        });
    }

    @Override
    public Observable<ServiceActionResult> getServiceActionMail(ServiceActionRequest params) {
        // Always posts to Service.do, whatever the protocol, and reads only the reply's status
        // fields.
        return Observable.fromCallable(() -> status(post("Service.do", "getServiceAction", params, access -> {
            access.setRequestParameter("actionID", String.valueOf(params.getActionId()));
            access.setRequestParameter("folderID", params.getFolderId());
            access.setRequestParameter("messageID", params.getMessageId());
        }), new ServiceActionResult()));
    }

    @Override
    public Observable<DraftMail> searchMail(MailListRequest params, String url) {
        return list(url, "searchMail", params, listParams(params));
    }

    @Override
    public Observable<NetResponse> setMailReadStatus(MailListRequest params, String action) {
        // Here action is the action file; the action name is fixed to setReadStatus.
        return Observable.fromCallable(() -> status(post(action, "setReadStatus", params, listParams(params)),
                new NetResponse()));
    }

    @Override
    public Observable<DraftMail> deleteMails(MailListRequest params, String url) {
        // Goes through list, so the delete reply is read as a mail list, with the session and
        // account filled in from the request.
        return list(url, "deleteMail", params, listParams(params));
    }

    @Override
    public Observable<MoveMailResult> moveMails(MoveMailRequest params, String url) {
        return Observable.fromCallable(() -> status(post(url, "moveMail", params, access -> {
            // Sends every list parameter, then adds the destination folder.
            listParams(params).set(access);
            access.setRequestParameter("destinationFolderID", params.getDestinationFolderID());
        }), new MoveMailResult()));
    }

    @Override
    public Observable<NetResponse> getMailBody(MailListRequest request, String url) {
        // The body reply is parsed as a mail list; the caller receives it typed as NetResponse.
        return list(url, "getMailBody", request, listParams(request)).map(list -> (NetResponse) list);
    }

    @Override
    public Observable<NetResponse> getMailContent(MailListRequest request, String url) {
        return Observable.fromCallable(() -> {
            XmlElement root = post(url, "getMailContent", request, access -> {
                listParams(request).set(access);
                access.setRequestParameter("mailType", request.getParameter("mailType"));
            });
            // Status fields are read from the root, and the mail from the response's mail element.
            MailContentResponse content = status(root, new MailContentResponse());
            XmlElement mail = root.getElement("response").getElement("mail");
            // When the reply has no mail element, the content keeps no mail item.
            if (mail != null) {
                content.setMailItem(MailXmlMapper.toMail(mail));
            }
            return content;
        });
    }

    @Override
    public Observable<NetResponse> respondMeeting(NetRequest request, String url) {
        return Observable.fromCallable(() -> status(post(url, "respondMeeting", request, access -> {
            // Copies nine fixed parameters by name, each value taken from request.getParameter.
            for (String key : new String[] { "responseType", "occDate", "messageID", "attendees", "responseText",
                    "endDate", "folderID", "setTime", "messageDisplayKey" }) {
                access.setRequestParameter(key, request.getParameter(key));
            }
        }), new NetResponse()));
    }

    @Override
    public Observable<AttachViewResult> viewAttach(AttachViewRequest request, String sessionKey) {
        return Observable.fromCallable(() -> {
            // A bare NetRequest is not a MailRequest, so post adds no providerNo; the account
            // serial number is sent as providerNo here instead.
            XmlElement root = post(request.getRequestUrl(), "viewAttach", new NetRequest(sessionKey), access -> {
                access.setRequestParameter("providerNo", String.valueOf(request.getAccountSerialNo()));
                access.setRequestParameter("folderType", request.getFolderType().name());
                access.setRequestParameter("messageID", request.getMessageId());
                access.setRequestParameter("attachID", request.getAttachId());
                access.setRequestParameter("pageType", request.getPageType().name());
                access.setRequestParameter("pageNo", String.valueOf(request.getPageNo()));
            });
            AttachViewResult result = status(root, new AttachViewResult());
            XmlElement page = root.getElement("response").getElement("attachView");
            if (page != null) {
                // A page number or page count that StringUtil.toInt cannot read falls back to the
                // default of 0 passed to it.
                result.setPage(page.getAttribute("fileName"), StringUtil.toInt(page.getAttribute("pageNo"), 0),
                        StringUtil.toInt(page.getAttribute("pageCount"), 0), page.getText());
            }
            return result;
        });
    }

    @Override
    public void cancel() {
        // Does not take post's lock, so it is not held up behind a call that is running.
        mAccess.cancel();
    }

    /**
     * A call whose reply lists mails. The list keeps the session and the account of the call,
     * which the calls made after it reuse.
     */
    private Observable<DraftMail> list(String url, String action, MailRequest request, Params params) {
        return Observable.fromCallable(() -> {
            DraftMail list = MailXmlMapper.toDraftMail(post(url, action, request, params), new DraftMail());
            // When the reply has no session, the request's session is kept, so that calls built
            // from this list still have one.
            if (list.getSessionId() == null) {
                list.setSessionId(request.getSessionId());
            }
            // A negative provider number counts as missing and is taken from the request.
            if (list.getProviderNo() < 0) {
                list.setProviderNo(request.getProviderNo());
            }
            return list;
        });
    }

    /**
     * The parameter set shared by the list, search, read-status, delete, move, body and content
     * calls. Each message ID and each sequence number is set under the same name, once per value;
     * readFlag is read straight from the request's field.
     */
    private static Params listParams(MailListRequest request) {
        return access -> {
            access.setRequestParameter("folderType", request.getFolderType().name());
            access.setRequestParameter("folderID", request.getFolderId());
            access.setRequestParameter("page", String.valueOf(request.getPage()));
            access.setRequestParameter("count", String.valueOf(request.getCount()));
            access.setRequestParameter("timeZone", request.getmTimeZone());
            access.setRequestParameter("asyncBody", String.valueOf(request.isAsyncBody()));
            access.setRequestParameter("stepBy", String.valueOf(request.getStepBy()));
            access.setRequestParameter("needMailList", String.valueOf(request.isNeedMailList()));
            access.setRequestParameter("readReceipt", String.valueOf(request.isReadReceipt()));
            access.setRequestParameter("readFlag", String.valueOf(request.mReadFlag));
            for (String messageId : request.getMessageIds()) {
                access.setRequestParameter("messageID", messageId);
            }
            for (Integer seqNo : request.getSeqNos()) {
                access.setRequestParameter("seqNo", String.valueOf(seqNo));
            }
            access.setRequestParameter("fromAddr", request.getFromAddr());
            access.setRequestParameter("toAddr", request.getToAddr());
            access.setRequestParameter("subject", request.getSubject());
            access.setRequestParameter("body", request.getBody());
            access.setRequestParameter("fromDate", request.getFromDate());
            access.setRequestParameter("toDate", request.getToDate());
        };
    }

    /**
     * Maps the root's status fields onto the given response and returns that same object, so
     * callers can add parsed content to it.
     */
    private <T extends NetResponse> T status(XmlElement root, T response) {
        ResponseMapper.xmlObject2Respose(root, response);
        return response;
    }

    private XmlElement post(String url, String action, NetRequest request, Params params) {
        // The lock covers configuration, execution and parsing, because the access holds
        // per-request state; without it, concurrent calls could mix their parameters.
        synchronized (mAccess) {
            mAccess.setMethod("POST");
            mAccess.setActionFile(url);
            mAccess.setAction(action);
            // Clears the previous call's parameters before the new ones are set.
            mAccess.clearRequestParameter();
            mAccess.setRequestParameter(NetRequest.SESSIONID_KEY, request.getSessionId());
            if (request instanceof MailRequest) {
                // Only a MailRequest carries an account number.
                mAccess.setRequestParameter("providerNo", String.valueOf(((MailRequest) request).getProviderNo()));
            }
            params.set(mAccess);
            String xml = mAccess.doExecute();
            // A null reply body is treated as an HTTP failure and reported with the access's
            // status code; inside fromCallable the exception reaches the subscriber as onError.
            if (xml == null) {
                throw new HttpException(String.format("Http Error : [%d]", mAccess.getStatusCode()));
            }
            return XmlDocument.getRoot(mParser, xml);
        }
    }
}
