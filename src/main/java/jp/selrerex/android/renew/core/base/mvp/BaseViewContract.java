package jp.selrerex.android.renew.core.base.mvp;

/**
 * The view side of a screen's contract.
 */
public interface BaseViewContract {

    interface BaseView extends BaseContract.BaseView {
    }
}
