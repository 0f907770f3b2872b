/*
 * Base presenter that sends network requests through an injected Fetcher. fetch and
 * cancelAllRequest pass straight to it, and destroying the presenter clears it after the parent's
 * teardown.
 */
package jp.selrerex.msteam.presentation.base;

import io.reactivex.Observable;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.data.fetch.Fetcher;
import jp.selrerex.android.renew.core.data.fetch.FetchCallback;
import jp.selrerex.android.renew.core.base.mvp.BasePresenter;
import jp.selrerex.android.renew.core.base.mvp.contract.MvpView;

public class MSTBaseApiPresenter<VIEW extends MvpView>  extends BasePresenter<VIEW> {

    @Inject Fetcher fetcher;


    public void cancelAllRequest() {
        fetcher.cancelAllRequest();
    }

    /**
     * Returns the Fetcher's Disposable so that a caller can dispose this one request on its own.
     */
    public <TYPE> io.reactivex.disposables.Disposable fetch(Observable<TYPE> requestMapper, FetchCallback<TYPE> callback) {
        return fetcher.fetch(requestMapper, callback);
    }

    @Override public void onPresenterDestroy() {
        super.onPresenterDestroy();

        fetcher.clear();
    }
}
