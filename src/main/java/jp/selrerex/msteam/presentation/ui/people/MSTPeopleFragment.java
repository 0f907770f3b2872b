/*
 * Hosts the two people pages in a pager that cannot be swiped and passes visibility down to them.
 * When the fragment is shown or hidden, setPageVisible passes that state to every created page.
 * When the user changes page, onPeoplePageSelected tells each page whether it is now the selected
 * one. showPeopleWithMode jumps to a page by a mode string, and that jump fires the same page
 * change listener.
 */
package jp.selrerex.msteam.presentation.ui.people;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.base.mvp.contract.MvpPresenter;
import jp.selrerex.core.res.AppResources.LayoutRes;
import jp.selrerex.core.res.AppResources.ResId;
import jp.selrerex.msteam.presentation.base.MSTNewBaseFragment;
import jp.selrerex.msteam.presentation.ui.custom.DisabledSwipeViewPager;
import jp.selrerex.msteam.presentation.ui.main.adapter.MainPagerAdapter;
import jp.selrerex.msteam.presentation.ui.people.adapter.PeoplePagerAdapter;

public class MSTPeopleFragment extends MSTNewBaseFragment<PeopleView, PeopleContract.PeoplePresenter>
        implements MainPagerAdapter.PageVisibility, PeopleView {
    /**
     * These are pager positions used by showPeopleWithMode: the all-people page sits at position 0
     * and the teams page at position 1.
     */
    public static final int PAGE_NUMBER_PEOPLE_All = 0;
    public static final int PAGE_NUMBER_PEOPLE_TEAMS = 1;

    @BindView(ResId.people_view_pager)
    DisabledSwipeViewPager peopleViewPager;

    @Inject
    MSTPeoplePresenter presenter;

    @Override
    protected int getResourceLayout() {
        return LayoutRes.fragment_mst_people;
    }

    @Override
    protected MvpPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        initView();
    }

    private void initView() {
        PeoplePagerAdapter peoplePagerAdapter = new PeoplePagerAdapter(getChildFragmentManager());
        // A limit of two keeps every page within two positions of the current one alive, so both
        // positions above stay created and keep their loaded data while the other is shown.
        peopleViewPager.setOffscreenPageLimit(2);
        peopleViewPager.setAdapter(peoplePagerAdapter);
        peopleViewPager.setSelected(true);

        // Only page selection matters here, so the scroll callbacks are left empty.
        peopleViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {
                onPeoplePageSelected(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public void setPageVisible(boolean visible) {
        int total = peopleViewPager.getAdapter().getCount();
        for (int i = 0; i < total; i++) {
            // Page fragments are found by a tag built from the pager id and the position. A page
            // not yet created yields null, which fails the instanceof test and is skipped.
            Fragment mFragment = getChildFragmentManager().findFragmentByTag("android:switcher:"
                    + ResId.people_view_pager + ":" + i);
            if (mFragment instanceof PeoplePagerAdapter.PeoplePageListener) {
                ((PeoplePagerAdapter.PeoplePageListener) mFragment).setPeoplePageVisible(visible);
            }
        }
    }

    private void onPeoplePageSelected(int selected) {
        int total = peopleViewPager.getAdapter().getCount();
        for (int i = 0; i < total; i++) {
            Fragment mFragment = getChildFragmentManager().findFragmentByTag("android:switcher:"
                    + ResId.people_view_pager + ":" + i);
            if (mFragment instanceof PeoplePagerAdapter.PeoplePageListener) {
                // Only the page at the selected position gets true. For example, selecting 1 sends
                // false to page 0 and true to page 1.
                boolean visible = i == selected;
                ((PeoplePagerAdapter.PeoplePageListener) mFragment).setModePageInPeoplePageVisible(visible);
            }
        }
    }

    public static MSTPeopleFragment newInstance() {
        Bundle args = new Bundle();
        MSTPeopleFragment fragment = new MSTPeopleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Unknown mode strings are ignored. Passing false jumps without animation, and if the page
     * changes, the listener above still fires onPageSelected.
     */
    public void showPeopleWithMode(String peopleMode) {
        switch (peopleMode) {
            case "PEOPLE_MODE_ALL":
                peopleViewPager.setCurrentItem(PAGE_NUMBER_PEOPLE_All, false);
                break;
            case "PEOPLE_MODE_TEAMS":
                peopleViewPager.setCurrentItem(PAGE_NUMBER_PEOPLE_TEAMS, false);
                break;
            default:
                break;
        }
    }
}
