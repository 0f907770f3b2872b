/*
 * A dialog fragment base: onCreateView inflates the subclass's layout and binds its views, then
 * onViewCreated creates the presenter and attaches itself before onViewReady runs. onDestroyView
 * detaches the presenter and unbinds, so presenter and bound views live only as long as the view.
 * Subclasses must implement MvpView, or the attach cast fails.
 */
package jp.selrerex.android.renew.core.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import dagger.android.support.DaggerDialogFragment;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.base.mvp.contract.MvpPresenter;
import jp.selrerex.android.renew.core.base.mvp.contract.MvpView;

/**
 * A dialog on its presenter, as BaseFragment is a page on one.
 */
public abstract class BaseDialogFragment extends DaggerDialogFragment {

    /**
     * Injected so the graph has a member to set here; nothing in this class reads it.
     */
    @Inject
    ErrorDumper dumpToIgnoreCompiledError;

    private MvpPresenter presenter;
    private Unbinder unbinder;

    protected abstract int getResourceLayout();

    protected abstract MvpPresenter initPresenter();

    protected abstract void onViewReady(Bundle savedInstanceState);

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
        onViewReady(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        presenter.detachView();
        unbinder.unbind();
        super.onDestroyView();
    }
}
