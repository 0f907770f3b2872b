/*
 * Checks the People page and the profile screens, with bob starting on the chat home in each test.
 * people() switches to the People page and waits for all five rows, so the later counts after
 * searching and switching modes are measured against that full list. Profiles are opened from the
 * drawer picture and from a person's row, and the mail button's intent is read from app.external.
 */
package jp.selrerex.msteam.presentation;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.garrebex.mobileconnect.AppDriver;

import jp.selrerex.android.res.R;
import jp.selrerex.businesschat.AppSession;
import jp.selrerex.msteam.presentation.ui.main.MSTMainActivity;
import jp.selrerex.msteam.presentation.ui.main.custom.CustomBottomSheetPeopleModeDialog;
import jp.selrerex.msteam.presentation.ui.user_profile.MSTUserProfileActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** The People page of the Teams-like chat and the users' profiles, as bob. */
@RunWith(RobolectricTestRunner.class)
public class MSTPeopleTest {

    private StandInServer server;
    private AppDriver app;

    @Before
    public void openChat() {
        server = StandInServer.start();
        app = AppDriver.signIn(server, "bob", "KEY-B", "bob-pass1");
        // Waits for the login before opening Chat, which is the same order MSTHomeTest's log-out
        // test uses.
        app.await(AppSession.INSTANCE::isLoggedIn);
        app.openService("Chat");
        app.awaitScreen(MSTMainActivity.class);
    }

    @After
    public void stopServer() {
        server.close();
    }

    private boolean shows(String text) {
        return AppDriver.texts(app.top().getWindow().getDecorView()).contains(text);
    }

    private RecyclerView people() {
        app.click(R.id.rlPeople);
        RecyclerView people = app.top().findViewById(R.id.recycler_view);
        // Five is the number of people bob sees with no filter; any other count from the server
        // leaves this await unmet.
        app.await(() -> people.getAdapter().getItemCount() == 5);
        return people;
    }

    @Test
    public void peopleAreFoundByNameAndShownByTeam() {
        RecyclerView people = people();
        // Typing "CAR" narrows the list to the single row "Carol Chiba", so the search does not
        // depend on upper or lower case.
        app.type(R.id.edt_search_people, "CAR");
        app.await(() -> people.getAdapter().getItemCount() == 1 && shows("Carol Chiba"));
        app.click(R.id.ll_people_mode);
        // The mode sheet is a DialogFragment found by its TAG, and its options are clicked inside
        // its own dialog.
        DialogFragment sheet = (DialogFragment) ((FragmentActivity) app.top()).getSupportFragmentManager()
                .findFragmentByTag(CustomBottomSheetPeopleModeDialog.TAG);
        sheet.getDialog().findViewById(R.id.ll_bottom_sheet_teams_mode).performClick();
        app.settle();
        assertEquals("Teams", ((TextView) app.top().findViewById(R.id.tv_people_mode)).getText().toString());
        ExpandableListView teams = app.top().findViewById(R.id.expandableListView);
        // At first only the one team header shows; expanding it at position 0 brings the visible
        // rows to three, with Carol in the third (child 2).
        app.await(() -> teams.getChildCount() == 1);
        teams.performItemClick(teams.getChildAt(0), 0, 0);
        app.await(() -> teams.getChildCount() == 3);
        assertEquals("Carol Chiba", ((TextView) teams.getChildAt(2).findViewById(R.id.tv_user_name)).getText().toString());
    }

    @Test
    public void profilesOpenFromTheDrawerAndFromAPerson() {
        // The drawer picture opens bob's own profile, whose surname is Baba.
        app.click(R.id.iv_profile_picture);
        app.awaitScreen(MSTUserProfileActivity.class);
        app.await(() -> shows("Surname") && shows("Baba"));
        app.top().onBackPressed();
        app.settle();
        RecyclerView people = people();
        // Row 2 of the unfiltered people list is Carol.
        people.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.ln_container).performClick();
        app.settle();
        app.awaitScreen(MSTUserProfileActivity.class);
        app.await(() -> shows("Engineer") && shows("carol@example.com"));
        app.click(R.id.iv_mail);
        // app.external holds the intents that leave the app; the address is the part of the data
        // URI after its scheme.
        assertEquals(Intent.ACTION_SENDTO, app.external.get(0).getAction());
        assertEquals("carol@example.com", app.external.get(0).getData().getSchemeSpecificPart());
    }
}
