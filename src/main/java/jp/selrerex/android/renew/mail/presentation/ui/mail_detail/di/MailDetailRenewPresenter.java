/*
 * Acts as the presenter behind a mail detail screen: it loads mail bodies, further pages or search
 * results, folder trees and meeting and web-link actions, and hands each result to the attached
 * view. Network calls all go through one RequestRunner, via fetch or directly. Delete, move and
 * read-status changes are handed to MailJobScheduler as background jobs, and their failures come
 * back through an error handler registered in onPresenterCreated and disposed in
 * onPresenterDestroy. The folder, provider and paging context is plain state filled by setters.
 * initMailManager must run before any method that reads the shared MailManager list.
 */
package jp.selrerex.android.renew.mail.presentation.ui.mail_detail.di;

import com.google.android.gms.common.util.CollectionUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

import jp.selrerex.android.data.exception.SessionApiException;
import jp.selrerex.android.renew.core.R;
import jp.selrerex.android.renew.core.base.util.ResourceHelper;
import jp.selrerex.android.data.search.SearchCondition;
import jp.selrerex.android.renew.core.data.fetch.FetchCallback;
import jp.selrerex.android.renew.core.domain.usecase.ThreadReplyContract;
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenter;
import jp.selrerex.android.renew.mail.util.MailSupportUtils;
import jp.selrerex.android.renew.mail.util.MenuTreeSettings;
import jp.selrerex.android.renew.mail.data.model.MailManager;
import jp.selrerex.android.renew.mail.data.model.MailManagerFactory;
import jp.selrerex.android.renew.mail.job.MailJobScheduler;
import jp.selrerex.android.renew.mail.presentation.ui.mail_detail.MailDetailRenewFragment;
import jp.selrerex.android.renew.mail.request.RequestRunner;
import jp.selrerex.android.renew.mail.usecase.DeleteMailUseCase;
import jp.selrerex.android.renew.mail.usecase.FolderListUseCase;
import jp.selrerex.android.renew.mail.usecase.MailContentUseCase;
import jp.selrerex.android.renew.mail.usecase.MailListUseCase;
import jp.selrerex.android.renew.mail.usecase.MailSearchUseCase;
import jp.selrerex.android.renew.mail.usecase.MoveMailUseCase;
import jp.selrerex.android.renew.mail.domain.usecase.RespondMeetingUseCase;
import jp.selrerex.android.ui.BrowserLauncher;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.NetResponse;
import jp.selrerex.common.data.filemanager.FileManagerFolderItem;
import jp.selrerex.common.data.weblink.WebLinkResponse;
import jp.selrerex.common.data.mail.DraftMail;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.mail.Mail;
import jp.selrerex.common.data.mail.MailContentResponse;
import jp.selrerex.common.data.mail.MailFolderList;
import jp.selrerex.common.data.mail.MeetingResponseType;

public class MailDetailRenewPresenter extends BaseApiPresenter<MailDetailContract.View>
  implements MailDetailContract.Presenter {

  /**
   * Passed both as the job tag in buildConfiguration and as the key given to registerErrorHandler,
   * so both sides use one value.
   */
  private static final String TAG_BACKGROUND_JOB = "MailDetailRenewPresenter";
  /**
   * Field-injected, unlike the use cases, so it is set only after construction. onPresenterCreated
   * and the scheduling methods need it to be in place by then.
   */
  @Inject MailJobScheduler backgroundMailWorker;
  private MailListUseCase listMailUseCase;
  private MailSearchUseCase searchMailUseCase;
  private MailContentUseCase mailContentUseCase;
  private FolderListUseCase menuTreeUseCase;
  private DeleteMailUseCase deleteMailUseCase;
  private MoveMailUseCase moveMailsUseCase;
  private ThreadReplyContract webLinkActionUseCase;
  private RespondMeetingUseCase respondMeetingUseCase;

  /**
   * Subscription returned by registerErrorHandler. It is held only so onPresenterDestroy can
   * dispose it.
   */
  private Disposable backgroundErrorHandler;
  /**
   * Every request in this class goes through this runner, directly or through fetch. A
   * cancelAllRequest call therefore reaches list, folder, meeting and web-link requests too, not
   * only mail content.
   */
  private RequestRunner mailFetcher;

  private String actionUrl;
  private String folderId;

  /**
   * Assigned only in initMailManager. Most methods dereference it without a null check; only
   * onLoadMailContentSuccess and loadMoreMailList guard against null.
   */
  private MailManager mailManager;
  private int providerNo;
  private String timeZoneId;
  /**
   * Read only by loadMoreByPage, which passes it to getMailList.
   */
  private int count;
  private FolderType folderType;
  /**
   * Only stored by its setter and returned by its getter; no method here reads it.
   */
  private FolderItem folderItem;

  @Inject
  public MailDetailRenewPresenter(
    MailListUseCase listMailUseCase, MailContentUseCase mailContentUseCase,
    MailSearchUseCase searchMailUseCase, DeleteMailUseCase deleteMailUseCase,
    FolderListUseCase menuTreeUseCase, MoveMailUseCase moveMailsUseCase, ThreadReplyContract webLinkActionUseCase,
    RespondMeetingUseCase respondMeetingUseCase, RequestRunner mailFetcher
  ) {

    this.listMailUseCase = listMailUseCase;
    this.mailContentUseCase = mailContentUseCase;
    this.searchMailUseCase = searchMailUseCase;
    this.deleteMailUseCase = deleteMailUseCase;
    this.menuTreeUseCase = menuTreeUseCase;
    this.moveMailsUseCase = moveMailsUseCase;
    this.webLinkActionUseCase = webLinkActionUseCase;
    this.respondMeetingUseCase = respondMeetingUseCase;
    this.mailFetcher = mailFetcher;
  }

  /**
   * The context fields are read when the config is built, so each scheduled job gets the folder,
   * URL and provider current at that call.
   */
  private MailJobScheduler.JobConfig buildConfiguration(String apiKey) {
    return new MailJobScheduler.JobConfig(
      TAG_BACKGROUND_JOB, actionUrl, providerNo, apiKey, folderId
    );
  }

  /**
   * Merges a loaded page into mailManager. Outside search mode, and when the provider supports
   * message ids as offsets, the items are appended with addAll. Otherwise updateResponseState
   * takes the whole response. The loadmore indicator is removed on both paths before the view is
   * told of success.
   */
  private void handleResponse(DraftMail result) {
    if (!isViewAttached()) {
      return;
    }
    getView().removeLoadmoreIndicator();
    // The provider number here comes from the view's bundle params, not from the providerNo field.
    if (!getView().isSearchMode()
        && MailSupportUtils.isSupportMailMessageIdAsOffset(getView().getMailBundleParams().getProviderNo(), SelrerexApplication.getInstance())) {
      mailManager.addAll(result.getMailItemList());
    }
    else {
      mailManager.updateResponseState(result);
    }
    getView().onLoadMoreSuccess();
  }

  /**
   * Replaces the mail at the view's selected position with freshly loaded content. It returns
   * silently when there is no selection (position below zero) or when the selected mail's message
   * id no longer matches the response. This keeps a late response from overwriting a mail the user
   * has already moved away from.
   */
  private void onLoadMailContentSuccess(NetResponse netResponse, MailDetailRenewFragment.LoadTarget target) {
    if (!isViewAttached() || mailManager == null) {
      return;
    }
    getView().hideReloadButton();
    Mail mailContent;
    int position = getView().getSelectedPosition();
    if (position < 0) {
      return;
    }
    // A DraftMail reply carries its mail as the first list item and leaves the gotAll flag as
    // received. A MailContentResponse is marked gotAll, so that content is treated as complete.
    if (netResponse instanceof DraftMail) {
      mailContent = ((DraftMail) netResponse).getMailItemList().get(0);
    }
    else {
      mailContent = ((MailContentResponse) netResponse).getMailItem();
      mailContent.setGotAll(true);
    }
    // The position indexes the filtered list, the same list getMailList returns.
    Mail oldMail = mailManager.getFiltered().get(position);
    if (!oldMail.getMessageId().equals(mailContent.getMessageId())) {
      return;
    }
    // update reports where the mail now sits, and the view is given that index rather than the
    // selected position. A negative value means the old mail was not found, and nothing is shown.
    int pos = mailManager.update(oldMail, mailContent);
    if (pos < 0) {
      return;
    }
    getView().onGetMailContentSuccess(pos, mailContent, target);
  }

  @Override
  public void cancelAllRequest() {
    mailFetcher.cancelAllRequest();
  }

  /**
   * Deletion only runs as a scheduled background job, and the view is told of success right away,
   * before the job has run. A job failure surfaces later through the error handler set up in
   * onPresenterCreated. A null or empty list schedules nothing and skips the view callback.
   */
  @Override
  public void deleteMail(List<Mail> mails, String apiKey) {
    if (CollectionUtils.isEmpty(mails)) {
      return;
    }
    backgroundMailWorker.scheduleDeleteMail(mails, buildConfiguration(apiKey), folderType, -1, false);
    if (isViewAttached()) {
      getView().onDeleteMailSuccess();
    }
  }

  @Override
  public void doGetMenuTree(String apiKey) {
    // Provider number and action come from the MenuTreeSettings singleton, not from this
    // presenter's providerNo and actionUrl.
    fetch(
      menuTreeUseCase.getMenuTree(
        MenuTreeSettings.getInstance().getMenuTreeProvideNo(), apiKey,
        MenuTreeSettings.getInstance().getMenuTreeAction()
      ),
      new FetchCallback<MailFolderList>() {
        @Override
        public void onRequestError(Throwable throwable) {
          if (!isViewAttached()) {
            return;
          }
          // onGetMenuTreeFailed runs before handleError, and the loading indicator is hidden last.
          getView().onGetMenuTreeFailed();
          handleError(throwable);
          getView().hideLoading();
        }

        @Override
        public void onRequestStart() {
          if (isViewAttached()) {
            getView().showLoading();
          }
        }

        @Override
        public void onRequestSuccess(MailFolderList mailFolderList) {
          if (!isViewAttached()) {
            return;
          }
          getView().hideLoading();
          // A response that arrives can still carry a failure status. That case goes to the
          // handleError overload for responses and is reported as a failed menu tree.
          if (isSuccess(mailFolderList)) {
            getView().onGetMenuTree(mailFolderList.getMenus());
          }
          else {
            getView().onGetMenuTreeFailed();
            handleError(mailFolderList);
          }
        }
      }
    );
  }

  /**
   * Routing the base class's fetch to mailFetcher means every request is subject to the
   * cancelAllRequest calls below.
   */
  @Override
  public <TYPE> Disposable fetch(Observable<TYPE> source, FetchCallback<TYPE> callback) {
    return mailFetcher.fetch(source, callback);
  }

  public String getActionUrl() {
    return actionUrl;
  }

  public int getCount() {
    return count;
  }

  public String getFolderId() {
    return folderId;
  }

  public FolderItem getFolderItem() {
    return folderItem;
  }

  @Override
  public void getFolderList(FolderItem folderItem, String apiKey) {
    // The depth passed is the item's parent count plus two, for example a parent count of 1 sends
    // 3. Children go to onGetChildFolder; on failure, apart from hiding the loading indicator, the
    // view gets only handleError.
    fetch(
      menuTreeUseCase.getFolderList(
        MenuTreeSettings.getInstance().getMenuTreeProvideNo(), apiKey, folderItem.getFolderId(),
        folderItem.takeParentCount() + 2, MenuTreeSettings.getInstance().getMenuTreeAction()
      ),
      new FetchCallback<MailFolderList>() {
        @Override
        public void onRequestError(Throwable throwable) {
          if (!isViewAttached()) {
            return;
          }
          getView().hideLoading();
          handleError(throwable);
        }

        @Override
        public void onRequestStart() {
          if (!isViewAttached()) {
            return;
          }
          getView().showLoading();
        }

        @Override
        public void onRequestSuccess(MailFolderList mailFolderList) {
          if (!isViewAttached()) {
            return;
          }
          getView().hideLoading();
          if (isSuccess(mailFolderList)) {
            getView().onGetChildFolder(mailFolderList.getMenus());
          }
          else {
            handleError(mailFolderList);
          }
        }
      }
    );
  }

  @Override
  public void getFolderTree(
    FileManagerFolderItem fileManagerFolderItem, String apiKey
  ) {
    // Same flow as getFolderList, but the file-manager item's own folder count is passed
    // unchanged, and the result lands in the same onGetChildFolder callback.
    fetch(
      menuTreeUseCase.getFolderTree(
        MenuTreeSettings.getInstance().getMenuTreeProvideNo(), apiKey,
        fileManagerFolderItem.getFolderId(), fileManagerFolderItem.getFolderCount(),
        MenuTreeSettings.getInstance().getMenuTreeAction()
      ),
      new FetchCallback<MailFolderList>() {
        @Override
        public void onRequestError(Throwable throwable) {
          if (!isViewAttached()) {
            return;
          }
          getView().hideLoading();
          handleError(throwable);
        }

        @Override
        public void onRequestStart() {
          if (!isViewAttached()) {
            return;
          }
          getView().showLoading();
        }

        @Override
        public void onRequestSuccess(MailFolderList mailFolderList) {
          if (!isViewAttached()) {
            return;
          }
          getView().hideLoading();
          if (isSuccess(mailFolderList)) {
            getView().onGetChildFolder(mailFolderList.getMenus());
          }
          else {
            handleError(mailFolderList);
          }
        }
      }
    );
  }

  public FolderType getFolderType() {
    return folderType;
  }

  @Override
  public void getMailAsync(Mail mail, String apiKey) {
    // Pending requests are cancelled first, so only the latest content request delivers a result.
    // No loading indicator is shown, and success is reported with target NONE.
    mailFetcher.cancelAllRequest();
    mailFetcher.fetch(
      mailContentUseCase.getMailBodyAsync(
        providerNo, apiKey, folderId, folderType, mail.getMessageId(), actionUrl
      ),
      new FetchCallback<NetResponse>() {
        @Override
        public void onRequestError(Throwable e) {
          if (!isViewAttached()) {
            return;
          }
          handleError(e);
          getView().onGetMailContentFailed();
        }

        @Override
        public void onRequestStart() {
          // Do nothing here because no loading is shown
        }

        @Override
        public void onRequestSuccess(NetResponse netResponse) {
          if (!isViewAttached()) {
            return;
          }
          if (isSuccess(netResponse)) {
            onLoadMailContentSuccess(netResponse, MailDetailRenewFragment.LoadTarget.NONE);
          }
          else {
            handleError(netResponse);
            getView().onGetMailContentFailed();
          }
        }
      });
  }

  @Override
  public void getMailContent(Mail mail, String apiKey, MailDetailRenewFragment.LoadTarget target) {
    // Pending requests are cancelled first, as in getMailAsync. The loading indicator is used only
    // when the target is not NONE, and the same test on start, error and success keeps show and
    // hide paired.
    mailFetcher.cancelAllRequest();
    mailFetcher.fetch(
      mailContentUseCase.getMailContent(
        providerNo, apiKey, folderId, folderType, mail.getMailType(), mail.getMessageId(), actionUrl
      ),
      new FetchCallback<NetResponse>() {
        @Override
        public void onRequestError(Throwable e) {
          if (!isViewAttached()) {
            return;
          }
          if (target != MailDetailRenewFragment.LoadTarget.NONE) {
            getView().hideLoading();
          }
          handleError(e);
          getView().onGetMailContentFailed();
        }

        @Override
        public void onRequestStart() {
          if (isViewAttached() && target != MailDetailRenewFragment.LoadTarget.NONE) {
            getView().showLoading();
          }
        }

        @Override
        public void onRequestSuccess(NetResponse netResponse) {
          if (!isViewAttached()) {
            return;
          }
          if (target != MailDetailRenewFragment.LoadTarget.NONE) {
            getView().hideLoading();
          }
          if (isSuccess(netResponse)) {
            onLoadMailContentSuccess(netResponse, target);
          }
          else {
            handleError(netResponse);
            getView().onGetMailContentFailed();
          }
        }
      });
  }

  @Override
  public List<Mail> getMailList() {
    return mailManager.getFiltered();
  }

  @Override
  public List<MeetingResponseType> getMeetingResponseTypes() {
    // The stored response is read as a DraftMail, so the manager must hold that response type.
    return mailManager.<DraftMail>getResponse().getMeetingResponseTypeList();
  }

  public int getProviderNo() {
    return providerNo;
  }

  public String getTimeZoneId() {
    return timeZoneId;
  }

  @Override
  public void initMailManager(String key) {
    // requireNonNull makes a missing manager fail here with a NullPointerException instead of at
    // some later list access.
    mailManager = Objects.requireNonNull(MailManagerFactory.getInstance().<DraftMail>getManager(key));
  }

  @Override
  public void loadMoreByPage(String apiKey) {
    // The page number is taken from the last stored response, so each call asks for the page after
    // the one already merged.
    int nextPage = mailManager.<DraftMail>getResponse().getNext();
    fetch(
      listMailUseCase.getMailList(
        actionUrl, apiKey, providerNo, timeZoneId, count, folderType, folderId, nextPage
      ),
      new FetchCallback<DraftMail>() {
        @Override
        public void onRequestError(Throwable throwable) {
          if (!isViewAttached()) {
            return;
          }
          handleError(throwable);
        }

        @Override
        public void onRequestStart() {
          if (isViewAttached()) {
            getView().showLoading();
          }
        }

        @Override
        public void onRequestSuccess(DraftMail draftMail) {
          if (!isViewAttached()) {
            return;
          }
          getView().hideLoading();
          if (isSuccess(draftMail)) {
            handleResponse(draftMail);
          }
          else {
            getView().onLoadMoreFailed();
            handleError(draftMail);
          }
        }
      }
    );
  }

  /**
   * Loads by message id instead of page: the request starts from the last message id held by the
   * manager, with the direction literal "after". It makes no request when there is no manager or
   * no last id.
   */
  @Override
  public void loadMoreMailList(String apiKey) {
    if (mailManager == null) {
      return;
    }
    String maxMessageId = mailManager.getLastMessageId();
    if (maxMessageId == null) {
      return;
    }
    fetch(
      listMailUseCase.getMailBaseMessageId(
        actionUrl, apiKey, providerNo, folderType, folderId, timeZoneId, maxMessageId,
        "after"
      ),
      new FetchCallback<DraftMail>() {
        @Override
        public void onRequestError(Throwable throwable) {
          if (!isViewAttached()) {
            return;
          }
          getView().hideLoading();
          handleError(throwable);
        }

        @Override
        public void onRequestStart() {
          if (isViewAttached()) {
            getView().showLoading();
          }
        }

        @Override
        public void onRequestSuccess(DraftMail draftMail) {
          if (!isViewAttached()) {
            return;
          }
          getView().hideLoading();
          if (isSuccess(draftMail)) {
            handleResponse(draftMail);
          }
          else {
            getView().onLoadMoreFailed();
            handleError(draftMail);
          }
        }
      }
    );
  }

  @Override
  public void moveMails(FolderItem destFolderItem, Mail mail, String apiKey) {
    // The single mail is wrapped in a one-element list to reuse the list-based scheduler. The
    // source folder is the current folderId, and the view is told of success without waiting for
    // the job.
    List<Mail> mails = new ArrayList<>(1);
    mails.add(mail);
    backgroundMailWorker.scheduleMoveMail(
      mails, buildConfiguration(apiKey), folderId, destFolderItem.getFolderId()
    );
    if (isViewAttached()) getView().onMoveMailSuccess();
  }

  @Override
  public boolean needLoadmore() {
    return mailManager.isAbleToLoadmore();
  }

  @Override
  public void onPresenterCreated() {
    super.onPresenterCreated();
    // Receives failures of the background jobs tagged with TAG_BACKGROUND_JOB. Anything that is
    // not a session exception is shown as a toast built by extractErrorMessage; both branches do
    // nothing while no view is attached.
    backgroundErrorHandler = backgroundMailWorker.registerErrorHandler(TAG_BACKGROUND_JOB, type -> {
      if (isViewAttached() && type instanceof SessionApiException) {
        // An ended session leads to the re-login screen, as the presenter's own calls do.
        getView().showError(ResourceHelper.getString(R.string.Alert_SessionAlertTitle),
          ResourceHelper.getString(R.string.Alert_SessionTimeout), true);
      } else if (isViewAttached()) {
        String errorMessage = extractErrorMessage(type);
        getView().showToastMessage(errorMessage);
      }
    });
  }

  @Override
  public void onPresenterDestroy() {
    super.onPresenterDestroy();
    // Disposing only once and then clearing the field keeps this safe to reach more than once.
    if (backgroundErrorHandler != null && !backgroundErrorHandler.isDisposed()) {
      backgroundErrorHandler.dispose();
    }
    backgroundErrorHandler = null;
  }

  @Override
  public void onRemoveCurrentItem() {
    // Keeps the stored total in step after the view drops the current mail, for example a total of
    // 10 becomes 9.
    DraftMail lastResponse = mailManager.getResponse();
    lastResponse.setTotalCount(lastResponse.getTotalCount() - 1);
  }

  @Override
  public void respondMeeting(
    final String apiKey, int responseType, String occDate, String messageId,
    ArrayList<String> addAttendees, String responseText, String endDate, int setTime, String messageDisplayKey
  ) {
    // Only folderId comes from presenter state; every other request value is passed in by the
    // caller.
    fetch(
      respondMeetingUseCase.respondMeetingMail(
        apiKey, responseType, occDate, messageId, addAttendees, responseText,
        endDate, this.folderId, setTime, messageDisplayKey
      ),
      new FetchCallback<NetResponse>() {
        @Override
        public void onRequestError(Throwable e) {
          handleError(e);
          getView().hideLoading();
        }

        @Override
        public void onRequestStart() {
          if (isViewAttached()) {
            getView().showLoading();
          };

        }

        @Override
        public void onRequestSuccess(NetResponse netResponse) {
          if (!isViewAttached()) {
            return;
          }
          getView().hideLoading();
          if (isSuccess(netResponse)) {
            getView().onRespondMeetingSuccess();
          }
          else {
            handleError(netResponse);
          }
        }
      }
    );
  }

  @Override
  public void searchMails(SearchCondition condition, String apiKey) {
    // Search uses the same next-page number as loadMoreByPage. Its results go through
    // handleResponse, which takes the updateResponseState path while the view is in search mode.
    int nextPage = mailManager.<DraftMail>getResponse().getNext();
    fetch(
      searchMailUseCase.searchMails(
        condition, nextPage, providerNo, folderType, folderId, apiKey, actionUrl
      ),
      new FetchCallback<DraftMail>() {
        @Override
        public void onRequestError(Throwable throwable) {
          if (!isViewAttached()) {
            return;
          }
          getView().hideLoading();
          handleError(throwable);
        }

        @Override
        public void onRequestStart() {
          if (isViewAttached()) {
            getView().showLoading();
          }
        }

        @Override
        public void onRequestSuccess(DraftMail draftMail) {
          if (!isViewAttached()) {
            return;
          }
          getView().hideLoading();
          if (isSuccess(draftMail)) {
            handleResponse(draftMail);
          }
          else {
            getView().onLoadMoreFailed();
            handleError(draftMail);
          }
        }
      }
    );
  }

  @Override
  public boolean serviceCanDelete() {
    // The decision is made from the last stored response, not from any single mail.
    return MailSupportUtils.serviceCanDelete(mailManager.getResponse());
  }

  public void setActionUrl(String actionUrl) {
    this.actionUrl = actionUrl;
  }

  public void setCount(int count) {
    this.count = count;
  }

  public void setFolderId(String folderId) {
    this.folderId = folderId;
  }

  public void setFolderItem(FolderItem folderItem) {
    this.folderItem = folderItem;
  }

  public void setFolderType(FolderType folderType) {
    this.folderType = folderType;
  }

  public void setProviderNo(int providerNo) {
    this.providerNo = providerNo;
  }

  public void setTimeZoneId(String timeZoneId) {
    this.timeZoneId = timeZoneId;
  }

  @Override
  public void updateReadStatus(String apiKey, Mail mail) {
    // Read status is only scheduled in the background, and there is no view callback. Failures
    // reach the view only through the registered error handler.
    backgroundMailWorker.scheduleUpdateMailReadStatus(
      mail, buildConfiguration(apiKey), folderType, -1
    );
  }

  @Override
  public void webLinkClick(String apiKey, String url, BrowserLauncher delegate) {
    fetch(
      webLinkActionUseCase.webLinkClickAction(apiKey, url),
      new FetchCallback<WebLinkResponse>() {
        @Override
        public void onRequestError(Throwable e) {
          handleError(e);
          if (isViewAttached()) {
            getView().hideLoading();
          }
        }

        @Override
        public void onRequestStart() {
          if (isViewAttached()) {
            getView().showLoading();
          };
        }

        @Override
        public void onRequestSuccess(WebLinkResponse webLinkResponse) {
          if (!isViewAttached()) {
            return;
          }
          getView().hideLoading();
          // On a failed status the delegate is never called, so no browser action happens.
          if (!isSuccess(webLinkResponse)) {
            handleError(webLinkResponse);
            return;
          }
          // The clicked URL is stored on the delegate before postNetAccess receives the response.
          delegate.setQueryUrl(url);
          delegate.postNetAccess(53, webLinkResponse);
        }
      }
    );
  }
}
