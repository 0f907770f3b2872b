package jp.selrerex.msteam.presentation.ui.people.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import jp.selrerex.msteam.presentation.ui.people.people_mode_all.MSTPeopleModeAllFragment;
import jp.selrerex.msteam.presentation.ui.people.people_mode_teams.MSTPeopleModeTeamsFragment;

/**
 * The two display modes of the People page: all users, and users by team.
 */
public class PeoplePagerAdapter extends FragmentPagerAdapter {

    /** A people page, told when the People page is shown and when its own mode is chosen. */
    public interface PeoplePageListener {
        void setPeoplePageVisible(boolean visible);

        void setModePageInPeoplePageVisible(boolean visible);
    }

    public PeoplePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return position == 0 ? MSTPeopleModeAllFragment.newInstance() : MSTPeopleModeTeamsFragment.newInstance();
    }

    @Override
    public int getCount() {
        return 2;
    }
}
