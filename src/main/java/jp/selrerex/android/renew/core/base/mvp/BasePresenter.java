package jp.selrerex.android.renew.core.base.mvp;

import jp.selrerex.android.renew.core.base.mvp.contract.MvpPresenter;
import jp.selrerex.android.renew.core.base.mvp.contract.MvpView;

/**
 * A presenter that talks to its screen only while the screen is attached. It is created when the
 * first screen attaches and destroyed with its screen.
 */
public class BasePresenter<VIEW extends MvpView> implements MvpPresenter<VIEW> {

    private VIEW view;
    private boolean created;

    @Override
    public void attachView(VIEW view) {
        this.view = view;
        if (!created) {
            created = true;
            onPresenterCreated();
        }
    }

    @Override
    public void detachView() {
        view = null;
    }

    public boolean isViewAttached() {
        return view != null;
    }

    public VIEW getView() {
        return view;
    }

    @Override
    public void onPresenterCreated() {
    }

    /** The screen is gone for good. */
    @Override
    public void onPresenterDestroy() {
        view = null;
    }
}
