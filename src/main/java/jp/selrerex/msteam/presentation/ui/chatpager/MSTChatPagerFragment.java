/*
 * Hosts a two-page ViewPager for one chat channel and tells each page whether it is the one the
 * user currently sees. The channel arrives in the fragment arguments under "MST_CHANNEL", is read
 * back in onViewCreated and handed to ChatModePagerAdapter, which builds the pages. Visibility
 * comes down from the parent through setPageVisible and from page changes through onPageSelected,
 * and both end in onPageSelectedChat, which finds each child page by tag and marks only the
 * current one visible. showChatMode switches pages from outside: 0 for the general chat, 1 for the
 * timeline.
 */
package jp.selrerex.msteam.presentation.ui.chatpager;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import jp.selrerex.common.resources.AppResources;
import jp.selrerex.common.resources.R2;
import jp.selrerex.msteam.chat.ChatChannel;
import jp.selrerex.msteam.presentation.base.MSTBaseFragment;
import jp.selrerex.msteam.presentation.base.MSTBasePresenterContract;
import jp.selrerex.msteam.presentation.ui.chat.MSTChatActivity;
import jp.selrerex.msteam.presentation.ui.chat.pager.ChatPagerAdapter;
import jp.selrerex.msteam.presentation.ui.chatpager.adapter.ChatModePagerAdapter;
import jp.selrerex.msteam.presentation.ui.custom.DisabledSwipeViewPager;

public class MSTChatPagerFragment extends MSTBaseFragment implements ChatPagerAdapter.ChatPageListener {
    @BindView(R2.id.viewPager)
    DisabledSwipeViewPager viewPager;

    private ChatChannel mstChannel;
    private ChatModePagerAdapter chatModePagerAdapter;

    /**
     * Stores the channel as a Serializable argument so it survives fragment recreation;
     * onViewCreated reads it back under the same key.
     */
    public static MSTChatPagerFragment newInstance(ChatChannel chatChannel) {
        Bundle args = new Bundle();
        MSTChatPagerFragment fragment = new MSTChatPagerFragment();

        args.putSerializable("MST_CHANNEL", chatChannel);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Marks a page visible only when it is the current item and isVisibleToUser is true. For
     * example, with current item 1 and isVisibleToUser true, page 0 gets false and page 1 gets
     * true, while isVisibleToUser false sends false to both. Pages the adapter has not created yet
     * are not found and are skipped.
     */
    private void onPageSelectedChat(boolean isVisibleToUser) {
        // Returns early if the pager field is not bound.
        if (viewPager == null) return;
        int count = viewPager.getAdapter().getCount();

        for (int i = 0; i < count; i++) {
            // Pages added by the pager adapter are tagged with the container id and their position
            Fragment fragment = getChildFragmentManager().findFragmentByTag("android" +
                    ":switcher:" + AppResources.id.page_chat + ":" + i);
            if (fragment != null && fragment instanceof ChatModePagerAdapter.PageVisibilityListener) {
                ((ChatModePagerAdapter.PageVisibilityListener) fragment).setPageVisible(i == viewPager.getCurrentItem() && isVisibleToUser);
            }
        }
    }

    @Override
    protected int getResourceLayout() {
        return AppResources.layout.fragment_mst_chat_pager;
    }

    @Override
    protected MSTBasePresenterContract.Presenter getPresenter() {
        return null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Requires the fragment to have been created through newInstance: without arguments
        // getArguments returns null and this line throws.
        mstChannel = (ChatChannel) getArguments().getSerializable("MST_CHANNEL");


        chatModePagerAdapter = new ChatModePagerAdapter(getChildFragmentManager(), mstChannel);
        viewPager.setAdapter(chatModePagerAdapter);

        viewPager.setOffscreenPageLimit(0);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The host activity must be MSTChatActivity or this cast throws
                // ClassCastException.
                MSTChatActivity mstChatActivity = (MSTChatActivity) getActivity();
                mstChatActivity.hideKeyboard(mstChatActivity);
                // Always passes true, so after a swipe or setCurrentItem the newly selected page
                // is marked visible whatever the parent last reported.
                onPageSelectedChat(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void setPageVisible(boolean visible) {
        // Forwards the parent's visibility, so hiding this pager also hides its current page.
        onPageSelectedChat(visible);
    }

    @Override
    public void showChatMode(boolean isChatGeneral) {
        if (viewPager != null) {
            // Position 0 is the general chat page and 1 the timeline, matching
            // ChatModePagerAdapter.getItem.
            viewPager.setCurrentItem(isChatGeneral ? 0 : 1);
        }
    }
}
