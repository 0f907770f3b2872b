package jp.selrerex.android.renew.core.base.mvp.contract;

/**
 * A screen that a presenter drives.
 */
public interface MvpView {
}
