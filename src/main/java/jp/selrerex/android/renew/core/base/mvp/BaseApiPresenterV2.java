/*
 * Base presenter that turns API results and failures into alerts on the view, and cancels requests
 * through an injected CompositeDisposable. checkResponseCode maps a NetResponse code to an
 * exception, and handleError(NetResponse) catches those to choose a title, a message and a sign-in
 * flag. handleError(Throwable) classifies transport errors. Alerts reach the view only while it is
 * attached, with loading hidden first.
 */
package jp.selrerex.android.renew.core.base.mvp;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

import jp.selrerex.android.data.exception.ErrorException;
import jp.selrerex.android.data.exception.OAuthException;
import jp.selrerex.android.data.exception.ResponseException;
import jp.selrerex.android.data.exception.ServiceException;
import jp.selrerex.android.data.exception.SessionException;
import jp.selrerex.android.renew.core.R;
import jp.selrerex.android.renew.core.base.util.ResourceHelper;
import jp.selrerex.common.exception.ApiException;
import jp.selrerex.common.exception.ConnectionException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.data.NetResponse;
import jp.selrerex.common.util.StringUtil;

import org.apache.http.conn.HttpHostConnectException;

/**
 * API呼び出しの基底クラス
 *
 */
public class BaseApiPresenterV2<VIEW extends BaseContract.BaseView> extends BasePresenter<VIEW> {
    /**
     * Null-checked in cancelAllRequest, so calling that before injection does nothing rather than
     * failing.
     */
    @Inject
    CompositeDisposable compositeDisposable;

    // リクエストをキャンセル
    public void cancelAllRequest() {
        // 全て終了
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            // clear disposes the current members but keeps the composite usable for later
            // additions; once the composite itself is disposed, this step is skipped.
            compositeDisposable.clear();
        }
    }

    /**
     * 結果コードのチェック
     * @param response
     * @throws ResponseException
     */
    public void checkResponseCode(NetResponse response) throws ResponseException {

        int code = response.getCode();
        // Only code 200 returns; every other code throws one of the exception types below.
        switch (code) {
            case 200:
                return;
            case 202:
            case 203:
                throw new SessionException(code, response.getText());
            case 209:
            case 280:
            case 621:
                throw new ErrorException(code, response.getText());
            case 219:
                throw new ServiceException(code, response.getText());
            case 290:
                String url = response.getStatusAttribute("oauthWebUrl");
                Integer webProviderNo = StringUtil.toInteger(response.getStatusAttribute("oauthWebProviderNo"), null);
                // A 290 needs a non-empty oauthWebUrl to become an OAuthException; without it, the
                // view gets the generic title and the response text.
                if (url != null && !url.isEmpty()) {
                    throw new OAuthException(code, response.getText(), url, webProviderNo);
                } else {
                    throw new ResponseException(code, response.getText());
                }
            default:
                // Any unlisted code, for example 500, becomes a plain ResponseException.
                throw new ResponseException(code, response.getText());
        }
    }

    /**
     * エラー処理
     * @param error
     */
    public void handleError(Throwable error) {
        String title = null;
        String message = null;

        // Checks run in order and the first match wins; the error's own type is tested before its
        // cause, so error must not be null.
        if (error instanceof ApiException) {
            title = ResourceHelper.getString(R.string.Alert_NetAlertTitle);
            message = ResourceHelper.getString(R.string.Alert_UnknownHost);

        } else if (error instanceof ConnectionException || error instanceof ServerException) {
            title = ResourceHelper.getString(R.string.Alert_NetAlertTitle);
            message = ResourceHelper.getString(R.string.Alert_NetAlertDataTimeout);

        } else if (error.getCause() instanceof HttpHostConnectException) {
            title = ResourceHelper.getString(R.string.Alert_NetAlertTitle);
            message = ResourceHelper.getString(R.string.Alert_NetAlertConnTimeout);
        } else {
            // A ResponseException passed here lands in this branch, so its server text is not
            // shown.
            title = ResourceHelper.getString(R.string.Generic_Error);
            message = ResourceHelper.getString(R.string.Alert_NetAlertDefault);
        }

        // A result can arrive after the view is detached; then nothing is shown.
        if (isViewAttached()) {
            getView().hideLoading();
            getView().showError(title, message, false);
        }
    }

    /**
     * APIエラーの場合のエラーメッセージをだす
     *
     * @param response
     */
    public void handleError(NetResponse response) {
        // These defaults reach the view only when checkResponseCode returns normally, which
        // happens for code 200.
        String title = ResourceHelper.getString(R.string.Generic_Error);
        String message = ResourceHelper.getString(R.string.Alert_NetAlertDefault);
        boolean needSignIn = false;

        try {
            checkResponseCode(response);

        } catch (SessionException e) {
            title = ResourceHelper.getString(R.string.Alert_SessionAlertTitle);
            message = ResourceHelper.getString(R.string.Alert_SessionTimeout);
            // Session codes 202 and 203 are the only ones that ask the view to sign in again.
            needSignIn = true;
        } catch (ErrorException e) {
            title = ResourceHelper.getString(R.string.Generic_Error);
            // Codes 209, 280 and 621 show the server's text under the generic title.
            message = e.getText();

        } catch (OAuthException e) {
            if (isViewAttached()) {
                getView().hideLoading();
                getView().showOAuthError(e.getWebProviderNo(), e.getWebUrl());
            }
            // OAuth errors use their own view method and return before the shared showError block.
            return;
        } catch (ResponseException e) {
            title = ResourceHelper.getString(R.string.Generic_Error);
            message = e.getText();
        }

        if (isViewAttached()) {
            getView().hideLoading();
            getView().showError(title, message, needSignIn);
        }
    }

    /**
     * ネットワークエラーの場合
     *
     * @param error
     * @return
     */
    public boolean isNoNetwork(Throwable error) {
        // Only ApiException counts, the same type that handleError(Throwable) reports with the
        // unknown-host message.
        return error instanceof ApiException;
    }

    /**
     * 処理結果が成功かどうかチェック
     * @param response
     * @return
     */
    public boolean isSuccess(NetResponse response) {
        return response.getCode() == NetResponse.CODE_OK;
    }
 }
