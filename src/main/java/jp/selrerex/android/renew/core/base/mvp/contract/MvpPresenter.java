package jp.selrerex.android.renew.core.base.mvp.contract;

/**
 * The logic of a screen; the screen attaches itself while it is shown.
 */
public interface MvpPresenter<V extends MvpView> {

    void attachView(V view);

    void detachView();

    void onPresenterCreated();

    void onPresenterDestroy();
}
