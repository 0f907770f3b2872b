/*
 * Builds the channel screen from the intent's channel and group name and runs a three-page
 * ViewPager whose pages are found again by fragment tag. Tab taps and swipes both end in
 * onChannelPageSelected. It marks the tab, tells every page that implements ChatPageListener
 * whether it is showing, and shows the mode switch only on the chat page. The mode switch flips
 * timelineMode and passes the new mode to every such page. Back first asks the files page to leave
 * an open folder.
 */
package jp.selrerex.msteam.presentation.ui.chat;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import javax.inject.Inject;

import jp.selrerex.app.res.AppResources;
import jp.selrerex.msteam.chat.ChatChannel;
import jp.selrerex.msteam.presentation.base.MSTBaseChatActivity;
import jp.selrerex.msteam.presentation.ui.chat.pager.ChatPagerAdapter;
import jp.selrerex.msteam.presentation.ui.detail_chat_mode.ChatModeContract;
import jp.selrerex.msteam.presentation.ui.detail_chat_mode.ChatModeView;
import jp.selrerex.msteam.presentation.ui.detail_chat_mode.MSTDetailChatModePresenter;
import jp.selrerex.msteam.presentation.ui.files.MSTFilesFragment;

/**
 * A team's channel: its posts (as threads or as a timeline), its files and its add-ons, on three
 * tabs. Each page is told when it is shown; Back leaves an open folder before the screen.
 */
public class MSTChatActivity extends MSTBaseChatActivity<ChatModeView, ChatModeContract.Presenter>
        implements ChatModeView {

    /**
     * Pager positions. TABS lists the tab views in this same order, so index i is both a tab and a
     * page.
     */
    public static final int PAGE_CHAT = 0;
    public static final int PAGE_FILES = 1;
    public static final int PAGE_MORE = 2;

    private static final int[] TABS = {AppResources.ResId.tv_tab_chat, AppResources.ResId.tv_tab_files,
            AppResources.ResId.tv_tab_more};

    @Inject
    MSTDetailChatModePresenter presenter;

    private ViewPager viewPager;
    private boolean timelineMode;

    @Override
    protected int getResourceLayout() {
        return AppResources.LayoutRes.activity_mst_chat;
    }

    @Override
    protected ChatModeContract.Presenter initPresenter() {
        return presenter;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        // The intent must carry the channel under MST_CHANNEL. A missing one leaves channel null
        // and the next line throws.
        ChatChannel channel = (ChatChannel) getIntent().getSerializableExtra("MST_CHANNEL");
        ((TextView) findViewById(AppResources.ResId.tv_page_name)).setText(channel.getChannelName());
        ((TextView) findViewById(AppResources.ResId.tv_group_name)).setText(getIntent().getStringExtra("MST_GROUP_NAME"));
        findViewById(AppResources.ResId.iv_back).setOnClickListener(v -> onBackPressed());
        findViewById(AppResources.ResId.tv_chat_mode).setOnClickListener(v -> switchChatMode((TextView) v));

        ChatPagerAdapter adapter = new ChatPagerAdapter(getSupportFragmentManager());
        adapter.setMSTChannel(channel);
        viewPager = findViewById(AppResources.ResId.mst_channel_pager);
        // A limit of 2 keeps both neighbours of any page alive. All three pages therefore exist
        // together, keep their state and can be reached through page(i).
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                hideKeyboard(MSTChatActivity.this);
                onChannelPageSelected(position);
            }
        });
        for (int i = 0; i < TABS.length; i++) {
            final int page = i;
            // A final copy of i, because the lambda cannot capture the changing loop variable.
            findViewById(TABS[i]).setOnClickListener(v -> viewPager.setCurrentItem(page));
        }
        // The pages are made when the pager is first laid out; the first page is shown then.
        viewPager.post(() -> onChannelPageSelected(viewPager.getCurrentItem()));
    }

    /**
     * Relies on pages being tagged android:switcher:<pager id>:<position>, the form
     * FragmentPagerAdapter uses. A page not made yet gives null, which the instanceof checks skip.
     */
    private Fragment page(int position) {
        return getSupportFragmentManager().findFragmentByTag(
                "android:switcher:" + AppResources.ResId.mst_channel_pager + ":" + position);
    }

    /** Tells each page whether it is the one shown, and marks its tab. */
    private void onChannelPageSelected(int position) {
        for (int i = 0; i < TABS.length; i++) {
            findViewById(TABS[i]).setSelected(i == position);
            if (page(i) instanceof ChatPagerAdapter.ChatPageListener) {
                ((ChatPagerAdapter.ChatPageListener) page(i)).setPageVisible(i == position);
            }
        }
        findViewById(AppResources.ResId.tv_chat_mode).setVisibility(position == PAGE_CHAT ? View.VISIBLE : View.GONE);
    }

    /** Shows the posts as threads, or as a timeline. */
    private void switchChatMode(TextView modeSwitch) {
        // timelineMode starts false, so posts start as threads. The label names the mode a tap
        // will switch to: after the first tap the mode is timeline and the label reads threads.
        timelineMode = !timelineMode;
        modeSwitch.setText(timelineMode ? AppResources.StringResources.mode_threads : AppResources.StringResources.mode_timeline);
        for (int i = 0; i < TABS.length; i++) {
            if (page(i) instanceof ChatPagerAdapter.ChatPageListener) {
                ((ChatPagerAdapter.ChatPageListener) page(i)).showChatMode(!timelineMode);
            }
        }
    }

    @Override
    public void onBackPressed() {
        Fragment files = page(PAGE_FILES);
        // Back is spent on the folder only on the files page, and only while that page has a
        // folder to go back from.
        if (viewPager.getCurrentItem() == PAGE_FILES && files instanceof MSTFilesFragment
                && ((MSTFilesFragment) files).canGoBackFolder()) {
            ((MSTFilesFragment) files).backToListFile();
        } else {
            super.onBackPressed();
        }
    }
}
