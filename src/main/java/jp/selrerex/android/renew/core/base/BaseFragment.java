package jp.selrerex.android.renew.core.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import dagger.android.support.DaggerFragment;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.base.mvp.BasePresenter;
import jp.selrerex.android.renew.core.base.mvp.contract.MvpPresenter;
import jp.selrerex.android.renew.core.base.mvp.contract.MvpView;

/**
 * A page on its presenter: the graph injects it as it is attached, its layout is shown with the
 * views bound, and the presenter drives it while its view lives.
 */
public abstract class BaseFragment extends DaggerFragment {

    @Inject
    ErrorDumper dumpToIgnoreCompiledError;

    private MvpPresenter presenter;
    private Unbinder unbinder;

    protected abstract int getResourceLayout();

    protected abstract MvpPresenter initPresenter();

    protected abstract void onViewReady(Bundle savedInstanceState);

    /** Adds the page's items to the screen's bar; none by default. */
    protected void onSetMenuToolbar() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getResourceLayout(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter = initPresenter();
        presenter.attachView((MvpView) this);
        onSetMenuToolbar();
        onViewReady(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        presenter.detachView();
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (presenter instanceof BasePresenter) {
            ((BasePresenter<?>) presenter).onPresenterDestroy();
        }
        super.onDestroy();
    }
}
