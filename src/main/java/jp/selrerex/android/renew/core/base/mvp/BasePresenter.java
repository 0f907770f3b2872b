package jp.selrerex.android.renew.core.base.mvp;

import jp.selrerex.android.renew.core.base.mvp.presenter.MvpPresenter;

/**
 * Holds the screen of a presenter while it is attached.
 */
public class BasePresenter<VIEW> implements MvpPresenter<VIEW> {

    private VIEW mView;

    @Override
    public void attachView(VIEW view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }

    public boolean isViewAttached() {
        return mView != null;
    }

    public VIEW getView() {
        return mView;
    }

    @Override
    public void onPresenterCreated() {
    }

    @Override
    public void onPresenterDestroy() {
    }
}
