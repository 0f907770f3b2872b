package jp.selrerex.android.renew.core.base.mvp;

/**
 * The presenter side of a screen's contract: what the screen calls as it comes and goes.
 */
public interface BasePresenterContract {

    interface MvpPresenter<V> {
        void attachView(V view);

        void detachView();

        void onPresenterDestroy();
    }
}
