/*
 * Shows one list of chats, private or group as chosen by the "type" argument, in a pull-to-refresh
 * RecyclerView. When the page is created or becomes visible and its cached list for that type is
 * empty, it asks the presenter for chats. The presenter answers through onGetPrivateChatSuccess or
 * onGetPrivateChatFailed, which fill the adapter and stop the spinner. Tapping a row opens the
 * chat detail screen, and pausing calls the host activity's doCancel.
 */
package jp.selrerex.msteam.presentation.ui.chat_mode.chat_private_group;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.base.mvp.contract.MvpPresenter;
import jp.selrerex.businesschat.image.ImageLoader;
import jp.selrerex.businesschat.network.SpiceManager;
import jp.selrerex.businesschat.utils.MessageUtils.ChatMode;
import jp.selrerex.common.res.R;
import jp.selrerex.msteam.presentation.base.MSTNewBaseFragment;
import jp.selrerex.msteam.presentation.ui.chat_mode.pager.ChatModeListAdapter;
import jp.selrerex.msteam.presentation.ui.chat_mode.pager.ChatModePagerAdapter.ChatPageCallback;
import jp.selrerex.msteam.presentation.ui.chat_mode.pager.ChatModeListAdapter.OnChatItemClickListener;
import jp.selrerex.msteam.presentation.ui.detail_chat_mode.MSTDetailChatModeActivity;
import jp.selrerex.msteam.presentation.ui.main.MSTMainActivity;
import jp.selrerex.msteam.repository.MSTChat;
import jp.selrerex.msteam.repository.ChatUser;

public class MSTChatPrivateOrGroupFragment extends MSTNewBaseFragment<ChatPrivateOrGroupContract.View, ChatPrivateOrGroupContract.Presenter>
        implements SwipeRefreshLayout.OnRefreshListener, ChatPageCallback,
		OnChatItemClickListener, ChatPrivateOrGroupContract.View {

    @BindView(7483)
    SwipeRefreshLayout refreshLayout;

    @BindView(7240)
    RecyclerView rcvChatList;


    @Inject
    MSTChatPrivateOrGroupPresenter mstChatModePrivatePresenter;

    @Inject
    SpiceManager spiceManager;

    private ChatModeListAdapter mstChatModeAdapter;

    private MSTMainActivity activity;

    // 5 = private chats, 6 = group chats
    private int typeModelChat = 5;

    /**
     * Cached results for each type. An empty list is what triggers a new request in onViewReady
     * and the visibility callbacks, so a type whose reply holds no chats is asked for again on
     * each of them.
     */
    private List<MSTChat> listMstPrivateChatModel = new ArrayList<>();

    private List<MSTChat> listMstGroupChatModel = new ArrayList<>();


    /**
     * The index is stored boxed under "type" and unboxed in onViewReady, so a fragment built
     * without these arguments fails there with a NullPointerException.
     */
    public static MSTChatPrivateOrGroupFragment newInstance(int index) {

        Bundle b = new Bundle();
        MSTChatPrivateOrGroupFragment fragment = new MSTChatPrivateOrGroupFragment();
        b.putSerializable("type", index);
        fragment.setArguments(b);
        return fragment;

    }

    /**
     * Any type other than 5 shows the group label; activity is set in onViewReady, so this must
     * not run before it.
     */
    private void setModeToShow() {
        String mode = typeModelChat == 5 ?
                getString(R.string.mode_private) : getString(R.string.mode_group);
        activity.setDisplayChatMode(mode);
        activity.setTextPeopleMode(mode);
    }

    /**
     * Sends the request first and then shows the spinner. The swipe listener is attached here, so
     * pulls reach onRefresh only once a load has been requested through this method.
     */
    public void callToGetData() {

        mstChatModePrivatePresenter.getPrivateChat(0, typeModelChat);

        refreshLayout.setRefreshing(true);

        refreshLayout.setOnRefreshListener(this);

    }

    @Override
    protected int getResourceLayout() {
        return R.layout.fragment_mst_chat_private_group;
    }

    @Override
    protected MvpPresenter initPresenter() {
        return mstChatModePrivatePresenter;
    }

    /**
     * When this page shows type 5 the flag is forced to true before being packed with the chat,
     * its id, name and members. The activity starts the detail screen, so the result for request
     * code 1010 arrives in the activity's onActivityResult. listUser must be a Serializable List
     * such as ArrayList, or the cast throws.
     */
    @Override
    public void onClickItem(MSTChat messages, String name, List<ChatUser> listUser, boolean isInGroupChat) {

        if (typeModelChat == 5) {
            isInGroupChat = true;
        }

        Bundle bundle = new Bundle();

        Intent i = new Intent(this.getActivity(), MSTDetailChatModeActivity.class);

        bundle.putInt("chat_id", messages.getId());
        bundle.putSerializable("messages", messages);
        bundle.putString("name_chat_group", name);
        bundle.putSerializable("list_user", (Serializable) listUser);
        bundle.putBoolean("is_in_group_chat", isInGroupChat);
        i.putExtras(bundle);
        getActivity().startActivityForResult(i, 1010);

    }

    /**
     * refreshLayout is null after the view binding is unbound, so a late failure touches no views.
     */
    @Override
    public void onGetPrivateChatFailed(Throwable e) {

        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }


    }

    /**
     * The result is filed under the type it was requested for, but the adapter mode comes from
     * this page's own type; every request here passes typeModelChat, so the two agree. The adapter
     * is built at the end of onViewReady, after the first request is sent, so the reply must
     * arrive after that method returns.
     */
    @Override
    public void onGetPrivateChatSuccess(List<MSTChat> listMSTChat, int type) {

        if (refreshLayout == null) {
            return;
        }

        if (type == 5) {
            listMstPrivateChatModel = listMSTChat;
        } else {

            listMstGroupChatModel = listMSTChat;
        }

        mstChatModeAdapter.setChatModeList(listMSTChat);
        mstChatModeAdapter.setChatMode(typeModelChat == 5 ?
                ChatMode.PRIVATE : ChatMode.GROUP);

        refreshLayout.setRefreshing(false);


    }

    @Override
    public void onPause() {
        super.onPause();

        // getActivity returns null once the fragment is detached, hence the check before doCancel.
        MSTMainActivity activity = (MSTMainActivity) getActivity();
        if (activity != null) {
            activity.doCancel();
        }
    }

    /**
     * No setRefreshing(true) here: a user pull already shows the spinner, and either callback
     * hides it.
     */
    @Override
    public void onRefresh() {


        mstChatModePrivatePresenter.getPrivateChat(0, typeModelChat);
    }

    /**
     * Example: built with newInstance(6) and an empty group list, this requests type 6 at once; if
     * it runs again while the group list already holds chats, no request is sent and the adapter
     * reuses the cached list.
     */
    @Override
    protected void onViewReady(Bundle savedInstanceState) {

        typeModelChat = (int) getArguments().getSerializable("type");
        activity = (MSTMainActivity) getActivity();
        if (typeModelChat == 5 && listMstPrivateChatModel.isEmpty()
                || (typeModelChat == 6 && listMstGroupChatModel.isEmpty())) {

            callToGetData();
        }



        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcvChatList.setLayoutManager(linearLayoutManager);


        // The shared loader gets the injected SpiceManager before the adapter that uses it is
        // created.
        ImageLoader imageLoader = ImageLoader.getInstance(activity);


        imageLoader.setSpiceManager(spiceManager);

        mstChatModeAdapter = new ChatModeListAdapter(typeModelChat == 5 ?
                listMstPrivateChatModel : listMstGroupChatModel, typeModelChat == 5 ?
                ChatMode.PRIVATE : ChatMode.GROUP, this, imageLoader);
        rcvChatList.setAdapter(mstChatModeAdapter);
    }

    /**
     * Unlike the visibility callbacks, this always requests, whatever is cached.
     */
    @Override
    public void reloadData() {
        callToGetData();
    }

    /**
     * Only becoming visible matters; hiding does nothing, and a non-empty cache means no reload.
     */
    @Override
    public void setChatPageVisible(boolean isVisible) {
        if (isVisible) {

            if ((typeModelChat == 5 && listMstPrivateChatModel.isEmpty())
                    || (typeModelChat == 6 && listMstGroupChatModel.isEmpty())) {
                callToGetData();

            }

        }
    }

    /**
     * Also updates the activity's mode labels through setModeToShow before the same empty-cache
     * check.
     */
    @Override
    public void setModePageInChatPageVisible(boolean isVisible) {
        if (isVisible) {
            setModeToShow();
            if ((typeModelChat == 5 && listMstPrivateChatModel.isEmpty())
                    || (typeModelChat == 6 && listMstGroupChatModel.isEmpty())) {

                callToGetData();
            }
        }
    }
}
