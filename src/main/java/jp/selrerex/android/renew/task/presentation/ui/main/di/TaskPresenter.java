/*
 * Presenter for the task screen, built through injection, that holds one TaskParams value which
 * stays null until setTaskParams is called and is returned unchanged by getTaskParams.
 */
package jp.selrerex.android.renew.task.presentation.ui.main.di;

import javax.inject.Inject;

import jp.selrerex.android.data.task.TaskParams;
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenterV2;

public class TaskPresenter extends BaseApiPresenterV2<TaskView> implements TaskContract.Presenter {


  private TaskParams params;

  @Inject
  public TaskPresenter() {
    super();
  }

  public TaskParams getTaskParams() {
    return params;
  }

  public void setTaskParams(TaskParams params) {
    this.params = params;
  }
}
