package jp.selrerex.android.renew.core.data.fetch;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

/**
 * Runs a presenter's requests off the main thread and reports them to their callbacks on it. It
 * keeps each request until it is cancelled or cleared.
 */
public class Fetcher {

    private final CompositeDisposable disposables = new CompositeDisposable();

    @Inject
    public Fetcher() {
    }

    public <T> Disposable fetch(Observable<T> observable, final FetchCallback<T> callback) {
        Disposable disposable = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(d -> callback.onRequestStart())
                .subscribe(callback::onRequestSuccess, callback::onRequestError);
        disposables.add(disposable);
        return disposable;
    }

    public <T> void fetch(Single<T> single, FetchCallback<T> callback) {
        fetch(single.toObservable(), callback);
    }

    public <T> void fetch(Flowable<T> flowable, FetchCallback<T> callback) {
        fetch(flowable.toObservable(), callback);
    }

    /** A request without a result: success is reported with null. */
    public <T> void fetch(Completable completable, final FetchCallback<T> callback) {
        disposables.add(completable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(d -> callback.onRequestStart())
                .subscribe(() -> callback.onRequestSuccess(null), callback::onRequestError));
    }

    /** Lets the request run on without being cancelled with the others. */
    public void ignoreDisposable(Disposable disposable) {
        disposables.delete(disposable);
    }

    public void cancelAllRequest() {
        disposables.clear();
    }

    /** Cancels the requests; the fetcher takes no more. */
    public void clear() {
        disposables.dispose();
    }
}
