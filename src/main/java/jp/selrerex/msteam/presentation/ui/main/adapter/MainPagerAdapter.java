package jp.selrerex.msteam.presentation.ui.main.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import jp.selrerex.msteam.presentation.ui.chat_mode.MSTChatModeFragment;
import jp.selrerex.msteam.presentation.ui.people.MSTPeopleFragment;
import jp.selrerex.msteam.presentation.ui.teams.MSTTeamsFragment;

/**
 * The pages of the home screen: Chat (when private groups are enabled), Teams and People.
 */
public class MainPagerAdapter extends FragmentPagerAdapter {

    /** A page that is told whether it is the one shown. */
    public interface PageVisibility {
        void setPageVisible(boolean visible);
    }

    private final boolean enablePrivateGroup;

    public MainPagerAdapter(FragmentManager fm, boolean enablePrivateGroup) {
        super(fm);
        this.enablePrivateGroup = enablePrivateGroup;
    }

    @Override
    public Fragment getItem(int position) {
        switch (enablePrivateGroup ? position : position + 1) {
            case 0:
                return MSTChatModeFragment.newInstance();
            case 1:
                return MSTTeamsFragment.newInstance();
            default:
                return MSTPeopleFragment.newInstance();
        }
    }

    @Override
    public int getCount() {
        return enablePrivateGroup ? 3 : 2;
    }
}
