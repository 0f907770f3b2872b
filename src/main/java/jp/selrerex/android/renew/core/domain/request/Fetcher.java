package jp.selrerex.android.renew.core.domain.request;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.network.callback.FetchCallback;

/**
 * Runs a presenter's requests on the io scheduler and reports them to their callbacks on the main
 * thread. It keeps each request until cancelAllRequest or clear, unless told to ignore it.
 */
public class Fetcher {

    private final CompositeDisposable mDisposables;

    @Inject
    public Fetcher(CompositeDisposable disposables) {
        mDisposables = disposables;
    }

    public <T> Disposable fetch(Observable<T> source, FetchCallback<T> callback) {
        Disposable disposable = source.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(d -> callback.onRequestStart())
                .subscribe(callback::onRequestSuccess, callback::onRequestError);
        mDisposables.add(disposable);
        return disposable;
    }

    public <T> void fetch(Single<T> source, FetchCallback<T> callback) {
        fetch(source.toObservable(), callback);
    }

    public <T> void fetch(Flowable<T> source, FetchCallback<T> callback) {
        fetch(source.toObservable(), callback);
    }

    /** A Completable has no result: the callback hears null when it completes. */
    public <T> void fetch(Completable source, FetchCallback<T> callback) {
        mDisposables.add(source.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(d -> callback.onRequestStart())
                .subscribe(() -> callback.onRequestSuccess(null), callback::onRequestError));
    }

    /** Lets the request run on when the others are cancelled. */
    public void ignoreDisposable(Disposable disposable) {
        mDisposables.delete(disposable);
    }

    /** Cancels the requests; later requests run as before. */
    public void cancelAllRequest() {
        mDisposables.clear();
    }

    /** Cancels the requests of a presenter that ends. */
    public void clear() {
        mDisposables.clear();
    }
}
