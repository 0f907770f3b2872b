/*
 * Hosts the main screen: a pager of chat, teams and people pages, a bottom tab bar, a left drawer
 * showing the signed-in user, and a header. The header's mode button either switches between
 * private and group chat or opens a people filter sheet. Whether the private-group page exists is
 * read once in onViewReady and decides both the pager adapter and how indexes map to pages: with
 * it, 0 is chat, 1 teams and 2 people; without it, 0 is teams and 1 people. Tab clicks only move
 * the pager, and the page-change listener then updates the title, the selected tab and the mode
 * controls.
 */
package jp.selrerex.msteam.presentation.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.LevelListDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.widget.avatar.CircleFallbackLabelImageView;
import jp.selrerex.businesschat.AppSession;
import jp.selrerex.businesschat.animation.AnimationHelper;
import jp.selrerex.businesschat.image.ImageLoader;
import jp.selrerex.businesschat.models.MainData;
import jp.selrerex.businesschat.utils.ErrorUtils;
import jp.selrerex.businesschat.utils.MessageUtils;
import jp.selrerex.businesschat.utils.UserSession;
import jp.selrerex.common.res.R;
import jp.selrerex.msteam.presentation.base.MSTBaseActivity;
import jp.selrerex.msteam.presentation.ui.chat_mode.MSTChatModeFragment;
import jp.selrerex.msteam.presentation.ui.custom.DisabledSwipeViewPager;
import jp.selrerex.msteam.presentation.ui.main.adapter.MainPagerAdapter;
import jp.selrerex.msteam.presentation.ui.main.custom.CustomBottomSheetPeopleModeDialog;
import jp.selrerex.msteam.presentation.ui.people.MSTPeopleFragment;
import jp.selrerex.msteam.presentation.ui.user_profile.MSTUserProfileActivity;
import jp.selrerex.msteam.repository.ChatUser;

public class MSTMainActivity extends MSTBaseActivity<MSTMainView, MSTMainContract.MSTMainPresenterContract>
        implements DrawerLayout.DrawerListener, MSTMainView {

    /**
     * These are the page indexes when the private-group page is enabled. Without it the pager has
     * no chat page, so index 0 shows teams and index 1 shows people.
     */
    public static final int PAGE_NUMBER_CHAT = 0;
    public static final int PAGE_NUMBER_TEAMS = 1;
    public static final int PAGE_NUMBER_PEOPLE = 2;

    @BindView(R.id.mstContainer)
    RelativeLayout mstContainer;
    @BindView(R.id.ivChat)
    ImageView ivChat;
    @BindView(R.id.ivPeople)
    ImageView ivPeople;
    @BindView(R.id.ivTeams)
    ImageView ivTeams;
    @BindView(R.id.main_view_pager)
    DisabledSwipeViewPager viewPager;
    @BindView(R.id.drawerTeam)
    DrawerLayout drawerTeam;
    @BindView(R.id.rlDrawer)
    RelativeLayout rlDrawer;
    @BindView(R.id.ivToggle)
    ImageView ivToggle;
    @BindView(R.id.ivSwitchMode)
    ImageView ivSwichMode;
    @BindView(R.id.llPeopleMode)
    LinearLayout llPeopleMode;
    @BindView(R.id.rlRemainChatMode)
    RelativeLayout rlRemainChatMode;
    @BindView(R.id.tvRemainingMode)
    TextView tvRemainingMode;
    @BindView(R.id.tvSwitch)
    TextView tvSwitchPeopleMode;

    @BindView(R.id.ivProfilePicture)
    CircleFallbackLabelImageView ivProfilePicture;
    @BindView(R.id.tvUserName)
    TextView tvUserName;
    @BindView(R.id.tvUserStatus)
    TextView tvUserStatus;
    @BindView(R.id.tvPageTitle)
    TextView tvPageName;
    @BindView(R.id.rlChatGroup)
    RelativeLayout rlChatGroup;

    /**
     * Label text for the chat page's mode. It is null until the chat page is first set up, when it
     * defaults to the private mode string.
     */
    private String chatDisplayMode;
    public static final String PEOPLE_MODE_KEY = "PEOPLE_MODE_KEY";
    public static final String PEOPLE_MODE_ALL = "PEOPLE_MODE_ALL";
    public static final String PEOPLE_MODE_TEAMS = "PEOPLE_MODE_TEAMS";
    /**
     * Request code that, when returned with RESULT_OK, makes onActivityResult refresh the chat
     * list.
     */
    public static final int KEY_UPDATE_TIME = 1010;
    private static final int ANIM_TRANSLATE_TIME = 300;

    @Inject
    MSTMainPresenter presenter;

    /**
     * Menu icon whose level tracks the drawer: 1 while it is open, 0 when it is closed.
     */
    private LevelListDrawable drawableMenu;
    private ChatUser mstUser;
    /**
     * Holds PEOPLE_MODE_ALL or a value set from outside through setDisplayMode. It decides the
     * people label and is passed to the filter sheet.
     */
    private String peopleDisplayMode = PEOPLE_MODE_ALL;
    private boolean enablePrivateGroup;

    @Override
    protected int getResourceLayout() {
        return R.layout.activity_mst_main;
    }

    @Override
    protected MSTMainContract.MSTMainPresenterContract initPresenter() {
        return presenter;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        presenter.getData();
        // Read before initView, because the pager adapter, the first page set up and the
        // tab-to-index mapping all depend on this flag.
        enablePrivateGroup = getServiceItem(AppSession.INSTANCE.getProviderNo()).isEnablePrivateGroup();
        // The cast requires the toggle icon to be a level-list drawable; otherwise it throws
        // ClassCastException.
        drawableMenu = (LevelListDrawable) ivToggle.getDrawable();
        drawerTeam.addDrawerListener(this);
        // Must be set before initDrawerLeftMenu, which reads the user's name and avatar.
        mstUser = UserSession.getMSTUser();
        initDrawerLeftMenu();
        initView();
        rlChatGroup.setVisibility(enablePrivateGroup ? View.VISIBLE : View.GONE);
    }

    private void initView() {
        MainPagerAdapter pagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), enablePrivateGroup);
        // Keeps up to three pages on each side of the current one alive, so none of the pager's
        // pages is dropped while switching between them.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(pagerAdapter);
        // The pager starts on index 0, so the header is set up for whichever page that index
        // shows.
        if (enablePrivateGroup) {
            setUpViewPageChat();
        } else {
            setPageTeam();
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Runs first on every selection and tells each page fragment whether it is now the
                // visible one.
                onMainPageSelected(position);
                switch (position) {
                    case PAGE_NUMBER_CHAT:
                        if (enablePrivateGroup) {
                            setUpViewPageChat();
                        } else {
                            setPageTeam();
                        }
                        break;
                    // Index 2 exists only with the private-group page, so it always means people.
                    case PAGE_NUMBER_PEOPLE:
                        setPagePeople();
                        break;
                    // Index 1 is teams with the private-group page and people without it.
                    case PAGE_NUMBER_TEAMS:
                        if (enablePrivateGroup) {
                            setPageTeam();
                        } else {
                            setPagePeople();
                        }
                        break;
                    default:
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Walks every page index and looks up each fragment by the 'android:switcher:<pager
     * id>:<index>' tag. Only fragments that implement PageVisibility are told: true for the
     * selected index and false for the rest. Pages with no fragment yet are skipped.
     */
    private void onMainPageSelected(int index) {
        int count = viewPager.getAdapter().getCount();
        for (int i = 0; i < count; ++i) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(
                    "android:switcher:" + R.id.main_view_pager + ":" + i);
            if ((fragment != null) && (fragment instanceof MainPagerAdapter.PageVisibility)) {
                ((MainPagerAdapter.PageVisibility) fragment).setPageVisible(i == index);
            }
        }
    }

    private void initDrawerLeftMenu() {
        String nameUser = ErrorUtils.concatDisplayName(mstUser.getFirstName(), " ", mstUser.getLastName());
        tvUserName.setText(nameUser);
        ImageLoader imageLoader = ImageLoader.getInstance(this);
        imageLoader.setSpiceManager(spiceManager);
        ErrorUtils.displayImage(ivProfilePicture, imageLoader, mstUser.getAvatar());
    }

    private void addViewStatus() {

    }

    /**
     * Clears the selected state of all three tab icons, so each page setter can then select
     * exactly one.
     */
    private void setUnSelectedAllTextView() {
        ivPeople.setSelected(false);
        ivTeams.setSelected(false);
        ivChat.setSelected(false);
    }

    /**
     * Shows the strip that offers the other chat mode, slides it in, and turns the mode button
     * into a back arrow.
     */
    private void showRemainingModeLayout() {
        rlRemainChatMode.setVisibility(View.VISIBLE);
        AnimationHelper.translationY(rlRemainChatMode, 0f, 1f, ANIM_TRANSLATE_TIME, null);
        ivSwichMode.setImageResource(R.drawable.btn_back);
    }

    /**
     * Every page setter calls this first, so switching pages closes the strip and restores the
     * down-arrow icon.
     */
    public void hideRemainingModeLayout() {
        AnimationHelper.translationY(rlRemainChatMode, 1f, 0f, ANIM_TRANSLATE_TIME, null);
        rlRemainChatMode.setVisibility(View.GONE);
        ivSwichMode.setImageResource(R.drawable.icon_mst_people_mode_down);
    }

    private void setPagePeople() {
        hideRemainingModeLayout();
        // Refreshes the mode label from peopleDisplayMode before the mode controls are shown.
        setTextModeForPage(PAGE_NUMBER_PEOPLE);
        setUnSelectedAllTextView();
        ivPeople.setSelected(true);
        tvPageName.setText(getResources().getText(R.string.people));
        // getDimension returns pixels, hence COMPLEX_UNIT_PX. People and chat use the 22 size and
        // teams uses the 26 size.
        tvPageName.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_size_22));
        llPeopleMode.setVisibility(View.VISIBLE);
        llPeopleMode.setEnabled(true);
        ivSwichMode.setEnabled(true);
    }

    private void setPageTeam() {
        hideRemainingModeLayout();
        setUnSelectedAllTextView();
        ivTeams.setSelected(true);
        tvPageName.setText(getResources().getText(R.string.teams));
        tvPageName.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_size_26));
        // Teams has no mode switch, so the mode row is hidden and disabled together with the
        // button.
        llPeopleMode.setVisibility(View.GONE);
        llPeopleMode.setEnabled(false);
        ivSwichMode.setEnabled(false);
    }

    private void setUpViewPageChat() {
        hideRemainingModeLayout();
        setTextModeForPage(PAGE_NUMBER_CHAT);
        setUnSelectedAllTextView();
        ivChat.setSelected(true);
        tvPageName.setText(getResources().getText(R.string.chat));
        tvPageName.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_size_22));
        llPeopleMode.setVisibility(View.VISIBLE);
        llPeopleMode.setEnabled(true);
        ivSwichMode.setEnabled(true);
    }

    @OnClick(R.id.rlPeople)
    public void onRlPeopleClick() {
        // Without the private-group page, people sits at index 1 (PAGE_NUMBER_TEAMS), so the index
        // shifts down by one.
        int indexPage = PAGE_NUMBER_PEOPLE;
        if (!enablePrivateGroup) {
            indexPage = PAGE_NUMBER_TEAMS;
        }
        viewPager.setCurrentItem(indexPage);
    }

    @OnClick(R.id.rlTeams)
    public void onRlTeamsClick() {
        // Teams likewise moves to index 0 without the private-group page. For example, with
        // enablePrivateGroup false this calls setCurrentItem(0), and the listener's case for 0
        // then calls setPageTeam.
        int indexPage = PAGE_NUMBER_TEAMS;
        if (!enablePrivateGroup) {
            indexPage = PAGE_NUMBER_CHAT;
        }
        viewPager.setCurrentItem(indexPage);
    }

    @OnClick(R.id.rlChatGroup)
    public void onRlChatClick() {
        // The chat tab is GONE unless the private-group page is enabled, so index 0 here is the
        // chat page.
        viewPager.setCurrentItem(PAGE_NUMBER_CHAT);
    }

    @OnClick(R.id.ivToggle)
    public void onToogleClick() {
        drawerTeam.openDrawer(GravityCompat.START);
    }

    @OnClick(R.id.ivProfilePicture)
    public void onAvatarClick() {
        Intent intent = new Intent(this, MSTUserProfileActivity.class);
        Bundle bundle = new Bundle();
        // The user travels as a Serializable extra under 'MST_USER_KEY', the key the receiving
        // activity has to read.
        bundle.putSerializable("MST_USER_KEY", mstUser);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @OnClick(R.id.tvUserStatus)
    public void onUserStatusClick(TextView textView) {
        // The first tap only activates the label. Taps while it is activated call addViewStatus.
        if (textView.isActivated()) {
            addViewStatus();
        } else {
            textView.setActivated(!textView.isActivated());
        }
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        // Moves the main content along with the drawer by the drawer width times the slide offset.
        // For example, a 300 px drawer that is half open shifts the content 150 px.
        mstContainer.setTranslationX(drawerView.getWidth() * slideOffset);
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        drawableMenu.setLevel(1);
    }

    /**
     * Only stores the mode. The label changes the next time setTextModeForPage runs for the people
     * page.
     */
    public void setDisplayMode(String mode) {
        this.peopleDisplayMode = mode;
    }

    /**
     * For people, the label reads 'all' when peopleDisplayMode equals PEOPLE_MODE_ALL and 'teams'
     * for any other value. For chat, the label shows chatDisplayMode and the strip shows the
     * opposite mode: a private label gives a group strip, and any other label gives a private
     * strip.
     */
    private void setTextModeForPage(int position) {
        if (position == PAGE_NUMBER_PEOPLE) {
            // The remaining-mode strip belongs to the chat page only.
            rlRemainChatMode.setVisibility(View.GONE);
            int modeText = R.string.all;
            if (!peopleDisplayMode.equals(PEOPLE_MODE_ALL)) {
                modeText = R.string.teams;
            }
            tvSwitchPeopleMode.setText(getString(modeText));
        } else {
            if (chatDisplayMode == null) {
                chatDisplayMode = getString(R.string.mode_private);
            }
            tvSwitchPeopleMode.setText(chatDisplayMode);
            tvRemainingMode.setText(getRemainingModeText(
                    chatDisplayMode.equals(getString(R.string.mode_private)) ? MessageUtils.ChatMode.GROUP :
                            MessageUtils.ChatMode.PRIVATE));
        }
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        drawableMenu.setLevel(0);
    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }

    public void updateData(MainData mainData) {
    }

    /**
     * Only stores the chat label. It is shown the next time the chat page is set up.
     */
    public void setDisplayChatMode(String mode) {
        this.chatDisplayMode = mode;
    }

    public void setTextPeopleMode(String mode) {
        this.tvSwitchPeopleMode.setText(mode);
    }

    @OnClick(R.id.llPeopleMode)
    public void onPeopleModeClick() {
        // The current page is told apart by the title text. On the chat page the button toggles
        // the remaining-mode strip; on any other page it opens the people filter sheet with the
        // current people mode.
        if (tvPageName.getText().toString().equals(getString(R.string.chat))) {
            if (rlRemainChatMode.getVisibility() == View.VISIBLE) {
                hideRemainingModeLayout();
            } else {
                showRemainingModeLayout();
            }
        } else {
            CustomBottomSheetPeopleModeDialog.newInstance(peopleDisplayMode)
                    .show(getSupportFragmentManager(), CustomBottomSheetPeopleModeDialog.TAG);
        }
    }

    /**
     * Does nothing if no people fragment exists yet.
     */
    public void performSwitchPeopleFragment(String displayMode) {
        MSTPeopleFragment fragment = getFragmentPeople();
        if (fragment == null) {
            return;
        }
        fragment.showPeopleWithMode(displayMode);
    }

    /**
     * Returns the first MSTPeopleFragment among the fragments the manager holds, or null if there
     * is none.
     */
    private MSTPeopleFragment getFragmentPeople() {
        FragmentManager manager = getSupportFragmentManager();
        if (manager == null) {
            return null;
        }
        List<Fragment> fragments = manager.getFragments();
        for (Fragment fragment : fragments) {
            if (fragment instanceof MSTPeopleFragment) {
                return (MSTPeopleFragment) fragment;
            }
        }
        return null;
    }

    /**
     * Same search as getFragmentPeople, but for the chat fragment.
     */
    private MSTChatModeFragment getFragmentChat() {
        FragmentManager manager = getSupportFragmentManager();
        if (manager == null) {
            return null;
        }
        List<Fragment> fragments = manager.getFragments();
        for (Fragment fragment : fragments) {
            if (fragment instanceof MSTChatModeFragment) {
                return (MSTChatModeFragment) fragment;
            }
        }
        return null;
    }

    /**
     * Swaps the labels: the current header label moves to the strip, and the header shows the text
     * for chatMode.
     */
    private void setRemainingDisplayModeOfChatFrag(MessageUtils.ChatMode chatMode) {
        if (tvSwitchPeopleMode == null) {
            return;
        }
        tvRemainingMode.setText(tvSwitchPeopleMode.getText().toString());
        tvSwitchPeopleMode.setText(getRemainingModeText(chatMode));
    }

    /**
     * Picks the mode opposite to the header label, then swaps the labels and reloads the chat
     * list. For example, with the header at 'private' and the strip at 'group', mode becomes
     * GROUP, the strip then reads 'private' and the header reads 'group'.
     */
    @OnClick(R.id.rlRemainChatMode)
    public void onChangeModeChat() {
        hideRemainingModeLayout();
        MessageUtils.ChatMode mode = MessageUtils.ChatMode.PRIVATE;
        if (tvSwitchPeopleMode.getText().toString().equals(getString(R.string.mode_private))) {
            mode = MessageUtils.ChatMode.GROUP;
        }
        setRemainingDisplayModeOfChatFrag(mode);
        refreshChatListIfNeeded(mode);
    }

    /**
     * Maps a chat mode to its label string. Any mode other than PRIVATE or GROUP gives an empty
     * string.
     */
    private String getRemainingModeText(MessageUtils.ChatMode chatMode) {
        int modeText;
        switch (chatMode) {
            case PRIVATE:
                modeText = R.string.mode_private;
                break;
            case GROUP:
                modeText = R.string.mode_group;
                break;
            default:
                return "";
        }
        return getString(modeText);
    }

    /**
     * Finds the fragment tagged for index 0 and, if it is a MSTChatModeFragment, asks it to show
     * chats of the given mode. Otherwise nothing happens.
     */
    private void refreshChatListIfNeeded(MessageUtils.ChatMode chatMode) {
        FragmentManager manager = getSupportFragmentManager();
        Fragment fragment = manager.findFragmentByTag(
                "android:switcher:" + R.id.main_view_pager + ":" + PAGE_NUMBER_CHAT);
        if ((fragment != null) && (fragment instanceof MSTChatModeFragment)) {
            ((MSTChatModeFragment) fragment).showChatWithMode(chatMode);
        }
    }

    @OnClick(R.id.rlBack)
    public void onBackButton() {
        onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the update request with a successful result triggers a refresh, and only if a chat
        // fragment exists.
        if (requestCode == KEY_UPDATE_TIME && resultCode == Activity.RESULT_OK) {
            MSTChatModeFragment mstChatModeFragment = getFragmentChat();
            if (mstChatModeFragment == null) {
                return;
            }
            mstChatModeFragment.pullToRefesh();
        }
    }
}
