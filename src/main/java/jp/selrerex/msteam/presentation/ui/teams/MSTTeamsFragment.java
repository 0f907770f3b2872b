/*
 * Shows a pull-to-refresh, expandable list of teams whose child rows are loaded only when a team
 * is first expanded. onViewReady builds the list and adapter and asks the presenter for teams, and
 * the presenter answers through the TeamsContract.View callbacks below. Tapping a collapsed team
 * that is not yet loaded requests its rows by team id and sends the group position along, so the
 * reply reaches the right row. Tapping an expanded team cancels that request, and tapping a child
 * opens MSTChatActivity.
 */
package jp.selrerex.msteam.presentation.ui.teams;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.base.mvp.contract.MvpPresenter;
import jp.selrerex.businesschat.network.SpiceManager;
import jp.selrerex.msteam.chat.ChatChannel;
import jp.selrerex.msteam.presentation.base.MSTNewBaseFragment;
import jp.selrerex.msteam.presentation.ui.chat.MSTChatActivity;
import jp.selrerex.msteam.presentation.ui.custom.TeamExpandableAdapter;
import jp.selrerex.msteam.presentation.ui.main.adapter.MainPagerAdapter;
import jp.selrerex.msteam.repository.MSTChat;
import jp.selrerex.resources.app.AppResources;

/**
 * Show information of Teams
 */

public class MSTTeamsFragment extends MSTNewBaseFragment<TeamsContract.View, TeamsContract.Presenter> implements SwipeRefreshLayout.OnRefreshListener, MainPagerAdapter.PageVisibility, TeamsContract.View {

    public static final String TAG = "MSTTeamsFragment";
    @BindView(AppResources.ResId.expandable_list_view)
    ExpandableListView expandableListView;
    @BindView(AppResources.ResId.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;

    @Inject
    MSTTeamsPresenter mstTeamsPresenter;

    @Inject
    SpiceManager spiceManager;

    /**
     * Backing list for the group rows; it is created once in onViewReady and later changed in
     * place, never reassigned.
     */
    private List<MSTChat> groupList;
    private TeamExpandableAdapter adapter;

    public static MSTTeamsFragment newInstance() {
        Bundle args = new Bundle();
        MSTTeamsFragment fragment = new MSTTeamsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getResourceLayout() {
        return AppResources.LayoutRes.fragment_mst_teams;
    }

    @Override
    protected MvpPresenter initPresenter() {
        return mstTeamsPresenter;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        // This list instance is handed to the adapter and refilled in onGetTeamsDataSuccess, so it
        // must exist before the adapter is built.
        groupList = new ArrayList<>();
        adapter = new TeamExpandableAdapter(getContext(), groupList, spiceManager);
        expandableListView.setAdapter(adapter);

        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view,
                                        int groupPosition, int childPosition, long id) {
                // The channel and team name travel as extras under the keys MST_CHANNEL and
                // MST_GROUP_NAME, so any reader must use the same keys.
                ChatChannel channel = (ChatChannel) adapter.getChild(groupPosition, childPosition);
                String groupName = groupList.get(groupPosition).getChatName();
                Intent intent = new Intent(getActivity(), MSTChatActivity.class);
                intent.putExtra("MST_CHANNEL", channel);
                intent.putExtra("MST_GROUP_NAME", groupName);
                getActivity().startActivity(intent);
                return false;
            }
        });
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view,
                                        int groupPosition, long id) {
                // The listener runs before the list toggles the group, so an expanded group here
                // is about to collapse and its running request is cancelled; a collapsed group is
                // fetched only when not yet loaded, and the progress bar stays up until a success
                // or failure callback hides it.
                if (expandableListView.isGroupExpanded(groupPosition)) {
                    cancelGetChannelApiIfNeeded(groupPosition);
                } else {
                    if (!((MSTChat) adapter.getGroup(groupPosition)).isLoadded()) {
                        doGetTeamInsideSpecificTeam((MSTChat) adapter.getGroup(groupPosition), groupPosition);
                        if (getMSTBaseActivity() != null) {
                            getMSTBaseActivity().showProgressBarFragment();
                        }
                    }
                }
                // Returning false lets ExpandableListView do its default expand or collapse.
                return false;
            }
        });
        // The first load starts with the spinner on; both team-data callbacks turn it off.
        mstTeamsPresenter.getTeamsData();
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setRefreshing(true);
    }

    @Override
    public void onRefresh() {
        mstTeamsPresenter.getTeamsData();
    }

    /**
     * Cancel get Api Channel if needed
     *
     * @param groupPosition Position of item in parent list view expandable
     */
    private void cancelGetChannelApiIfNeeded(int groupPosition) {
        MSTChat chat = (MSTChat) adapter.getGroup(groupPosition);
        mstTeamsPresenter.cancelGetChannelApi(chat.getChatId());
    }

    /**
     * Get Specific Team
     *
     * @param chat          Team whose channels are loaded
     * @param groupPosition Position of item in parent list view expandable
     */
    private void doGetTeamInsideSpecificTeam(MSTChat chat, int groupPosition) {
        // For example, expanding the team at position 2 with chat id 57 calls
        // getChannelInsideTeam(57, 2), and the success callback then calls
        // addChildForSpecificTeam(2, channels).
        mstTeamsPresenter.getChannelInsideTeam(chat.getChatId(), groupPosition);
    }

    @Override
    public void setPageVisible(boolean visible) {

    }

    @Override
    public void onGetChannelInsideTeamSuccess(List<ChatChannel> channelList, int groupPosition) {
        adapter.addChildForSpecificTeam(groupPosition, channelList);
        adapter.notifyDataSetChanged();
        if (getMSTBaseActivity() != null) {
            getMSTBaseActivity().hideProgressBarFragment();
        }
    }

    @Override
    public void onGetChannelInsideTeamFail(int groupPosition) {
        // Collapsing the failed group makes the next tap an expand again, so it goes back through
        // the not-loaded check; the null checks cover a reply that arrives while the view or
        // adapter is not set.
        if (adapter != null && expandableListView != null) {
            expandableListView.collapseGroup(groupPosition);
        }
        if (getMSTBaseActivity() != null) {
            getMSTBaseActivity().hideProgressBarFragment();
        }
    }

    /**
     * On GetData TeamList Success
     *
     * @param teamList List of teams
     */
    @Override
    public void onGetTeamsDataSuccess(List<MSTChat> teamList) {

        // Pending channel requests are cancelled first, because their replies carry positions from
        // the old list and would land on whichever team now sits there.
        for (MSTChat chat : groupList) {
            mstTeamsPresenter.cancelGetChannelApi(chat.getChatId());
        }
        if (getMSTBaseActivity() != null) {
            getMSTBaseActivity().hideProgressBarFragment();
        }
        // Clear plus addAll keeps the instance given to the adapter in onViewReady.
        groupList.clear();
        groupList.addAll(teamList);
        adapter.notifyDataSetChanged();
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
        }
        // Every group is collapsed so that no new team shows up expanded with another team's rows.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            expandableListView.collapseGroup(i);
        }
    }

    /**
     * On GetData TeamList Failed
     */
    @Override
    public void onGetTeamsDataFailure() {
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
        }
    }


}
