/*
 * Supplies a three-page fragment pager in which every page is built from the same ChatChannel held
 * by the adapter. Position 0 is the chat pager page, 1 the files page and 2 the more page.
 */
package jp.selrerex.msteam.presentation.ui.chat.pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import jp.selrerex.msteam.chat.ChatChannel;
import jp.selrerex.msteam.presentation.ui.chatpager.MSTChatPagerFragment;
import jp.selrerex.msteam.presentation.ui.files.MSTFilesFragment;
import jp.selrerex.msteam.presentation.ui.more.MSTMoreFragment;

public class ChatPagerAdapter extends FragmentPagerAdapter {


    /**
     * Read only inside getItem, so setMSTChannel must be called before the pager first creates its
     * pages. Pages already created keep the channel they were given.
     */
    private ChatChannel mstChannel;


    public ChatPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return MSTChatPagerFragment.newInstance(mstChannel);
            case 1:
                return MSTFilesFragment.newInstance(mstChannel);
            case 2:
                return MSTMoreFragment.newInstance(mstChannel);

        }
        // getCount limits positions to 0 through 2, so the pager never asks for this case.
        return null;
    }

    public void setMSTChannel(ChatChannel mstChannel) {
        this.mstChannel = mstChannel;
    }

    public interface ChatPageListener {
        void setPageVisible(boolean isVisible);//自分の中のすべてのcomponetのVisibleをsetする

        /**
         * reloadData tells the implementation whether to reload its data while switching to chat
         * mode.
         */
        void showChatMode(boolean reloadData);
    }
}
