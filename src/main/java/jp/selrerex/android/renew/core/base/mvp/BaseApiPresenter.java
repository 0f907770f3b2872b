/*
 * Base presenter that sends API calls through an injected Fetcher and turns failures into alerts
 * on the view. The fetch and complete overloads hand an Rx source and its callback to the Fetcher,
 * while cancelAllRequest, ignoreDisposable and onPresenterDestroy forward lifecycle actions to it.
 * checkResponseCode maps a NetResponse code to an exception, and handleError(NetResponse) catches
 * those to pick a title, a message and a sign-in flag. handleError(Throwable) and
 * extractErrorMessage classify transport errors in the same order. Alerts are shown only while a
 * view is attached, and loading is hidden first.
 */
package jp.selrerex.android.renew.core.base.mvp;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

import jp.selrerex.android.data.exception.ErrorException;
import jp.selrerex.android.data.exception.OAuthException;
import jp.selrerex.android.data.exception.ResponseException;
import jp.selrerex.android.data.exception.ServiceException;
import jp.selrerex.android.data.exception.SessionException;
import jp.selrerex.android.renew.core.R;
import jp.selrerex.android.renew.core.data.fetch.FetchCallback;
import jp.selrerex.android.renew.core.data.fetch.Fetcher;
import jp.selrerex.android.renew.core.base.util.ResourceHelper;
import jp.selrerex.common.exception.ApiException;
import jp.selrerex.common.exception.ConnectionException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.data.NetResponse;
import jp.selrerex.common.util.StringUtil;

import org.apache.http.conn.HttpHostConnectException;

public class BaseApiPresenter<VIEW extends BaseContract.BaseView> extends BasePresenter<VIEW> {

    /**
     * Must be injected before use, since every method here that forwards to it calls it without a
     * null check.
     */
    @Inject
    Fetcher fetcher;

    public void cancelAllRequest() {
        fetcher.cancelAllRequest();
    }

    /**
     * Returns normally only for code 200; every other code throws, so a normal return means
     * success.
     */
    public void checkResponseCode(NetResponse response) throws ResponseException {
        int code = response.getCode();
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
            // Null is given as the fallback, so an OAuthException may carry no provider number.
            Integer webProviderNo = StringUtil.toInteger(response.getStatusAttribute("oauthWebProviderNo"), null);

            // A 290 without a non-empty oauthWebUrl is treated as a plain ResponseException, which
            // handleError shows with the generic title and the response text.
            if (url != null && !url.isEmpty()) {
                throw new OAuthException(code, response.getText(), url, webProviderNo);
            } else {
                throw new ResponseException(code, response.getText());
            }

        default:
            // Any unlisted code, such as 500, ends up here.
            throw new ResponseException(code, response.getText());
        }
    }

    /**
     Completable observable Fetch
     */
    public <TYPE> void complete(Completable observable, FetchCallback<TYPE> callback) {
        // Unlike the Observable overload, nothing is returned, so the caller gets no Disposable to
        // hand to ignoreDisposable.
        fetcher.fetch(observable, callback);
    }

    public String extractErrorMessage(Throwable t) {

        String errorMessage = null;
        // Branches are tried in order and the first match wins; the exception's own type is
        // checked before its cause.
        if (t instanceof ApiException) {
            errorMessage = ResourceHelper.getString(R.string.Alert_UnknownHost);
        }
        else if (t instanceof ConnectionException || t instanceof ServerException) {
            errorMessage = ResourceHelper.getString(R.string.Alert_NetAlertDataTimeout);
        }
        else if (t.getCause() instanceof HttpHostConnectException) {
            errorMessage = ResourceHelper.getString(R.string.Alert_NetAlertConnTimeout);
        }
        else if (t instanceof ResponseException) {
            // The server text is used as is; if it is empty, the fallback below replaces it.
            errorMessage = ((ResponseException) t).getText();
        }

        if (StringUtil.isEmpty(errorMessage)) {
            // Also covers any throwable that matched no branch above.
            errorMessage = ResourceHelper.getString(R.string.Alert_NetAlertDefault);
        }

        return errorMessage;
    }

    /**
     API fetch
     */
    public <TYPE> Disposable fetch(Observable<TYPE> observable, FetchCallback<TYPE> callback) {
        return fetcher.fetch(observable, callback);
    }

    /**
     API fetch
     */
    public <TYPE> void fetch(Single<TYPE> observable, FetchCallback<TYPE> callback) {
        fetcher.fetch(observable, callback);
    }

    /**
     API fetch
     */
    public <TYPE> void fetch(Flowable<TYPE> observable, FetchCallback<TYPE> callback) {
        fetcher.fetch(observable, callback);
    }

    public void handleError(Throwable error) {

        // Uses the same order as extractErrorMessage, but a ResponseException falls into the
        // generic branch and its text is not shown; the sign-in flag is always false here.
        String title = null;
        String message = null;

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
            title = ResourceHelper.getString(R.string.Generic_Error);
            message = ResourceHelper.getString(R.string.Alert_NetAlertDefault);
        }

        // The view may have gone by the time a result arrives; then nothing is shown.
        if (isViewAttached()) {
            getView().hideLoading();
            getView().showError(title, message, false);
        }
    }

    public void handleError(NetResponse response) {

        // These defaults are what the view gets when checkResponseCode returns normally, that is,
        // for code 200.
        String title = ResourceHelper.getString(R.string.Generic_Error);
        String message = ResourceHelper.getString(R.string.Alert_NetAlertDefault);
        boolean needSignIn = false;

        try {
            checkResponseCode(response);

        } catch (SessionException e) {
            title = ResourceHelper.getString(R.string.Alert_SessionAlertTitle);
            message = ResourceHelper.getString(R.string.Alert_SessionTimeout);
            // Codes 202 and 203 are the only path that asks the view to sign in again.
            needSignIn = true;

        } catch (ErrorException e) {
            title = ResourceHelper.getString(R.string.Generic_Error);
            message = e.getText();

        } catch (OAuthException e) {
            if (isViewAttached()) {
                getView().hideLoading();
                getView().showOAuthError(e.getWebProviderNo(), e.getWebUrl());
            }
            // OAuth errors skip showError and the shared block below by returning here.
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

    public void ignoreDisposable(Disposable disposable) {
        fetcher.ignoreDisposable(disposable);
    }

    public boolean isNoNetwork(Throwable error) {
        return error instanceof ApiException;
    }

    public boolean isSuccess(NetResponse response) {
        return response.getCode() == NetResponse.CODE_OK;
    }

    @Override
    public void onPresenterDestroy() {
        super.onPresenterDestroy();
        // The parent is torn down first, then the Fetcher's pending work is cleared.
        fetcher.clear();
    }
}
