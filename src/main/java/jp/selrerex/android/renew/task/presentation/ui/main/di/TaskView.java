package jp.selrerex.android.renew.task.presentation.ui.main.di;

import jp.selrerex.android.renew.core.base.mvp.BaseContract;

/**
 * The task screen, as its presenter sees it.
 */
public interface TaskView extends BaseContract.BaseView {
}
