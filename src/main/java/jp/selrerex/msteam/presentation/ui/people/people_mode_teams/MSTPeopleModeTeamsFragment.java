/*
 * Shows teams as the groups of an ExpandableListView and their members as children, loading both
 * lazily. Teams are requested the first time the page becomes visible and on pull-to-refresh. A
 * team's members are requested on its first expansion. Each request goes through the presenter,
 * which answers through the TeamsView callbacks and passes back the group index it was given.
 * Collapsing a group, or receiving a fresh team list, cancels pending member requests by chat id,
 * so a late answer cannot land in a group that has changed.
 */
package jp.selrerex.msteam.presentation.ui.people.people_mode_teams;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import jp.selrerex.businesschat.network.SpiceManager;
import jp.selrerex.businesschat.image.ImageLoader;
import jp.selrerex.android.renew.core.base.mvp.contract.MvpPresenter;
import jp.selrerex.resources.app.AppResources;
import jp.selrerex.msteam.link.LinkServiceDialogFragment;
import jp.selrerex.msteam.presentation.base.MSTNewBaseFragment;
import jp.selrerex.msteam.presentation.ui.main.MSTMainActivity;
import jp.selrerex.msteam.presentation.ui.people.adapter.PeoplePagerAdapter;
import jp.selrerex.msteam.presentation.ui.people.people_mode_teams.adapter.TeamExpandableAdapter;
import jp.selrerex.msteam.presentation.ui.user_profile.MSTUserProfileActivity;
import jp.selrerex.msteam.repository.ChatUser;
import jp.selrerex.msteam.repository.MSTChat;

public class MSTPeopleModeTeamsFragment extends MSTNewBaseFragment<TeamsContract.TeamsView, TeamsContract.TeamsPresenter>
    implements SwipeRefreshLayout.OnRefreshListener, PeoplePagerAdapter.PeoplePageListener,
    TeamsContract.TeamsView, TeamExpandableAdapter.ItemClickListener {

    public static String TAG = MSTPeopleModeTeamsFragment.class.getSimpleName();
    @BindView(AppResources.ResId.expandableListView) ExpandableListView expandableListView;
    @BindView(AppResources.ResId.swiperefresh) SwipeRefreshLayout swipeRefresh;
    @Inject MSTPeopleModeTeamsPresenter presenter;

    private TeamExpandableAdapter adapter;
    protected SpiceManager spiceManager;
    /**
     * Set true only after a successful team load, so teams are fetched once; after a failure it
     * stays false and the next showing tries again.
     */
    private boolean isDataLoaded;

    /**
     * The refresh listener is attached here, not in onViewReady, so pull-to-refresh works only
     * after the page has been shown once. The spinner is cleared by onGetTeamsDataSuccess or
     * onGetTeamFailed.
     */
    private void initDataWhenShow() {
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setRefreshing(true);
        presenter.getMyTeams();
    }
    public MSTPeopleModeTeamsFragment() {
    }

    public static MSTPeopleModeTeamsFragment newInstance() {
        Bundle args = new Bundle();
        MSTPeopleModeTeamsFragment fragment = new MSTPeopleModeTeamsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        // Starts with no groups; onGetTeamsDataSuccess fills it.
        adapter = new TeamExpandableAdapter(getContext(),new ArrayList<MSTChat>(),
                ImageLoader.getInstance(getActivity()),
                this);
        expandableListView.setAdapter(adapter);
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
                // Collapsing a team cancels any member request still running for it.
                if (parent.isGroupExpanded(groupPosition)) {
                    cancelGetUserApiIfNeeded(groupPosition);
                } else {
                    // Members are fetched only for a team not yet loaded. The progress bar shown
                    // here is hidden by onGetUserInsideTeamSuccess or onGetUserFailed.
                    if (!((MSTChat) adapter.getGroup(groupPosition)).isLoadded()) {
                        doGetUserInsideSpecificTeam((MSTChat) adapter.getGroup(groupPosition), groupPosition);
                        if (getMSTBaseActivity() != null) {
                            getMSTBaseActivity().showProgressBarFragment();
                        }
                    }
                }
                // Returning false lets the ExpandableListView do its own expand or collapse.
                return false;
            }
        });
    }



    @Override
    protected int getResourceLayout() {
        return AppResources.LayoutRes.fragment_mst_people_mode_teams;
    }
    @Override
    protected MvpPresenter initPresenter() {
        return presenter;
    }

    @Override
    public void setModePageInPeoplePageVisible(boolean isVisible) {
        if(isVisible) {
            setModeToShow();
            if(!isDataLoaded) {
                initDataWhenShow();
            }
        }
    }

    @Override
    public void setPeoplePageVisible(boolean isVisible) {

    }
    /**
     * Casts the host activity to MSTMainActivity, as onPause also does, so this fragment must be
     * hosted by that activity.
     */
    private void setModeToShow() {
        ((MSTMainActivity)getActivity()).setDisplayMode("PEOPLE_MODE_TEAMS");
        ((MSTMainActivity)getActivity()).setTextPeopleMode(getString(AppResources.StringResources.teams));

    }

    @Override
    public void onGetTeamsDataSuccess(List<MSTChat> mstChatList) {
        // This loop runs over the old groups before they are replaced. Member answers carry a
        // group index, and one arriving after the swap would otherwise be added to whichever team
        // now holds that index.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            cancelGetUserApiIfNeeded(i);
        }
        if (getMSTBaseActivity() != null) {
            getMSTBaseActivity().hideProgressBarFragment();
        }
        adapter.setGroupList(mstChatList);
        adapter.notifyDataSetChanged();
        swipeRefresh.setRefreshing(false);
        // Collapses every group so no team stays open with children from the old list.
        for(int i = 0; i < adapter.getGroupCount(); i++) {
            expandableListView.collapseGroup(i);
        }
        isDataLoaded = true;
    }

    @Override
    public void onGetUserInsideTeamSuccess(List<ChatUser> users, int groupIndex) {
        // groupIndex is the index passed to getUserInTeam when the group was tapped.
        adapter.addChildForSpecificTeam(groupIndex,users);
        adapter.notifyDataSetChanged();
        if (getMSTBaseActivity() != null) {
            getMSTBaseActivity().hideProgressBarFragment();
        }
    }

    @Override
    public void onRefresh() {
        presenter.getMyTeams();
    }

    @Override
    public void onPause() {
        super.onPause();
        final MSTMainActivity activity = (MSTMainActivity) getActivity();
        if (activity != null) {
            activity.doCancel();
        }
    }

    @Override
    public void onGetTeamFailed() {
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public void onGetUserFailed(int groupIndex) {
        // Collapses the failed team so it is not left open and empty; the next tap on it goes
        // through the expand branch again.
        if (adapter != null && expandableListView != null) {
            expandableListView.collapseGroup(groupIndex);
        }
        if (getMSTBaseActivity() != null) {
            getMSTBaseActivity().hideProgressBarFragment();
        }
    }

    private void doGetUserInsideSpecificTeam(MSTChat mstChat, int groupIndex) {
        presenter.getUserInTeam(mstChat.getChatId(),groupIndex);
    }

    private void cancelGetUserApiIfNeeded(int groupIndex) {
        // The presenter does nothing for chat ids with no stored request, so this also runs for
        // groups that were never expanded.
        MSTChat mstChat = (MSTChat) adapter.getGroup(groupIndex);
        presenter.cancelGetUserApi(mstChat.getChatId());
    }

    @Override
    public void itemClick(int groupPosition, int childPosition) {
        ChatUser user = (ChatUser) adapter.getChild(groupPosition,childPosition);
        Intent intent = new Intent(getActivity(), MSTUserProfileActivity.class);
        Bundle bundle = new Bundle();
        // MSTUserProfileActivity has to read the user under this same "MST_USER_KEY".
        bundle.putSerializable("MST_USER_KEY", user);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void moreClick(long chatId, ChatUser user) {
        FragmentManager fm = getFragmentManager();
        // Shows the dialog for this team's chat id and user under the tag "dialog".
        FragmentTransaction ft = fm.beginTransaction();
        LinkServiceDialogFragment linkServiceDialogFragment = LinkServiceDialogFragment.newInstance(chatId, user);
        linkServiceDialogFragment.show(ft, "dialog");
    }

}
