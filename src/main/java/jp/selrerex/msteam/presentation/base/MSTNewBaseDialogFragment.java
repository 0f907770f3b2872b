package jp.selrerex.msteam.presentation.base;

import jp.selrerex.android.renew.core.base.BaseDialogFragment;
import jp.selrerex.android.renew.core.base.mvp.contract.MvpPresenter;
import jp.selrerex.android.renew.core.base.mvp.contract.MvpView;

/**
 * A dialog of the Teams-like chat on its presenter.
 */
public abstract class MSTNewBaseDialogFragment<V extends MvpView, P extends MvpPresenter<V>> extends BaseDialogFragment {

    @Override
    protected abstract P initPresenter();
}
