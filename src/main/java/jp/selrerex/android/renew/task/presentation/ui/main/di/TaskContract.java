package jp.selrerex.android.renew.task.presentation.ui.main.di;

import jp.selrerex.android.renew.core.base.mvp.BasePresenterContract;

/**
 * Pairs the task screen with its presenter.
 */
public interface TaskContract {

    interface Presenter extends BasePresenterContract.MvpPresenter<TaskView> {
    }
}
