package jp.selrerex.android.renew.core.base.mvp;

/**
 * Holds the view a presenter reports to while the view is on the screen.
 */
public class BasePresenter<VIEW> {

    private VIEW view;

    public void attachView(VIEW view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }

    public boolean isViewAttached() {
        return view != null;
    }

    public VIEW getView() {
        return view;
    }

    /** Called once the presenter's screen is gone for good. */
    public void onPresenterDestroy() {
    }
}
