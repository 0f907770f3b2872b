/*
 * Supplies the two chat pages, general chat at position 0 and timeline at position 1, each built
 * for the stored channel. PageVisibilityListener is the callback MSTChatPagerFragment uses to tell
 * created pages whether they are showing.
 */
package jp.selrerex.msteam.presentation.ui.chatpager.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import jp.selrerex.msteam.chat.ChatChannel;
import jp.selrerex.msteam.presentation.ui.chatgeneral.MSTChatGeneralFragment;
import jp.selrerex.msteam.presentation.ui.chattimeline.MSTChatTimeLineFragment;

public class ChatModePagerAdapter extends FragmentPagerAdapter {
    public interface PageVisibilityListener {
        void setPageVisible(boolean visible);
    }

    private ChatChannel mstChannel;

    /**
     * Leaves the channel null until setMSTChannel is called, so pages built before then receive
     * null.
     */
    public ChatModePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public ChatModePagerAdapter(FragmentManager fm, ChatChannel mstChannel) {
        super(fm);
        this.mstChannel = mstChannel;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return MSTChatGeneralFragment.newInstance(mstChannel);
            case 1:
                return MSTChatTimeLineFragment.newInstance(mstChannel);
            default:
                break;
        }
        // Reached only for positions other than 0 and 1, which a pager bounded by getCount of 2
        // does not request.
        return null;
    }

    @Override
    public int getCount() {
        return 2;
    }

    /**
     * Affects only pages created after the call; FragmentPagerAdapter reuses page fragments it has
     * already added, so those keep the old channel.
     */
    public void setMSTChannel(ChatChannel mstChannel) {
        this.mstChannel = mstChannel;
    }
}
