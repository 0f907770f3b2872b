package jp.selrerex.android.renew.core.base.mvp.presenter;

/**
 * The life of a presenter, which its screen drives: attach the screen, then onPresenterCreated;
 * at the end detachView, then onPresenterDestroy.
 */
public interface MvpPresenter<V> {

    void attachView(V view);

    void detachView();

    void onPresenterCreated();

    void onPresenterDestroy();
}
