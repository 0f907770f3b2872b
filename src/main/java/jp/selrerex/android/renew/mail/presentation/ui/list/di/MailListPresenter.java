/*
 * Drives a mail list screen: it runs list, paging, search, body and folder requests through the
 * inherited fetch helper and hands the results to the attached view. A successful first load,
 * page-one search, notification load or draft update replaces the shared MailManager through
 * setLastRespond. Later pages, step loads and auto loads append into that same manager, whose
 * stored response holds the cursors (next, prev, menu id, URL) that the follow-up requests read.
 * Row bodies are then fetched on a separate RequestRunner queue and patched into rows as they
 * return. Read-status, delete and move actions go to a background job scheduler and are shown in
 * the view without waiting for the job, while scheduler errors come back through a handler
 * registered in onPresenterCreated and disposed in onPresenterDestroy.
 */
package jp.selrerex.android.renew.mail.presentation.ui.list.di;

import java.util.Collection;
import java.util.List;

import javax.inject.Inject;

import io.reactivex.disposables.Disposable;
import jp.selrerex.android.data.search.SearchCondition;
import jp.selrerex.android.data.exception.SessionApiException;
import jp.selrerex.android.renew.core.R;
import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenter;
import jp.selrerex.android.renew.core.base.util.ResourceHelper;
import jp.selrerex.android.renew.core.data.fetch.FetchCallback;
import jp.selrerex.android.renew.mail.job.MailJobScheduler;
import jp.selrerex.android.renew.mail.job.MailJobScheduler.JobConfig;
import jp.selrerex.android.renew.mail.data.model.MailManager;
import jp.selrerex.android.renew.mail.data.model.MailManager.MailManagerBuilder;
import jp.selrerex.android.renew.mail.data.model.MailManagerFactory;
import jp.selrerex.android.renew.mail.request.RequestRunner;
import jp.selrerex.android.renew.mail.usecase.FolderListUseCase;
import jp.selrerex.android.renew.mail.usecase.GetMailByQuoteUseCase;
import jp.selrerex.android.renew.mail.usecase.MailContentUseCase;
import jp.selrerex.android.renew.mail.usecase.MailListUseCase;
import jp.selrerex.android.renew.mail.usecase.MailSearchUseCase;
import jp.selrerex.android.renew.mail.usecase.ServiceActionUseCase;
import jp.selrerex.android.renew.mail.presentation.ui.list.model.MailListPageResponse;
import jp.selrerex.android.renew.mail.util.MailSupportUtils;
import jp.selrerex.android.renew.mail.util.MenuTreeSettings;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.config.MailProtocolResolver;
import jp.selrerex.android.ui.setting.PagingSettings;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.NetResponse;
import jp.selrerex.common.data.OffsetType;
import jp.selrerex.common.data.filemanager.FileManagerFolderItem;
import jp.selrerex.common.data.mail.AsyncBodyRequest;
import jp.selrerex.common.data.mail.DraftMail;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.mail.Mail;
import jp.selrerex.common.data.mail.MailContentResponse;
import jp.selrerex.common.data.mail.MailFolderList;
import jp.selrerex.common.data.action.ServiceActionResult;

public class MailListPresenter extends BaseApiPresenter<MailListContract.View>
        implements MailListContract.Presenter {

    public static final int FIRST_INDEX = 0;
    /**
     * Cap on chained requests in doAutoLoadingMore. Counters 0 to 8 each start one more request,
     * and the response that arrives with the counter at 9 ends the chain, so at most ten requests
     * run per chain.
     */
    private static final int MAX_LOAD_MORE_TIME = 9;
    private static final int DEFAULT_MAIL_REQUEST_PAGE = 1;
    /**
     * Used as the tag in every JobConfig built here and as the key when registering the background
     * error handler, so both use the same value.
     */
    private static final String TAG_BACKGROUND_WORKER = "MailListPresenter";

    /**
     * Injected into the field rather than through the constructor. All read-status, delete and
     * move actions are scheduled through it, and onPresenterCreated registers the error handler on
     * it.
     */
    @Inject
    MailJobScheduler backgroundMailWorker;
    /**
     * Kept so that onPresenterDestroy can dispose the registration made in onPresenterCreated.
     */
    private Disposable backgroundErrorHandler;

    /**
     * Stays null until the first successful setLastRespond. Most methods return early while it is
     * null. Each replacing load swaps in a new instance from MailManagerFactory, while appending
     * loads add rows to the current one.
     */
    private MailManager mailManager;
    private MailListUseCase listMailUseCase;
    private GetMailByQuoteUseCase getMailByQuoteUseCase;
    private FolderListUseCase menuTreeUseCase;
    private MailSearchUseCase searchMailUseCase;
    private MailContentUseCase mailContentUseCase;
    /**
     * Queue used only for the async body requests. It is cancelled on its own through
     * cancelFetcherRequest, in getMailAsyncBody, and on any body error.
     */
    private RequestRunner mailFetcher;
    private ServiceActionUseCase serviceActionUseCase;


    private String folderId;
    private FolderType folderType;
    private FolderItem folderItem;
    private String timeZoneId;
    private String actionUrl;
    /**
     * Page size passed to getMailList on the first load and on paged loads.
     */
    private int count;
    /**
     * Search page number. It is set from outside, and searchMails decrements it when a load-more
     * search fails.
     */
    private int page;
    private int providerNo;
    /**
     * Counts chained requests in both auto load and step load. It is reset to 0 on a first load,
     * an empty or failed response, a cancel, and when a chain reaches its cap.
     */
    private int loadMoreTime;
    /**
     * Passed into every MailManager built by setLastRespond, so a new list keeps the mode that was
     * last chosen.
     */
    private int filterMode = 0;
    public static final int STARTING_PAGE = 1;

    /**
     * Dividend for the step-chain cap in doGetMailByStep. The cap is this value divided by the
     * configured step size, using integer division.
     */
    public static final int MAX_MAIL_LOAD_BY_STEP = 100;

    /**
     * Offset for the next step request. handleResponse seeds it in step mode, and each non-empty
     * step response moves it forward.
     */
    private int lastOffset;
    /**
     * getMailByPage reads the next cursor for this value. Any other type reads the prev cursor.
     */
    public static final int NEXT_PAGE = 1;

    @Inject
    public MailListPresenter(MailListUseCase mailListUseCase,
            GetMailByQuoteUseCase getMailByQuoteUseCase,
            FolderListUseCase folderListUseCase,
            MailSearchUseCase mailSearchUseCase,
            MailContentUseCase mailContentUseCase,
            RequestRunner fetcher,
            ServiceActionUseCase serviceActionUseCase) {
        this.listMailUseCase = mailListUseCase;
        this.getMailByQuoteUseCase = getMailByQuoteUseCase;
        this.menuTreeUseCase = folderListUseCase;
        this.searchMailUseCase = mailSearchUseCase;
        this.mailContentUseCase = mailContentUseCase;
        this.mailFetcher = fetcher;
        this.serviceActionUseCase = serviceActionUseCase;
    }

    /**
     * Builds a fresh JobConfig for each scheduled job from the current action URL, provider,
     * session and folder.
     */
    private JobConfig buildConfiguration() {
        return new JobConfig(
                TAG_BACKGROUND_WORKER,
                getActionUrl(),
                getProviderNo(),
                getSessionId(),
                getFolderId()
        );
    }

    /**
     * Reads the session from the view on each call. When no view is attached it returns an empty
     * string instead of calling getView().
     */
    private String getSessionId() {
        if (!isViewAttached()) {
            return "";
        }

        return getView().getSessionId();
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public int getProviderNo() {
        return providerNo;
    }

    public String getFolderId() {
        return folderId;
    }

    public int getPage() {
        return page;
    }

    /**
     * Stores the mode so that the next manager is built with it, and re-filters the current
     * manager at once. The view is refreshed with the filtered rows and origin count only when it
     * is attached.
     */
    @Override
    public void setFilterMode(int filterMode) {
        this.filterMode = filterMode;
        if (mailManager != null) {
            mailManager.setFilterMode(filterMode);
            if (isViewAttached()) {
                getView().onGetListMail(mailManager.getFiltered());
                getView().detectMailSum(mailManager.getOriginCount());
                getView().notifyMailItemSetChanged();
            }
        }
    }

    /**
     * When the flag is true, load-more stays on while the response's next cursor is nonzero, so a
     * next of 0 turns it off. When the flag is false, load-more stays on while the response had
     * any rows, so an empty list turns it off.
     */
    private void enableLoadMore(boolean getMailByStep, DraftMail mailListResponse) {
        getView().setEnableLoadMore(getMailByStep
                ? mailListResponse.getNext() != 0
                : !mailListResponse.getMailItemList().isEmpty()
        );
    }

    /**
     * Appends the response rows to the current manager and then copies this response's metadata
     * into the stored response. It reads isSelectAllMode from the view, so callers run it only
     * after their attach check.
     */
    private void setNewestDataForLastResponse(DraftMail mailListResponse) {
        mailManager.addAll(mailListResponse.getMailItemList(), getView().isSelectAllMode());
        DraftMail lastRespond = mailManager.getResponse();

        // A stored next of -1 freezes the paging cursors: next, prev and pagingCount are then left
        // alone. For example, a stored next of -1 stays -1 even when the new response reports 3.
        // Counts, URL and new-arrival are still copied in every case.
        if (lastRespond.getNext() != -1) {
            lastRespond.setNext(mailListResponse.getNext());
            lastRespond.setPrev(mailListResponse.getPrev());
            lastRespond.setPagingCount(mailListResponse.getPagingCount());
        }

        lastRespond.setTotalCount(mailListResponse.getTotalCount());
        lastRespond.setUnreadCount(mailListResponse.getUnreadCount());
        lastRespond.setUrl(mailListResponse.getUrl());
        lastRespond.setNewArrival(mailListResponse.getNewArrival());
    }

    /**
     * Key that MailManagerFactory uses to choose the manager. It falls back to "NORMAL" when no
     * view is attached.
     */
    private String getMailManagerKey() {
        if (!isViewAttached()) {
            return "NORMAL";
        }
        return getView().provideMailManagerKey();
    }

    /**
     * Replaces the manager with one built from a full response. In bulk mode the selection carries
     * over: select-all is applied again, or the old manager's selected items are copied into the
     * builder. That is why the old mailManager is read before the factory call overwrites it.
     */
    private void setLastRespond(DraftMail response) {
        MailManagerBuilder builder = new MailManagerBuilder(response)
                .setFilterMode(filterMode);
        if (getView().isBulkMode()) {
            if (getView().isSelectAllMode()) {
                builder.bulkModeSelectedAll();
            } else {
                if (mailManager != null) {
                    builder.setBulkModeSelectedItems(mailManager.getSelectedItems());
                }
            }
        }
        mailManager = MailManagerFactory.getInstance().
                createManager(getMailManagerKey(), builder);
    }

    public FolderItem getFolderItem() {
        return folderItem;
    }

    /**
     * Resets the chain counter and the shown total, then requests STARTING_PAGE. On a refresh the
     * progress bar is not shown, and on error it is not hidden either; the refresh layout is
     * dismissed instead.
     */
    @Override
    public void getFirstListMail(boolean isRefresh, String sessionId) {
        loadMoreTime = 0;
        getView().detectMailSum(0);

        fetch(listMailUseCase.getMailList(actionUrl,
                sessionId, providerNo, timeZoneId, count, folderType, folderId, STARTING_PAGE),
                new FetchCallback<DraftMail>() {

            @Override
            public void onRequestError(Throwable error) {
                if (!isViewAttached()) {
                    return;
                }

                handleError(error);
                getView().setVisibilityFabReload(true);
                if (!isRefresh) {
                    getView().hideLoadingProgressBar();
                }
                getView().dismissRefreshLayout();
                getView().endLoadMore();
            }

            @Override
            public void onRequestStart() {
                if (!isViewAttached()) {
                    return;
                }

                getView().setVisibilityFabReload(false);
                if (!isRefresh) {
                    getView().showLoadingProgressBar();
                }
            }

            @Override
            public void onRequestSuccess(DraftMail response) {
                if (!isViewAttached()) {
                    return;
                }

                getView().hideLoadingProgressBar();
                getView().endLoadMore();
                // A good response replaces the manager and drives handleResponse. A failed one
                // leaves the old manager in place, so the list shown before stays as it was.
                if (isSuccess(response)) {
                    setLastRespond(response);
                    getView().setDeleteIconVisible();
                    handleResponse();
                    getView().setVisibilityFabReload(false);
                } else {
                    handleError(response);
                    getView().dismissRefreshLayout();
                    getView().setVisibilityFabReload(true);
                }
            }
        });
    }

    /**
     * Chooses the load-more rule from provider settings. Providers that use message ids as
     * offsets, and providers in step mode, use the any-rows rule. All other providers use the next
     * cursor. It then refreshes the count and the filtered list and starts body loading from index
     * 0.
     */
    private void handleResponse() {
        SelrerexRenewApplicationCore configuration = SelrerexRenewApplicationCore.getInstance();
        if (MailSupportUtils.isSupportMailMessageIdAsOffset(providerNo, configuration)) {
            enableLoadMore(false, mailManager.getResponse());
        } else {
            if (!isGetMailByStep()) {
                enableLoadMore(true, mailManager.getResponse());
            } else {
                // Step loading starts from this offset. doGetMailByStep then advances it after
                // each non-empty response.
                lastOffset = 20;
                enableLoadMore(false, mailManager.getResponse());
            }
        }
        getView().detectMailSum(mailManager.getOriginCount());


        getView().onGetListMail(mailManager.getFiltered());
        getView().notifyMailItemSetChanged();

        // A start of 0 makes getMailAsyncBody cancel body requests still queued for the previous
        // list before it queues the new ones.
        getMailAsyncBody(0);
    }

    /**
     * Requests mails that follow the last loaded message and chains itself until a response is
     * empty or MAX_LOAD_MORE_TIME is reached. Without a manager, or with zero loaded rows, it only
     * ends the load-more state.
     */
    @Override
    public void doAutoLoadingMore() {
        if (mailManager == null || mailManager.getOriginCount() == 0) {
            getView().endLoadMore();
            return;
        }

        DraftMail last = mailManager.getResponse();
        final List<Mail> mails = last.getMailItemList();
        // The anchor is the message id of the last row in the stored response's list, and the
        // request passes "after" with it.
        String lastMessageId = mails.get(mails.size() - 1).getMessageId();

        fetch(listMailUseCase.getMailBaseMessageId(actionUrl,
                getSessionId(), providerNo, last.getMenuId(), folderId, timeZoneId, lastMessageId,
                "after"), new FetchCallback<DraftMail>() {

            @Override
            public void onRequestError(Throwable error) {
                if (!isViewAttached()) {
                    return;
                }
                loadMoreTime = 0;
                getView().endLoadMore();
                getView().setVisibilityFabReload(true);
                handleError(error);
            }

            @Override
            public void onRequestStart() {
                getView().setVisibilityFabReload(false);
            }

            @Override
            public void onRequestSuccess(DraftMail response) {
                if (!isViewAttached()) {
                    return;
                }

                if (isSuccess(response)) {
                    List<Mail> displayList = mailManager.getFiltered();
                    List<Mail> newList = response.getMailItemList();
                    boolean selectAllMode = getView().isSelectAllMode();

                    // Counted before addAll runs, and passed to getMailAsyncBody as the start
                    // index, so bodies are requested from there on.
                    int totalMails = last.getMailItemList() != null
                            ? last.getMailItemList().size() : 0;
                    // Insert position in the filtered list, taken before addAll so that it points
                    // just past the rows already shown.
                    int insertStartAt = Math.max(0, displayList.size());
                    // Starts as the raw response size. On a non-empty response it is replaced by
                    // the count that addAll returns; on an empty response it stays 0.
                    int insertedSize = newList.size();

                    if (newList.isEmpty()) {
                        getView().endLoadMore();
                        getView().setEnableLoadMore(false);
                        loadMoreTime = 0;

                    } else {
                        // Below the cap, the counter is bumped, the rows are appended and the next
                        // chunk is requested at once. The insert notification and body fetch for
                        // this response still run after that request is started. At the cap, the
                        // rows are appended, the chain stops, the counter resets and the view is
                        // told the limit was hit.
                        if (loadMoreTime < MAX_LOAD_MORE_TIME) {
                            loadMoreTime++;
                            insertedSize = mailManager.addAll(newList, selectAllMode);
                            doAutoLoadingMore();
                        } else {
                            getView().endLoadMore();
                            insertedSize = mailManager.addAll(newList, selectAllMode);
                            loadMoreTime = 0;
                            getView().onFilteredLoadmoreOutOfTimes();
                        }
                    }
                    getView().detectMailSum(mailManager.getOriginCount());
                    getView().notifyNewItemInserted(insertStartAt, insertedSize);
                    getMailAsyncBody(totalMails);

                    getView().updateMailDetails();
                } else {
                    loadMoreTime = 0;
                    getView().setVisibilityFabReload(true);
                    handleError(response);
                    getView().endLoadMore();
                }
            }
        });
    }

    /**
     * Loads the next block of rows starting at lastOffset, using the protocol class that the
     * stored URL maps to. It returns without a request when there is no manager or no protocol
     * matches.
     */
    @Override
    public void doGetMailByStep() {
        if (mailManager == null) {
            return;
        }
        DraftMail last = mailManager.getResponse();
        Class protocol = MailProtocolResolver
                .getSupportedMailMultiProtocolWithAction(last.getUrl());
        if (protocol == null) {
            return;
        }
        // Step size from the provider's paging settings. It must be nonzero, because it divides
        // MAX_MAIL_LOAD_BY_STEP below.
        int step = PagingSettings.getInstance().getPaging(providerNo,
                "mailListAsyncGetSize");

                fetch(getMailByQuoteUseCase.getMailByStep(
                        getSessionId(), providerNo, last.getMenuId(),
                        folderId, OffsetType.UNKNOWN, lastOffset, protocol, step),
                        new FetchCallback<MailListPageResponse>() {

                    @Override
                    public void onRequestError(Throwable error) {
                        if (!isViewAttached()) {
                            return;
                        }

                        loadMoreTime = 0;
                        getView().endLoadMore();
                        handleError(error);
                    }

                    @Override
                    public void onRequestStart() {
                        getView().setVisibilityFabReload(false);
                    }

                    @Override
                    public void onRequestSuccess(MailListPageResponse response) {
                        if (!isViewAttached()) {
                            return;
                        }

                        DraftMail mailListResponse = response.getMailListResponse();
                        if (isSuccess(mailListResponse)) {
                            List<Mail> displayList = mailManager.getFiltered();
                            List<Mail> newList = mailListResponse.getMailItemList();
                            boolean selectAllMode = getView().isSelectAllMode();

                            // Size of the filtered list before this response's rows are added. It
                            // is used as the insert position for the view.
                            int lastPosition = displayList.size();
                            int insertedSize = newList.size();

                            if (newList.isEmpty()) {
                                getView().endLoadMore();
                                getView().setEnableLoadMore(false);
                                loadMoreTime = 0;

                            } else {
                                insertedSize = mailManager.addAll(newList, selectAllMode);
                                // The next step request starts after the rows this response added,
                                // so the offset moves on before that request is made. Only the
                                // count addAll reports is used, not the raw response size. For
                                // example, offset 40 with 20 added gives 60.
                                lastOffset = response.getOffset() + insertedSize;
                                // With step 20 the cap is 5, so counters 0 to 4 recurse and a
                                // chain makes up to six requests. Step 30 gives a cap of 3 and
                                // four requests. Any step above 100 gives 0, so a single request
                                // runs.
                                if (loadMoreTime < (int)(MAX_MAIL_LOAD_BY_STEP/step)) {
                                    loadMoreTime++;
                                    doGetMailByStep();
                                } else {
                                    getView().endLoadMore();
                                    loadMoreTime = 0;
                                }
                            }
                            getView().detectMailSum(mailManager.getOriginCount());
                            getView().notifyNewItemInserted(lastPosition, insertedSize);
                            getView().updateMailDetails();
                        } else {
                            loadMoreTime = 0;
                            handleError(mailListResponse);
                            getView().endLoadMore();
                        }
                    }
                });
    }

    @Override
    public void getMailByPage(final int type) {
        if (mailManager == null) {
            return;
        }

        DraftMail last = mailManager.getResponse();
        int pagingCount = type == NEXT_PAGE ? last.getNext() : last.getPrev();

        fetch(listMailUseCase.getMailList(actionUrl, getSessionId(),
                providerNo, timeZoneId, count, folderType, folderId, pagingCount),
                new FetchCallback<DraftMail>() {

            @Override
            public void onRequestError(Throwable error) {
                if (!isViewAttached()) {
                    return;
                }

                getView().endLoadMore();
                handleError(error);
            }

            @Override
            public void onRequestStart() {
                getView().setVisibilityFabReload(false);
            }

            @Override
            public void onRequestSuccess(DraftMail response) {
                if (!isViewAttached()) {
                    return;
                }

                getView().hideLoading();
                getView().endLoadMore();

                if (isSuccess(response)) {
                    // Origin count before the append. It is passed to getMailAsyncBody so that
                    // bodies are requested from there on.
                    int insertedStart = mailManager.getOriginCount();
                    setNewestDataForLastResponse(response);
                    // Load-more follows the next cursor of this new response, not the stored one,
                    // whose cursors may be frozen at -1.
                    enableLoadMore(true, response);
                    getView().updateMailList();
                    getMailAsyncBody(insertedStart);
                    getView().updateMailDetails();
                } else {
                    handleError(response);
                }
            }
        });
    }

    @Override
    public void searchMails(SearchCondition condition, boolean isLoadMore, String accountId) {
        fetch(searchMailUseCase.searchMails(condition, page,
                providerNo, folderType, folderId, accountId, actionUrl),
                new FetchCallback<DraftMail>() {

            @Override
            public void onRequestError(Throwable error) {
                if (!isViewAttached()) {
                    return;
                }

                if (!isLoadMore) {
                    getView().hideLoadingProgressBar();
                    getView().setVisibilityFabReload(true);
                } else {
                    // A failed load-more steps page back by one. For example, a failed load of
                    // page 3 leaves page at 2.
                    page--;
                }
                handleError(error);
                getView().endLoadMore();
                getView().dismissRefreshLayout();
            }

            @Override
            public void onRequestStart() {
                if (!isViewAttached()) {
                    return;
                }

                getView().setVisibilityFabReload(false);
                if (!isLoadMore) {
                    getView().showLoadingProgressBar();
                }
            }

            @Override
            public void onRequestSuccess(DraftMail response) {
                if (!isViewAttached()) {
                    return;
                }

                if (!isLoadMore) {
                    getView().hideLoadingProgressBar();
                }
                getView().endLoadMore();
                getView().dismissRefreshLayout();
                if (isSuccess(response)) {
                    if (page != 1) {
                        getView().endLoadMore();

                        setNewestDataForLastResponse(response);
                    } else {
                        setLastRespond(response);
                    }

                    enableLoadMore(true, response);
                    // The view receives the unfiltered origins here, while the normal list paths
                    // pass the filtered rows.
                    getView().onGetListMailBySearch(mailManager.getOrigins(),
                            isLoadMore);

                    getView().updateMailDetails();
                } else {
                    handleError(response);
                    if (!isLoadMore) {
                        getView().setVisibilityFabReload(true);
                    } else {
                        page--;
                    }
                }
            }
        });
    }

    @Override
    public void getMailBody(final Mail mail) {
        fetch(mailContentUseCase.getMailBodyAsync(providerNo, getView()
                .getSessionId(), folderId, folderItem.getFolderType(), mail.getMessageId(), actionUrl),
                new FetchCallback<NetResponse>() {

            @Override
            public void onRequestStart() {
                if (isViewAttached()) {
                    getView().showLoading();
                }
            }

            @Override
            public void onRequestError(Throwable error) {
                if (!isViewAttached()) {
                    return;
                }

                getView().hideLoading();
                handleError(error);
            }

            @Override
            public void onRequestSuccess(NetResponse response) {
                if (!isViewAttached()) {
                    return;
                }

                getView().hideLoading();
                if (isSuccess(response)) {
                    DraftMail draftMail = (DraftMail) response;
                    // The reply is read as a DraftMail and only its first row is used.
                    Mail updatedMail = draftMail.getMailItemList().get(0);

                    // The manager is updated only when the returned id matches the requested mail
                    // and a manager exists. A reply with a different id changes nothing.
                    if (mail.getMessageId().equals(updatedMail.getMessageId()) && mailManager != null) {
                        mailManager.update(mail, updatedMail);
                        getView().onGetMailBodySuccess(updatedMail);
                    }
                } else {
                    handleError(response);
                }
            }
        });
    }

    @Override
    public void getMailContent(final Mail mail, final String sessionId, final boolean isDraft) {
        fetch(mailContentUseCase.getMailContent(providerNo, sessionId, folderId,
                folderItem.getFolderType(), mail.getMailType(), mail.getMessageId(), actionUrl),
                new FetchCallback<NetResponse>() {

            @Override
            public void onRequestStart() {
                if (isViewAttached()) {
                    getView().showLoading();
                }
            }

            @Override
            public void onRequestError(Throwable error) {
                if (!isViewAttached()) {
                    return;
                }
                getView().hideLoading();
                handleError(error);
            }

            @Override
            public void onRequestSuccess(NetResponse response) {
                if (!isViewAttached()) {
                    return;
                }

                getView().hideLoading();
                if (isSuccess(response)) {
                    MailContentResponse contentResponse = (MailContentResponse) response;
                    Mail updatedMail = contentResponse.getMailItem();

                    if (mail.getMessageId().equals(updatedMail.getMessageId())) {
                        mailManager.update(mail, updatedMail);

                        if (isDraft) {
                            getView().onGetMailDraftContentSuccess(updatedMail);
                        } else {
                            getView().onGetMailBodySuccess(updatedMail);
                        }
                    }
                } else {
                    handleError(response);
                }
            }
        });
    }

    @Override
    public void getMailAsyncBody(int insertedStart) {
        if (mailManager == null) {
            return;
        }
        DraftMail last = mailManager.getResponse();
        Class protocol = MailProtocolResolver
                .getSupportedMailMultiProtocolWithAction(last.getUrl());
        List<AsyncBodyRequest> requestList = getMailByQuoteUseCase
                .getAsyncBodyRequestList(last, insertedStart);

        // Nothing is queued when no row needs a body or the stored URL has no supported protocol.
        if (requestList.size() <= 0 || protocol == null) {
            return;
        }

        // A start of 0 means a whole new list, so requests still queued for the old one are
        // dropped. A later start adds to the queue without cancelling it.
        if (insertedStart == 0) {
            mailFetcher.cancelAllRequest();
        }

        mailFetcher.fetchQueue(getMailByQuoteUseCase.getListMaiLAsyncBody(requestList, protocol),
                new FetchCallback<DraftMail>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestError(Throwable error) {
                // Any error or failed reply cancels the whole queue, so the rest of the batch is
                // not fetched.
                mailFetcher.cancelAllRequest();
            }

            @Override
            public void onRequestSuccess(DraftMail response) {
                if (!isViewAttached()) {
                    return;
                }

                if (isSuccess(response)) {
                    List<Integer> updateIndices = mailManager.updateMailItems(response.getMailItemList());
                    getView().updateMailItems(updateIndices);
                } else {
                    mailFetcher.cancelAllRequest();
                }
            }
        });
    }

    @Override
    public void getAnnounceBaseOnNotification(String messageId) {
        fetch(listMailUseCase.getMailBaseMessageId(
                actionUrl, getSessionId(), providerNo, folderType,
                folderId, timeZoneId, messageId, "includeafter"),
                new FetchCallback<DraftMail>() {

            @Override
            public void onRequestStart() {
                getView().showLoading();
            }

            @Override
            public void onRequestError(Throwable error) {
                if (!isViewAttached()) {
                    return;
                }

                getView().hideLoading();
                handleError(error);
                getView().setVisibilityFabReload(true);
            }

            @Override
            public void onRequestSuccess(DraftMail response) {
                if (!isViewAttached()) {
                    return;
                }

                getView().hideLoading();
                if (isSuccess(response)) {
                    setLastRespond(response);
                    getView().setDeleteIconVisible();
                    handleResponse();
                    getView().setVisibilityFabReload(false);
                    getView().performFirstItemClick();
                } else {
                    handleError(response);
                    getView().setVisibilityFabReload(true);
                }
            }
        });
    }

    @Override
    public void cancelLoadMore() {
        cancelAllRequest();
        loadMoreTime = 0;
        if (isViewAttached()) {
            getView().endLoadMore();
        }
    }

    @Override
    public boolean canRetryLoadmore() {
        return mailManager != null
                && mailManager.getOriginCount() > 0
                && mailManager.isAbleToLoadmore();
    }

    @Override
    public int getFilterMode() {
        return filterMode;
    }

    @Override
    public void updateMailReadStatus(List<Mail> mails, final boolean readStatus) {
        if (mailManager == null) {
            return;
        }

        if (!MailSupportUtils.checkInterNetConnection(SelrerexApplication.getInstance())) {
            getView().showNoInternetConnection();
            return;
        }

        DraftMail lastRespond = mailManager.getResponse();
        notifyMailReadStatusChanged(mails, readStatus, true);
        backgroundMailWorker.scheduleUpdateMailReadStatus(
                mails,
                buildConfiguration(),
                folderType,
                lastRespond.getPrev() + 1,
                readStatus
        );
    }

    @Override
    public void doGetMenuTree() {
        MenuTreeSettings settings = MenuTreeSettings.getInstance();

        fetch(menuTreeUseCase.getMenuTree(settings.getMenuTreeProvideNo(),
                getSessionId(), settings.getMenuTreeAction()),
                new FetchCallback<MailFolderList>() {

            @Override
            public void onRequestStart() {
                if (isViewAttached()) {
                    getView().showLoading();
                }
            }

            @Override
            public void onRequestError(Throwable error) {
                if (!isViewAttached()) {
                    return;
                }

                handleError(error);
                getView().hideLoading();
                getView().onGetMenuTreeFailed();
            }

            @Override
            public void onRequestSuccess(MailFolderList response) {
                if (!isViewAttached()) {
                    return;
                }

                getView().hideLoading();
                if (isSuccess(response)) {
                    getView().onGetMenuTree(response.getMenus());
                } else {
                    getView().onGetMenuTreeFailed();
                    handleError(response);
                }
            }
        });
    }

    @Override
    public void localRemoveMail(List<Mail> mails) {
        if (mailManager == null) {
            return;
        }
        mailManager.removeAll(mails);
        mailManager.updateOriginState();
        getView().detectMailSum(mailManager.getOriginCount());
    }

    @Override
    public void localRemoveMailById(List<String> messageIds) {
        if (mailManager == null) {
            return;
        }
        mailManager.removeMailById(messageIds);
        getView().detectMailSum(mailManager.getOriginCount());
    }

    @Override
    public void localRemoveMailBySeq(int seqNo) {
        if (mailManager == null) {
            return;
        }
        mailManager.removeMailBySeqNo(seqNo);
        getView().detectMailSum(mailManager.getOriginCount());
    }

    @Override
    public void localUpdateReadStatus(Collection<? extends Mail> mails, final boolean readStatus) {
        if (mailManager == null) {
            return;
        }
        mailManager.silentUpdateReadStatus(mails, readStatus);
    }

    @Override
    public void deleteMail(List<Mail> mails) {
        if (mailManager == null) {
            return;
        }

        if (!MailSupportUtils.checkInterNetConnection(SelrerexApplication.getInstance())) {
            getView().showNoInternetConnection();
            return;
        }

        DraftMail lastRespond = mailManager.getResponse();

        backgroundMailWorker.scheduleDeleteMail(
                mails,
                buildConfiguration(),
                folderType,
                lastRespond.getPrev() + 1,
                false
        );

        // Only for the Draft.do action is bulk mode closed after a delete.
        if ("Draft.do".equals(actionUrl)) {
            getView().closeBulkMode();
        }

        getView().onDeleteMailSuccess(mails);
    }

    @Override
    public void moveMails(FolderItem folderItem, List<Mail> mails) {
        if (!MailSupportUtils.checkInterNetConnection(SelrerexApplication.getInstance())) {
            getView().showNoInternetConnection();
            return;
        }
        String toFolderId = folderItem.getFolderId();
        backgroundMailWorker.scheduleMoveMail(
                mails,
                buildConfiguration(),
                folderId,
                toFolderId
        );
        getView().onMoveMailsSuccessfully(mails, folderItem.getName());
    }

    /**
     * Single-mail read-status job. No view update is made here, and the session in the job comes
     * from buildConfiguration, which reads it from the view.
     */
    public void updateReadStatusForSingleMail(Mail requestMail, String sessionId) {
        if (mailManager == null) {
            return;
        }

        if (!MailSupportUtils.checkInterNetConnection(SelrerexApplication.getInstance())) {
            getView().showNoInternetConnection();
            return;
        }

        DraftMail last = mailManager.getResponse();
        backgroundMailWorker.scheduleUpdateMailReadStatus(
                requestMail,
                buildConfiguration(),
                getFolderType(),
                last.getPrev() + 1
        );
    }

    @Override
    public void getFolderList(final FolderItem folder, String sessionId) {
        fetch(menuTreeUseCase.getFolderList(
                MenuTreeSettings.getInstance().getMenuTreeProvideNo(),
                sessionId, folder.getFolderId(),
                folder.takeParentCount() + 2,
                MenuTreeSettings.getInstance().getMenuTreeAction()),
                new FetchCallback<MailFolderList>() {

            @Override
            public void onRequestStart() {
                if (!isViewAttached()) {
                    return;
                }

                getView().showLoading();
            }

            @Override
            public void onRequestError(Throwable error) {
                if (!isViewAttached()) {
                    return;
                }

                getView().hideLoading();
                handleError(error);
            }

            @Override
            public void onRequestSuccess(MailFolderList response) {
                if (!isViewAttached()) {
                    return;
                }

                getView().hideLoading();
                if (isSuccess(response)) {
                    getView().onGetChildFolder(response.getMenus());
                } else {
                    handleError(response);
                }
            }
        });
    }

    @Override
    public void getFolderTree(FileManagerFolderItem folder, String sessionId) {
        fetch(menuTreeUseCase.getFolderTree(providerNo,
                sessionId, folder.getFolderId(), folder.getFolderCount(), actionUrl),
                new FetchCallback<MailFolderList>() {

            @Override
            public void onRequestStart() {
                if (!isViewAttached()) {
                    return;
                }

                getView().showLoading();
            }

            @Override
            public void onRequestError(Throwable error) {
                if (!isViewAttached()) {
                    return;
                }

                getView().hideLoading();
                handleError(error);
            }

            @Override
            public void onRequestSuccess(MailFolderList response) {
                if (!isViewAttached()) {
                    return;
                }

                getView().hideLoading();
                if (isSuccess(response)) {
                    getView().onGetChildFolder(response.getMenus());
                } else {
                    handleError(response);
                }
            }
        });
    }

    @Override
    public void getServiceAction(String sessionId, int actionId, String folderId, String msgId) {
        fetch(serviceActionUseCase.getServiceAction(
                sessionId, actionId, folderId, msgId),
                new FetchCallback<ServiceActionResult>() {

            @Override
            public void onRequestStart() {
                if (isViewAttached()) {
                    getView().showLoading();
                }
            }

            @Override
            public void onRequestError(Throwable error) {
                if (!isViewAttached()) {
                    return;
                }

                getView().hideLoading();
                handleError(error);
            }

            @Override
            public void onRequestSuccess(ServiceActionResult response) {
                if (!isViewAttached()) {
                    return;
                }

                getView().hideLoading();
                if (isSuccess(response)) {
                    getView().onGetServiceActionMail(response);
                } else {
                    handleError(response);
                }
            }
        });
    }

    @Override
    public void cancelFetcherRequest() {
        mailFetcher.cancelAllRequest();
    }

    @Override
    public void clearData() {
        if (mailManager == null) {
            return;
        }

        mailManager.clear();
    }

    @Override
    public void updateSessionForMailList(String newSessionId) {
        if (mailManager != null) {
            mailManager.getResponse().setSessionId(newSessionId);
        }
    }

    @Override
    public void updateMailListFromDraft(DraftMail draftMail) {
        cancelAllRequest();

        DraftMail last = mailManager.getResponse();
        // URL, menu id and folder id are copied from the current response before the swap, because
        // protocol lookups and paging requests later read them from the stored response.
        draftMail.setUrl(last.getUrl());
        draftMail.setMenuId(last.getMenuId());
        draftMail.setFolderId(last.getFolderId());

        setLastRespond(draftMail);
        handleResponse();
        getMailAsyncBody(0);
    }

    public DraftMail getLastRespond() {
        // Null until a list has loaded.
        return mailManager != null ? mailManager.getResponse() : null;
    }

    public boolean isGetMailByStep() {
        // True when the provider's "mailListGettingType" setting names the step type.
        // handleResponse uses it to pick the load-more rule and to seed lastOffset.
        SelrerexRenewApplicationCore configuration = SelrerexRenewApplicationCore.getInstance();
        return PagingSettings.isStepbyWithTypeName(PagingSettings.getType(configuration, providerNo,
                "mailListGettingType"));
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }

    public FolderType getFolderType() {
        return folderType;
    }

    public void setFolderType(FolderType folderType) {
        this.folderType = folderType;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    public void setProviderNo(int providerNo) {
        this.providerNo = providerNo;
    }

    public String getTimeZoneId() {
        return timeZoneId;
    }

    public void setTimeZoneId(String timeZoneId) {
        this.timeZoneId = timeZoneId;
    }

    public void setFolderItem(FolderItem folderItem) {
        this.folderItem = folderItem;
    }

    @Override
    public void onPresenterCreated() {
        super.onPresenterCreated();
        backgroundErrorHandler = backgroundMailWorker
                .registerErrorHandler(TAG_BACKGROUND_WORKER, e -> {
                    if (!isViewAttached()) {
                        return;
                    }
                    if (e instanceof SessionApiException) {
                        // An ended session leads to the re-login screen, as the presenter's own calls do.
                        getView().showError(ResourceHelper.getString(R.string.Alert_SessionAlertTitle),
                                ResourceHelper.getString(R.string.Alert_SessionTimeout), true);
                        return;
                    }

                    String message = extractErrorMessage(e);
                    getView().showToastMessage(message);
                });
    }

    @Override
    public void onPresenterDestroy() {
        super.onPresenterDestroy();
        if (backgroundErrorHandler != null && !backgroundErrorHandler.isDisposed()) {
            backgroundErrorHandler.dispose();
        }
        backgroundErrorHandler = null;
    }


    /**
     * Forwards a read-status change to the view only when one is attached; updateMailReadStatus
     * calls it before scheduling the job.
     */
    protected void notifyMailReadStatusChanged(
            List<Mail> affectedItems,
            boolean isSeen,
            boolean isNeedRefresh) {
        if (isViewAttached()) {
            getView().onBulkReadStatusUpdatedResult(affectedItems, isSeen, isNeedRefresh);
        }
    }

}
