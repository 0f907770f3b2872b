/*
 * Two-page pager adapter in which both pages are MSTChatPrivateOrGroupFragment, each created with
 * a different integer argument. ChatPageCallback is the contract the host fragment calls on each
 * page.
 */
package jp.selrerex.msteam.presentation.ui.chat_mode.pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import jp.selrerex.msteam.presentation.ui.chat_mode.chat_private_group.MSTChatPrivateOrGroupFragment;

public class ChatModePagerAdapter extends FragmentPagerAdapter {

    public ChatModePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        // Must stay in step with the host's PAGE_NUMBER constants, which address positions 0 and
        // 1.
        return 2;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return MSTChatPrivateOrGroupFragment.newInstance(5);
            case 1:
                return MSTChatPrivateOrGroupFragment.newInstance(6);
        }
        return null;
    }


    /**
     * The host uses these methods to mark the selected page, pass on its own visibility and
     * request a refresh.
     */
    public interface ChatPageCallback {

        void setModePageInChatPageVisible(boolean isVisible);

        void setChatPageVisible(boolean isVisible);

        void reloadData();
    }
}
