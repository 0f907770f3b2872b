/*
 * Shows the user list with a text filter and pull-to-refresh, loading the data only when the page
 * is first shown. The parent pager calls setPeoplePageVisible or setModePageInPeoplePageVisible,
 * and a true call starts a load through callToGetData until isDataLoaded is set. The presenter
 * answers with onGetUserDataSuccess, which fills the adapter and stops the spinner, or with
 * onGetDataError, which only stops the spinner so the next visible call retries. Typing filters
 * the adapter, and tapping a row or its more button opens a profile screen or a dialog.
 */
package jp.selrerex.msteam.presentation.ui.people.people_mode_all;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.base.mvp.contract.MvpPresenter;
import jp.selrerex.businesschat.image.ImageLoader;
import jp.selrerex.common.util.StringUtil;
import jp.selrerex.core.res.AppResources.LayoutRes;
import jp.selrerex.core.res.AppResources.ResId;
import jp.selrerex.core.res.AppResources.StringResources;
import jp.selrerex.msteam.link.LinkServiceDialogFragment;
import jp.selrerex.msteam.presentation.base.MSTNewBaseFragment;
import jp.selrerex.msteam.presentation.ui.main.MSTMainActivity;
import jp.selrerex.msteam.presentation.ui.people.adapter.PeoplePagerAdapter;
import jp.selrerex.msteam.presentation.ui.people.people_mode_all.adapter.UserListAdapter;
import jp.selrerex.msteam.presentation.ui.user_profile.MSTUserProfileActivity;
import jp.selrerex.msteam.repository.ChatUser;

/**
 * Screen to show people with people_mode_all. include:
 * - Show and download all people
 * - Filter all people user in my team
 */

public class MSTPeopleModeAllFragment extends
        MSTNewBaseFragment<PeopleModeAllContract.PeopleModeAllView, PeopleModeAllContract.PeopleModeAllPresenter> implements TextWatcher,
        SwipeRefreshLayout.OnRefreshListener, PeoplePagerAdapter.PeoplePageListener, PeopleModeAllContract.PeopleModeAllView, UserListAdapter.OnItemClickListener {

    public static String TAG = "MSTPeopleModeAllFragment";
    @BindView(ResId.recycler_view)
    RecyclerView recyclerView;
    @BindView(ResId.swipe_refresh)
    SwipeRefreshLayout refreshLayout;
    @BindView(ResId.edt_search_people)
    EditText edtSearchPeople;
    @BindView(ResId.iv_clear_search)
    ImageView ivClearSearch;

    @Inject
    MSTPeopleModeAllPresenter presenter;
    /**
     * Built in onViewReady around userList, so it is null until the view is ready.
     */
    private UserListAdapter mstPeopleModeAllAdapter;
    private MSTMainActivity activity;
    private ImageLoader imageLoaderSpice;
    /**
     * Starts empty so the adapter has a list before the first response arrives; on success it is
     * replaced, not appended to.
     */
    private List<ChatUser> userList = new ArrayList<>();
    /**
     * Set only after a successful load. It stays false after an error, so the next visibility call
     * loads again.
     */
    private boolean isDataLoaded;

    @Override
    protected int getResourceLayout() {
        return LayoutRes.fragment_mst_people_mode_all;
    }

    @Override
    protected MvpPresenter initPresenter() {
        return presenter;
    }

    public static MSTPeopleModeAllFragment newInstance() {
        Bundle args = new Bundle();
        MSTPeopleModeAllFragment fragment = new MSTPeopleModeAllFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        // The cast requires the host to be an MSTMainActivity, which setModeToShow and onPause
        // depend on.
        this.activity = (MSTMainActivity) getActivity();
        this.mstPeopleModeAllAdapter = new UserListAdapter(userList, this);

        this.imageLoaderSpice = ImageLoader.getInstance(getActivity());
        this.mstPeopleModeAllAdapter.setImageLoaderSpice(imageLoaderSpice);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);

        //add divider
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        recyclerView.addItemDecoration(dividerItemDecoration);

        recyclerView.setAdapter(mstPeopleModeAllAdapter);
        // Registering the fragment as the watcher routes every edit of the search box through
        // afterTextChanged.
        edtSearchPeople.addTextChangedListener(this);
    }

    /**
     * The refresh listener is attached here rather than in onViewReady, so pull-to-refresh takes
     * effect only once a first load has been requested.
     */
    private void callToGetData() {
        presenter.getUserData();
        refreshLayout.setRefreshing(true);
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void setModePageInPeoplePageVisible(boolean visible) {
        // Becoming the selected page also updates the main activity's mode label, even when data
        // is already loaded. Hiding does nothing.
        if (visible) {
            setModeToShow();
            if (!isDataLoaded) {
                callToGetData();
            }
        }
    }

    @Override
    public void onGetDataError() {
        // The view may already be unbound when a late error arrives, and unbinding leaves this
        // field null.
        if (refreshLayout != null)
            refreshLayout.setRefreshing(false);
    }

    private void setModeToShow() {
        // This mode string matches the case that MSTPeopleFragment.showPeopleWithMode uses to jump
        // back to this page.
        activity.setDisplayMode("PEOPLE_MODE_ALL");
        activity.setTextPeopleMode(getString(StringResources.all));
    }

    @Override
    public void setPeoplePageVisible(boolean visible) {
        if (visible && !isDataLoaded) {
            callToGetData();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        String searchText = editable.toString();
        // The clear icon is shown only while StringUtil.isEmpty reports the search text as
        // non-empty.
        int visibility = StringUtil.isEmpty(searchText) ? View.GONE : View.VISIBLE;
        ivClearSearch.setVisibility(visibility);
        mstPeopleModeAllAdapter.getFilter().filter(searchText);
    }

    @Override
    public void onClickItem(ChatUser user) {
        Intent intent = new Intent(getActivity(), MSTUserProfileActivity.class);
        Bundle args = new Bundle();
        // The user is passed to the profile screen as a serializable extra under this key.
        args.putSerializable("MST_USER_KEY", user);
        intent.putExtras(args);
        startActivity(intent);
    }

    @OnClick(ResId.iv_clear_search)
    public void onClearButtonClick() {
        edtSearchPeople.setText("");
    }

    @Override
    public void onClickMore(float y, ChatUser user) {
        // Uses the fragment's own manager, not the child manager, and hands the tap's y position
        // on to the dialog.
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        LinkServiceDialogFragment newFragment = LinkServiceDialogFragment.newInstance(y, user);
        newFragment.show(ft, "dialog");
    }


    @Override
    public void onGetUserDataSuccess(List<ChatUser> users) {
        // Unbinding nulls this field, so a response that arrives after the view is gone is dropped
        // and isDataLoaded stays false.
        if (this.refreshLayout == null)
            return;

        this.userList = users;
        this.mstPeopleModeAllAdapter.setUserList(users);
        this.mstPeopleModeAllAdapter.notifyDataSetChanged();
        this.refreshLayout.setRefreshing(false);
        this.isDataLoaded = true;
        // If there was search text, clearing it removes the old query; the change passes through
        // afterTextChanged, which hides the clear icon and filters with empty text.
        this.edtSearchPeople.getText().clear();
    }

    @Override
    public void onPause() {
        super.onPause();
        // getActivity returns null once the fragment is detached, hence the check.
        MSTMainActivity mstMainActivity = (MSTMainActivity) getActivity();
        if(mstMainActivity != null) {
            mstMainActivity.doCancel();
        }
    }

    @Override
    public void onRefresh() {
        // The swipe gesture has already shown the spinner, and the success or error callback turns
        // it off.
        presenter.getUserData();
    }

}
