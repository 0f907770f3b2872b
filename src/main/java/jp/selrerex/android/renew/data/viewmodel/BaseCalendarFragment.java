/*
 * The base fragment for calendar screens, which ties a presenter to the fragment's lifecycle.
 * Members are injected at attach, arguments are read in onCreate, and the layout is inflated and
 * bound in onCreateView. The presenter is then created and attached in onViewCreated before the
 * subclass's onViewReady runs. On the way out, the presenter is detached and the views unbound in
 * onDestroyView, and the presenter is destroyed in onDestroy. Menu selections are routed to
 * onMenuItemClick, which subclasses implement.
 */
package jp.selrerex.android.renew.data.viewmodel;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import dagger.android.support.AndroidSupportInjection;

import jp.selrerex.android.renew.core.base.mvp.BasePresenterContract;
import jp.selrerex.android.renew.presentation.ui.main.CalendarActivity;
import jp.selrerex.android.ui.util.ScaleHelper;

/**
 * Base of the screens that CalendarActivity shows: it has the fragment's members injected, reads
 * its arguments, inflates and binds its layout, attaches its presenter before onViewReady, and
 * hands the items of its menu to onMenuItemClick.
 */
public abstract class BaseCalendarFragment<V, P extends BasePresenterContract.MvpPresenter<V>> extends Fragment
        implements MenuItem.OnMenuItemClickListener {

    protected View rootView;
    private P presenter;
    private Unbinder unbinder;

    protected abstract int getResourceLayout();

    protected abstract int getMenuResource();

    protected abstract P initPresenter();

    protected abstract void onViewReady(Bundle savedInstanceState);

    /** Reads the fragment's arguments. */
    protected void handleArguments(Bundle bundle) {
    }

    @Override
    public void onAttach(Context context) {
        // Injecting before super.onAttach means the injected members are already set when any
        // later callback uses them.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is never called for this fragment.
        setHasOptionsMenu(true);
        if (getArguments() != null) {
            handleArguments(getArguments());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getResourceLayout(), container, false);
        // The Unbinder is kept so the bindings can be released in onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new presenter is made every time the view is created, so a recreated view gets a fresh
        // presenter.
        presenter = initPresenter();
        // The subclass must implement V; the cast is unchecked because the generic type is erased.
        presenter.attachView((V) this);
        // Runs after attachView, so subclasses can already use the presenter here.
        onViewReady(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(getMenuResource(), menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return onMenuItemClick(item);
    }

    @Override
    public void onDestroyView() {
        // The presenter is detached before unbinding, so it no longer refers to the view when the
        // bound views are released.
        presenter.detachView();
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Checked because onDestroy can come without onViewCreated ever having run, and then no
        // presenter exists.
        if (presenter != null) {
            presenter.onPresenterDestroy();
        }
        super.onDestroy();
    }

    /**
     * The default scale level; subclasses may override it.
     */
    protected ScaleHelper.ScaleLevel getScaleLevel() {
        return ScaleHelper.ScaleLevel.NORMAL;
    }

    public CalendarActivity getCalendarActivity() {
        // Throws ClassCastException when the host is another activity, and returns null when the
        // fragment is not attached.
        return (CalendarActivity) getActivity();
    }

    /** Opens the web page where the user signs in to the service that the call needs. */
    public void showOAuthError(Integer webProviderNo, String webUrl) {
        // Opens the URL through ACTION_VIEW; if no app handles it, startActivity throws
        // ActivityNotFoundException.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl)));
    }
}
