/*
 * Runs an RxJava Observable for a FetchCallback and reports start, each emitted item and any error
 * to that callback. backgroundFetch runs the source on the io scheduler and never moves delivery
 * to the main thread, so success and error callbacks arrive on a background thread. fetch runs on
 * io and delivers on the Android main thread, and also returns the subscription handle. fetchQueue
 * runs sources on one shared single-thread scheduler so their work is serialized, then delivers on
 * the main thread. Every subscription goes into the injected CompositeDisposable, which
 * cancelAllRequest clears.
 */
package jp.selrerex.android.renew.mail.request;

import io.reactivex.Scheduler;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Executors;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.data.fetch.FetchCallback;

/**
 * ネットワークリクエスト（非同期）を実行するクラス.
 */
public class RequestRunner {
    /**
     * Built from a single-thread executor and held per instance, so the subscription work of every
     * fetchQueue call on this runner runs one at a time, in the order the calls were made.
     */
    private Scheduler singleThreadScheduler = Schedulers.from(Executors.newSingleThreadExecutor());

    /**
     * Holds every subscription made by this runner; it is injected, so its lifetime is owned by
     * whoever provides it.
     */
    private CompositeDisposable disposable;

    @Inject
    public RequestRunner(CompositeDisposable disposable) {
        this.disposable = disposable;
    }

    /**
     * リクエスト（非同期）の実行.
     * @param source 元になるストリーム
     * @param resultListener リクエストが実行された場合のイベントリスナ
     * @param <T> 返り値の型
     */
    public <T> void backgroundFetch(Observable<T> source, final FetchCallback<T> resultListener) {
        // Only item and error consumers are supplied, so a source that completes without emitting
        // calls no callback at all, and one that emits several items calls onRequestSuccess once
        // per item.
        disposable.add(source
                .subscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // doOnSubscribe fires when subscribe is called, before the scheduled work
                        // starts, so onRequestStart runs on the caller's thread.
                        resultListener.onRequestStart();
                    }
                })
                .subscribe(new Consumer<T>() {
                               @Override
                               public void accept(T result) throws Exception {
                                   resultListener.onRequestSuccess(result);
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Supplying this error consumer keeps failures from reaching
                                // RxJava's global error handler; the trace is printed and then
                                // forwarded.
                                throwable.printStackTrace();
                                resultListener.onRequestError(throwable);
                            }
                        }));
    }

    /**
     * このクラスから実行されてるリクエストを全てキャンセル.
     */
    public void cancelAllRequest() {
        // clear disposes every tracked subscription, so pending requests deliver no further
        // callbacks, while the container stays usable for later fetches.
        disposable.clear();
    }

    /**
     * リクエストの実行.
     * @param source 元になるストリーム
     * @param resultListener リクエストが実行された場合のイベントリスナ
     * @param <T> 返り値の型
     * @return 購読結果
     */
    public <T> Disposable fetch(Observable<T> source, final FetchCallback<T> resultListener) {
        // The returned handle lets one request be cancelled alone; disposing only that handle
        // leaves it in the container until cancelAllRequest clears it.
        Disposable d = source
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        resultListener.onRequestStart();
                    }
                })
                .subscribe(new Consumer<T>() {
                               @Override
                               public void accept(T result) throws Exception {
                                   resultListener.onRequestSuccess(result);
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                throwable.printStackTrace();
                                resultListener.onRequestError(throwable);
                            }
                        });
        disposable.add(d);
        return d;
    }

    /**
     * リクエストをキューに積んで実行.
     * @param source 元になるストリーム
     * @param resultListener リクエストが実行された場合のイベントリスナ
     * @param <T> 返り値の型
     */
    public <T> void fetchQueue(Observable<T> source, final FetchCallback<T> resultListener) {
        // A source that blocks its subscribing thread holds the single queue thread and delays
        // every later fetchQueue request on this runner.
        disposable.add(source
                .subscribeOn(singleThreadScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        resultListener.onRequestStart();
                    }
                })
                .subscribe(new Consumer<T>() {
                               @Override
                               public void accept(T result) throws Exception {
                                   resultListener.onRequestSuccess(result);
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                throwable.printStackTrace();
                                resultListener.onRequestError(throwable);
                            }
                        }));
    }
}
