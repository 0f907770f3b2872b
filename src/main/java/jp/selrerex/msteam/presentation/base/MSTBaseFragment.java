/*
 * Inflates the subclass's layout without attaching it to the container and binds the fragment's
 * ButterKnife views to it. The binding is released when the view goes.
 */
package jp.selrerex.msteam.presentation.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * A page that nothing injects: its layout is shown with the views bound.
 */
public abstract class MSTBaseFragment extends Fragment {

    private Unbinder unbinder;

    protected abstract int getResourceLayout();

    protected abstract MSTBasePresenterContract.Presenter getPresenter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getResourceLayout(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Unbinding clears the view references, so a fragment kept without a view holds none of
        // them. It relies on onCreateView having set unbinder first.
        unbinder.unbind();
        super.onDestroyView();
    }
}
