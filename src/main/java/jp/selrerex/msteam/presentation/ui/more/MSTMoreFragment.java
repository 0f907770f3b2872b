/*
 * Shows a pull-to-refresh list of profiles loaded for one chat channel and opens a profile's web
 * link when it is tapped. The channel arrives through the Bundle built by newInstance and is read
 * back in onViewReady. Loading starts the first time the page becomes visible, or when the user
 * swipes. The presenter answers through the two contract callbacks, which refill the list the
 * adapter was built on and stop the spinner.
 */
package jp.selrerex.msteam.presentation.ui.more;

import android.content.Intent;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.base.mvp.contract.MvpPresenter;
import jp.selrerex.android.ui.TimerBaseActivity;
import jp.selrerex.android.ui.helper.link.WebLinkHelper;
import jp.selrerex.businesschat.image.ImageLoader;
import jp.selrerex.core.app.AppResources;
import jp.selrerex.msteam.chat.ChatChannel;
import jp.selrerex.msteam.presentation.base.MSTBaseActivity;
import jp.selrerex.msteam.presentation.base.MSTNewBaseFragment;
import jp.selrerex.msteam.presentation.ui.chat.pager.ChatPagerAdapter;
import jp.selrerex.msteam.presentation.ui.more.adapter.MoreAddOnAdapter;
import jp.selrerex.msteam.repository.UserProfile;

public class MSTMoreFragment extends MSTNewBaseFragment<MSTMoreContract.View, MSTMoreContract.Presenter> implements
        SwipeRefreshLayout.OnRefreshListener, ChatPagerAdapter.ChatPageListener, MSTMoreContract.View, MoreAddOnAdapter.OnItemClickListener{
    public static final String TAG = "MSTMoreFragment";

    @BindView(AppResources.ResId.recycler_more_addon_view)
    RecyclerView recyclerView;
    @BindView(AppResources.ResId.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    private MoreAddOnAdapter adapter;
    private ChatChannel mstChannel;
    /**
     * The adapter is given this same list instance, so the list is cleared and refilled in place;
     * assigning a new list here would leave the adapter showing stale rows.
     */
    private List<UserProfile> mstAddOnList = new ArrayList<>();
    private ImageLoader imageLoaderSpice;
    /**
     * Set only after a successful load, so a failed load is tried again the next time the page
     * becomes visible.
     */
    private boolean isDataLoaded;

    @Inject
    MSTMorePresenter mstTeamsPresenter;

    /**
     * Needs mstChannel, which getBundle fills in onViewReady; the spinner turned on here is turned
     * off only by one of the two result callbacks.
     */
    private void callGetMoreApplicationData(){
        mstTeamsPresenter.getMoreApplicationData(mstChannel.getChatId());
        swipeRefresh.setRefreshing(true);
    }

    private void getBundle() {
        Bundle bundle = getArguments();
        if(bundle != null && bundle.containsKey("MST_CHANNEL")){
            mstChannel = (ChatChannel) bundle.getSerializable("MST_CHANNEL");
        }
    }

    /**
     * Stores the channel under the same key that getBundle looks for; a fragment built any other
     * way leaves mstChannel unset.
     */
    public static MSTMoreFragment newInstance(ChatChannel channel) {

        Bundle bAddon = new Bundle();
        MSTMoreFragment fAddon = new MSTMoreFragment();
        bAddon.putSerializable("MST_CHANNEL", channel);
        fAddon.setArguments(bAddon);

        return fAddon;
    }

    @Override
    protected int getResourceLayout() {
        return AppResources.LayoutRes.fragment_mst_channel_more;
    }

    @Override
    protected MvpPresenter initPresenter() {
        return mstTeamsPresenter;
    }

    @Override
    public void onGetMoreApplicationDataFail() {
        if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public void onGetMoreApplicationDataSuccess(List<UserProfile> addOnList) {
        // Copies into the existing list before notifying, because the adapter holds a reference to
        // mstAddOnList, not to addOnList.
        mstAddOnList.clear();
        mstAddOnList.addAll(addOnList);
        adapter.notifyDataSetChanged();
        isDataLoaded = true;

        if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public void onItemClick(UserProfile userProfile) {
        String webUrl = userProfile.getWebUrl();
        boolean isOpenPage= WebLinkHelper.isUrlLinkActionFlag(webUrl,
                ((TimerBaseActivity) getActivity()).getSelrerexApplication());

        // The browser is opened only when WebLinkHelper reports that the URL should act as a link;
        // otherwise the tap does nothing.
        if (isOpenPage){
            // Reuses the activity's existing extras Bundle when there is one, so other extras
            // stay; a new Bundle is made only when the intent has none.
            Intent intent = getActivity().getIntent();
            Bundle bundle = intent.getExtras();
            if (bundle == null) {
                bundle = new Bundle();
            }
            String userAgent = UserAgentHelper.getUserAgent(getActivity());
            // userAgentをセットしてブラウザを開く
            bundle.putString("USER_AGENT", userAgent);
            intent.putExtras(bundle);

            ((MSTBaseActivity) getActivity()).openDirectBrowser(webUrl);
        }
    }

    @Override
    public void onRefresh() {
        callGetMoreApplicationData();
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        getBundle();
        adapter = new MoreAddOnAdapter(mstAddOnList, this);

        // The adapter must get its image loader before the RecyclerView gets the adapter, since
        // binding a row that has a thumbnail calls the loader.
        imageLoaderSpice = ImageLoader.getInstance(getActivity());
        adapter.setImageLoaderSpice(imageLoaderSpice);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        DividerItemDecoration dividerItemDecoration = new
                DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL);

        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getActivity(),
                AppResources.ResDrawable.vertical_addon_divider));

        recyclerView.addItemDecoration(dividerItemDecoration);

        recyclerView.setAdapter(adapter);

        swipeRefresh.setOnRefreshListener(this);
    }

    @Override
    public void setPageVisible(boolean visible) {
        // Fetches only when the page is shown and nothing has loaded yet; a swipe still forces a
        // reload.
        if (visible && !isDataLoaded){
            callGetMoreApplicationData();
        }
    }

    @Override
    public void showChatMode(boolean isShowChat) {

    }
}
