/*
 * Hosts a two-page pager of chat lists and jumps between them by ChatMode. It forwards page
 * selection, visibility and refresh requests to its child pages. onViewReady calls initView, which
 * attaches a ChatModePagerAdapter built on the child fragment manager. Page selection,
 * setPageVisible and pullToRefesh then each look up the page fragments by the tag
 * FragmentPagerAdapter gives them, and call ChatPageCallback on the pages that exist. Those
 * methods read chatViewPager's adapter, so they need initView to have run first.
 */
package jp.selrerex.msteam.presentation.ui.chat_mode;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.base.mvp.contract.MvpPresenter;
import jp.selrerex.common.resources.AppResources;
import jp.selrerex.businesschat.utils.MessageUtils.ChatMode;
import jp.selrerex.msteam.presentation.base.MSTNewBaseFragment;
import jp.selrerex.msteam.presentation.ui.chat_mode.pager.ChatModePagerAdapter;
import jp.selrerex.msteam.presentation.ui.chat_mode.pager.ChatModePagerAdapter.ChatPageCallback;
import jp.selrerex.msteam.presentation.ui.custom.DisabledSwipeViewPager;
import jp.selrerex.msteam.presentation.ui.detail_chat_mode.ChatModeContract;
import jp.selrerex.msteam.presentation.ui.detail_chat_mode.ChatModeView;
import jp.selrerex.msteam.presentation.ui.detail_chat_mode.MSTDetailChatModePresenter;
import jp.selrerex.msteam.presentation.ui.main.adapter.MainPagerAdapter.PageVisibility;

public class MSTChatModeFragment extends MSTNewBaseFragment<ChatModeView, ChatModeContract.Presenter> implements ChatModeView, PageVisibility {

    /**
     * These indexes must match the positions in ChatModePagerAdapter.getItem, since
     * showChatWithMode moves the pager to them directly.
     */
    public static final int PAGE_NUMBER_CHAT_PRIVATE = 0;

    public static final int PAGE_NUMBER_CHAT_GROUP = 1;

    ChatModePagerAdapter chatPageAdapter;

    @BindView(6206)
    DisabledSwipeViewPager chatViewPager;

    @Inject
    MSTDetailChatModePresenter mstChatPresenter;

    private void initView() {
        // The child fragment manager makes the pages belong to this fragment, and it is the same
        // manager the tag lookups below search.
        chatPageAdapter = new ChatModePagerAdapter(getChildFragmentManager());
        chatViewPager.setAdapter(chatPageAdapter);
        chatViewPager.setSelected(true);

        // Only onPageSelected does anything; scroll callbacks are ignored.
        chatViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int selectedPage) {
                onChatPageSelected(selectedPage);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public static MSTChatModeFragment newInstance() {
        Bundle args = new Bundle();
        MSTChatModeFragment fragment = new MSTChatModeFragment();

        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Tells each page whether it is the selected one. For example, selecting 1 sends false to page
     * 0 and true to page 1. A page that has not been created yet is not found, so it fails the
     * instanceof check and is skipped.
     */
    private void onChatPageSelected(int selectedPage) {
        int numberOFDisplays = chatViewPager.getAdapter().getCount();
        for (int i = 0; i < numberOFDisplays; i++) {
            // FragmentPagerAdapter tags each page "android:switcher:" plus the container view id,
            // a colon and the item id, which defaults to the position. The lookup matches only if
            // chat_view_pager is the id of chatViewPager.
            Fragment fragment = getChildFragmentManager().findFragmentByTag("android:switcher:" + AppResources.ResId.chat_view_pager + ":" + i);
            if (fragment instanceof ChatPageCallback) {
                ((ChatPageCallback) fragment).setModePageInChatPageVisible(i == selectedPage);
            }
        }
    }

    @Override
    protected int getResourceLayout() {
        return AppResources.LayoutRes.fragment_mst_chat;
    }

    @Override
    protected MvpPresenter initPresenter() {
        return mstChatPresenter;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        initView();

    }

    /**
     * Asks every page that already exists to reload. The current selection does not matter.
     */
    public void pullToRefesh() {
        int numberOFDisplays = chatViewPager.getAdapter().getCount();
        for (int i = 0; i < numberOFDisplays; i++) {
            Fragment fragment = getChildFragmentManager().findFragmentByTag("android:switcher:" + AppResources.ResId.chat_view_pager + ":" + i);
            if (fragment instanceof ChatPageCallback) {
                ((ChatPageCallback) fragment).reloadData();
            }
        }
    }

    /**
     * Passes the host's visibility to every existing page, not only to the selected one.
     */
    @Override
    public void setPageVisible(boolean isVisible) {
        int numberOFDisplays = chatViewPager.getAdapter().getCount();
        for (int i = 0; i < numberOFDisplays; i++) {
            Fragment fragment = getChildFragmentManager().findFragmentByTag("android:switcher:" + AppResources.ResId.chat_view_pager + ":" + i);
            if (fragment instanceof ChatPageCallback) {
                ((ChatPageCallback) fragment).setChatPageVisible(isVisible);
            }
        }
    }

    /**
     * Moves to the page without a scroll animation. Any mode other than PRIVATE or GROUP leaves
     * the current page as it is.
     */
    public void showChatWithMode(ChatMode chatMode) {
        switch (chatMode) {
            case PRIVATE:
                chatViewPager.setCurrentItem(PAGE_NUMBER_CHAT_PRIVATE, false);
                break;
            case GROUP:
                chatViewPager.setCurrentItem(PAGE_NUMBER_CHAT_GROUP, false);
                break;
            default:
                break;
        }
    }
}
