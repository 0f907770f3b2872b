package jp.selrerex.android.renew.core.data.fetch;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

/**
 * Runs a presenter's requests off the main thread and tells the callback on it; it keeps the
 * requests under way so that they can be cancelled together.
 */
public class Fetcher {

    private final CompositeDisposable disposables = new CompositeDisposable();

    @Inject
    public Fetcher() {
    }

    public <T> Disposable fetch(Observable<T> request, final FetchCallback<T> callback) {
        callback.onRequestStart();
        Disposable disposable = request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onRequestSuccess, callback::onRequestError);
        disposables.add(disposable);
        return disposable;
    }

    /** Cancels the requests under way. */
    public void cancelAllRequest() {
        disposables.clear();
    }

    /** Cancels the requests under way as the presenter goes. */
    public void clear() {
        disposables.clear();
    }
}
