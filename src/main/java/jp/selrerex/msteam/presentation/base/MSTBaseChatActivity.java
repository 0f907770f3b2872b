/*
 * Base chat activity that adds link handling, link copying, HTML formatting of message lists and a
 * resend confirmation dialog on top of MSTBaseActivity. checkResponseCode records the server's
 * retry time in timeRetry before handing the response to the parent check. Message formatting runs
 * off the main thread and reports back through the given callback.
 */
package jp.selrerex.msteam.presentation.base;

import android.app.Dialog;
import android.os.AsyncTask;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Collections;
import java.util.List;

import jp.selrerex.android.data.exception.ResponseCodeException;
import jp.selrerex.android.data.exception.ResponseErrorException;
import jp.selrerex.android.data.exception.ResponseFailedException;
import jp.selrerex.android.data.exception.ResponseRejectedException;
import jp.selrerex.android.data.exception.ResponseStatusException;
import jp.selrerex.android.renew.core.base.mvp.contract.MvpPresenter;
import jp.selrerex.android.renew.core.base.mvp.contract.MvpView;
import jp.selrerex.android.ui.helper.link.SchemeUtil;
import jp.selrerex.android.ui.helper.link.WebLinkHelper;
import jp.selrerex.android.ui.util.SchemeLauncher;
import jp.selrerex.android.ui.util.UrlScheme;
import jp.selrerex.app.res.AppResources;
import jp.selrerex.businesschat.task.HtmlFormatCallbacks;
import jp.selrerex.businesschat.task.HtmlFormatCallbacks.HtmlFormatCallback;
import jp.selrerex.common.data.NetResponse;
import jp.selrerex.common.data.businesschat.BusinessChatResponse;
import jp.selrerex.common.exception.AppException;
import jp.selrerex.common.util.StringUtil;
import jp.selrerex.msteam.presentation.ui.utils.ClipboardHelper;
import jp.selrerex.msteam.repository.ChatMessage;

public abstract class MSTBaseChatActivity<V extends MvpView, P extends MvpPresenter<V>>
  extends MSTBaseActivity<V, P> {

  /**
   * Retry time from the last BusinessChatResponse with code 590; any other response code resets it
   * to 0.
   */
  public int timeRetry = 0;

  public void actionClickAbleLink(String url) {
    if (StringUtil.isEmpty(url)) {
      return;
    }

    // The checks run in order and the first match wins. A custom scheme URL never falls through,
    // even when it is invalid, and then nothing happens. tel:, mailto: and folder-file links are
    // acted on only when their application flag is set, and a URL that matches no branch is
    // ignored.
    if (UrlScheme.isSchemeUrl(getSelrerexApplication().getCustomSchemeUrl(), url)) {
      boolean isValid = SchemeLauncher.isValid(getServiceList(), getAccountList(),
        getSelrerexApplication().getCustomSchemeUrl(), url);
      if (isValid) {
        SchemeLauncher.setUrlScheme(url);
        // A valid scheme URL is stored for SchemeLauncher, and then this activity closes.
        finish();
      }
    } else if (url.startsWith("tel:")
      && getSelrerexApplication().isTelLinkActionFlag()) {
      WebLinkHelper.shouldOverrideUrlLoadingTel(url, this);
    } else if (url.startsWith("mailto:")
      && getSelrerexApplication().isMailLinkActionFlag()) {
      WebLinkHelper.shouldOverrideUrlLoadingMail(url, this);
    } else if (WebLinkHelper.isFolderFile(url)
      && getSelrerexApplication().isFolderFileLinkActionFlag()) {
      this.shouldOverrideUrlLoadingFileLink(url);
    } else if (WebLinkHelper.isUrlLinkActionFlag(url,
      getSelrerexApplication())) {
      WebLinkHelper.shouldOverrideUrlLoadingURLNew(MSTBaseChatActivity.this, url,
        getSelrerexApplication(), getWebLinkNetDelegate(), getSessionId());
    }
  }

  @Override
  protected void checkResponseCode(NetResponse response)
    throws ResponseCodeException, ResponseStatusException, ResponseErrorException,
    ResponseFailedException, ResponseRejectedException, AppException {
    // A null response leaves timeRetry unchanged but still goes to the parent check. For example,
    // a 590 with retry time 30 sets timeRetry to 30, a later 200 resets it to 0, and a 590 that is
    // not a BusinessChatResponse keeps the previous value.
    if (response != null) {
      switch (response.getCode()) {
        case 590:
          if (response instanceof BusinessChatResponse) {
            timeRetry = ((BusinessChatResponse) response).getTimeRetry();
          }
          break;
        default:
          timeRetry = 0;
          break;
      }
    }

    super.checkResponseCode(response);
  }

  public void copyLink(String url) {
    if (StringUtil.isEmpty(url)) {
      return;
    }
    try {
      // The URL is percent-decoded before its prefix is removed, so "unc:%5C%5Chost" is copied as
      // "\\host".
      url = URLDecoder.decode(url, /*enc*/"UTF-8");
      ClipboardHelper
        .doCopy(MSTBaseChatActivity.this, replacePrefix(url));
    } catch (UnsupportedEncodingException | IllegalArgumentException e) {
      // If the charset is rejected or the escapes are malformed, the undecoded URL is copied with
      // its prefix removed.
      ClipboardHelper
        .doCopy(MSTBaseChatActivity.this, replacePrefix(url));
    }
  }

  /**
   * Removes the tel:, mailto: or unc: scheme from a link.
   */
  private String replacePrefix(String url) {
    if (url.startsWith("tel:")) {
      url = SchemeUtil.excludeSchem(url, "tel:");
    } else if (url.startsWith("mailto:") || url.startsWith("unc:")) {
      // replaceAll treats the prefix as a regular expression and removes every occurrence of it,
      // not only the leading one.
      url = url.replaceAll(url.startsWith("mailto:") ?
        "mailto:" : "unc:", "");
    }
    return url;
  }

  public void replaceStrInListToHtmlFormat(List<ChatMessage> listMessages, HtmlFormatCallback callback) {
    // Each list is formatted by its own task: the lists of a poll, a page and a sent message
    // differ, and each caller waits for its own.
    // Null entries are removed from the caller's own list, which is changed in place.
    listMessages.removeAll(Collections.singleton(null));
    HtmlFormatCallbacks task = new HtmlFormatCallbacks(this, callback, listMessages);
    // Using the thread pool executor lets tasks from separate calls run at the same time instead
    // of queuing on AsyncTask's default serial executor.
    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
  }

  public void showResendDialog(final ResendMessageListener resendMessage) {
    final Dialog dialog = new Dialog(this);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    // The yesno_dialog layout must contain the message, yes and no ids used below, or findViewById
    // returns null and the calls that follow fail.
    dialog.setContentView(AppResources.ResLayout.yesno_dialog);

    TextView txtTittle = (TextView) dialog.findViewById(AppResources.ResId.YesNo_Message);
    txtTittle.setText(getResources().getString(
      AppResources.ResString.resend_message));

    Button btnYes = (Button) dialog.findViewById(AppResources.ResId.YesNo_YesBtn);
    Button btnNo = (Button) dialog.findViewById(AppResources.ResId.YesNo_NoBtn);

    btnYes.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The dialog closes before the listener runs, so the resend starts with no dialog on
        // screen. The No button only closes it.
        dialog.dismiss();
        resendMessage.resendMessage();
      }
    });
    btnNo.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(
        View view) {
        dialog.dismiss();
      }
    });
    dialog.show();
  }

  /**
   * Callback that runs when the user confirms a resend in showResendDialog.
   */
  public interface ResendMessageListener {

    void resendMessage();
  }
}
