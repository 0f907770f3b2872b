/*
 * Base fragment with an empty toolbar-menu hook and a typed accessor for its host activity.
 */
package jp.selrerex.msteam.presentation.base;

import androidx.fragment.app.FragmentActivity;

import jp.selrerex.android.renew.core.base.BaseFragment;
import jp.selrerex.android.renew.core.base.mvp.contract.MvpPresenter;
import jp.selrerex.android.renew.core.base.mvp.contract.MvpView;

public abstract class MSTNewBaseFragment<V extends MvpView, P extends MvpPresenter<V>> extends
  BaseFragment {
  @Override protected void onSetMenuToolbar() {
  }

  public MSTBaseActivity getMSTBaseActivity() {
    FragmentActivity activity = getActivity();
    // Returns null when the fragment is detached or its host is not an MSTBaseActivity.
    if (activity instanceof MSTBaseActivity) return (MSTBaseActivity) activity;
    return null;
  }
}
