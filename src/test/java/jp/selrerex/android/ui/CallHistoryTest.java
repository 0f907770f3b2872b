/*
 * Tests the call-history screen, opened through the top screen's service, against a fresh
 * StandInServer. The tall "h1500dp" screen lets getChildAt reach every row the tests touch. The
 * helper open waits for a given count of call rows, leaving out footer views such as the row that
 * loads more. The helper names lists each row by name or, failing that, by number. The helper
 * tapInRow clicks a visible button in a row by its label, and serverIds reads the ids stored on
 * the server. The tests cover paging and the direction filter, bulk delete, dialing a number,
 * opening contacts, a refused add, and updating display names.
 */
package jp.selrerex.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.garrebex.mobileconnect.AppDriver;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.data.model.CallHistoryItem;
import jp.selrerex.android.res.R;
import jp.selrerex.android.ui.util.CallHistoryAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

import standin.StandInServer;

/** The call history, opened from the top screen's call-history service. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1500dp")
public class CallHistoryTest {

    /**
     * A new server for each test, so calls added or deleted by one test are gone in the next.
     */
    private StandInServer server;

    @Before
    public void startServer() {
        server = StandInServer.start();
    }

    @After
    public void stopServer() {
        server.close();
    }

    private CallHistoryActivity open(AppDriver app, int rows) {
        app.openService("Call history");
        CallHistoryActivity screen = app.awaitScreen(CallHistoryActivity.class);
        // The adapter's count includes the footer views, so they are subtracted to count only
        // calls.
        app.await(() -> list(app).getAdapter().getCount() - list(app).getFooterViewsCount() == rows);
        return screen;
    }

    private static ListView list(AppDriver app) {
        return app.top().findViewById(R.id.listView_ch);
    }

    private static List<String> names(AppDriver app) {
        List<String> names = new ArrayList<>();
        ListView list = list(app);
        // Only positions before the footers hold CallHistoryItem objects, so the loop stops there.
        for (int i = 0; i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            CallHistoryItem item = (CallHistoryItem) list.getItemAtPosition(i);
            // A call with no name falls back to its phone number, for example a number not matched
            // to a contact.
            names.add(item.getName() != null ? item.getName() : item.getPhoneNumber());
        }
        return names;
    }

    /** Taps the button of that text in the row. */
    private static void tapInRow(AppDriver app, int row, int text) {
        // getChildAt indexes the visible children, which match adapter positions only while the
        // list is scrolled to its top.
        CallHistoryAdapter.CallHistoryCell cell = (CallHistoryAdapter.CallHistoryCell) list(app).getChildAt(row);
        String label = RuntimeEnvironment.getApplication().getString(text);
        for (int i = 0; i < cell.getChildCount(); i++) {
            View child = cell.getChildAt(i);
            // contentEquals compares the label with any CharSequence, so styled text also matches.
            if (child instanceof TextView && label.contentEquals(((TextView) child).getText())) {
                // The button must be visible as well as present before it is clicked.
                assertEquals(View.VISIBLE, child.getVisibility());
                child.performClick();
                app.settle();
                return;
            }
        }
        throw new AssertionError("No " + label + " in row " + row);
    }

    private List<String> serverIds(String user) {
        List<String> ids = new ArrayList<>();
        for (JsonObject call : server.phone().history(user)) {
            ids.add(call.get("id").getAsString());
        }
        return ids;
    }

    @Test
    public void callsArePagedAndFilteredByDirection() {
        AppDriver app = AppDriver.signIn(server, "bob", "KEY-B", "bob-pass1");
        open(app, 3);
        // With three calls loaded, child 3 is the footer that loads the next page.
        View next = list(app).getChildAt(3);
        assertEquals(View.VISIBLE, next.getVisibility());
        list(app).performItemClick(next, 3, 3);
        // Each page adds three calls, so the count goes from 3 to 6, and the next click adds only
        // the seventh and last.
        app.await(() -> names(app).size() == 6);
        list(app).performItemClick(list(app).getChildAt(6), 6, 6);
        app.await(() -> names(app).size() == 7);
        // No more calls remain, so the footer is hidden.
        assertEquals(View.GONE, list(app).getChildAt(7).getVisibility());
        assertEquals("Number withheld", names(app).get(2));
        ((RadioGroup) app.top().findViewById(R.id.viewingSegmentGroup)).check(R.id.reciveButton);
        // Filtering by direction leaves only these three calls, in this order.
        List<String> called = java.util.Arrays.asList("Mori Ken", "Number withheld", "0355556666");
        app.await(() -> names(app).equals(called));
    }

    @Test
    public void selectedCallsAreDeletedInBulk() {
        AppDriver app = AppDriver.signIn(server, "bob", "KEY-B", "bob-pass1");
        CallHistoryActivity screen = open(app, 3);
        // A long press starts selection with row 0, and the ordinary click that follows adds row
        // 1.
        list(app).getOnItemLongClickListener().onItemLongClick(list(app), list(app).getChildAt(0), 0, 0);
        list(app).performItemClick(list(app).getChildAt(1), 1, 1);
        // Menu item id 1 asks to delete the selection, and the positive button of the alert
        // confirms it.
        screen.onOptionsItemSelected(new RoboMenuItem(1));
        app.awaitAlert().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        app.await(() -> names(app).size() == 3 && "Number withheld".equals(names(app).get(0)));
        // On the server, c1 and c2 are gone and the five other calls remain.
        assertEquals(java.util.Arrays.asList("c3", "c4", "c5", "c6", "c7"), serverIds("bob"));
    }

    @Test
    public void callingANumberRecordsTheCallAndDials() {
        AppDriver app = AppDriver.signIn(server, "bob", "KEY-B", "bob-pass1");
        open(app, 3);
        list(app).performItemClick(list(app).getChildAt(0), 0, 0);
        // The first item of the row's dialog dials the number.
        shadowOf(app.awaitAlert()).clickOnItem(0);
        // app.external collects the intents the app sends outside itself, such as the dial intent.
        app.await(() -> !app.external.isEmpty());
        Intent dial = app.external.get(0);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0311112222", dial.getDataString());
        // The new call is stored at the head of bob's server history, typed CALLING and named
        // after the contact.
        JsonObject saved = server.phone().history("bob").get(0);
        assertEquals("CALLING", saved.get("type").getAsString());
        assertEquals("Mori Ken", saved.get("name").getAsString());
        // The list reloads with the new call on top, above the earlier call from the same contact.
        app.await(() -> names(app).size() == 3 && "Mori Ken".equals(names(app).get(0)) && "Mori Ken".equals(names(app).get(1)));
    }

    @Test
    public void contactsOpenFromTheirAddressBooks() {
        AppDriver app = AppDriver.signIn(server, "bob", "KEY-B", "bob-pass1");
        open(app, 3);
        // Row 0's contact opens in MssViewActivity, while row 1's opens in AddressViewActivity.
        tapInRow(app, 0, R.string.Address_History_Detail);
        MssViewActivity shared = app.awaitScreen(MssViewActivity.class);
        assertEquals("mori@example.com", ((TextView) shared.findViewById(R.id.AddressView_Mail)).getText().toString());
        shared.finish();
        app.settle();
        tapInRow(app, 1, R.string.Address_History_Detail);
        AddressViewActivity contact = app.awaitScreen(AddressViewActivity.class);
        assertEquals("Aoki Yui", ((TextView) contact.findViewById(R.id.AddressView_Name)).getText().toString());
    }

    @Test
    public void addingAContactInTheClassicAddressBookIsRefused() {
        // Alice signs in with no password, and her account is the one whose address book refuses
        // the add.
        AppDriver app = AppDriver.signIn(server, "alice", "KEY-A", null);
        open(app, 3);
        ((RadioGroup) app.top().findViewById(R.id.viewingSegmentGroup)).check(R.id.calledButton);
        // The filter changes the rows, so the test waits until row 1 is the number 0377778888.
        app.await(() -> names(app).size() == 3 && "0377778888".equals(names(app).get(1)));
        tapInRow(app, 1, R.string.Address_History_AddPhone);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.Alert_AddressUISettingWarning),
                ((TextView) app.awaitAlert().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void displayNamesFollowTheContactOfTheNumber() {
        AppDriver app = AppDriver.signIn(server, "bob", "KEY-B", "bob-pass1");
        CallHistoryActivity screen = open(app, 3);
        // The server's fourth history entry gains the name "Sato Jun", the contact that has this
        // number.
        screen.doCallHistoryUpdateDisplayName(5, "0355556666");
        app.await(() -> server.phone().history("bob").get(3).has("name"));
        assertEquals("Sato Jun", server.phone().history("bob").get(3).get("name").getAsString());
        // A number that no contact has gets an alert instead of a name.
        screen.doCallHistoryUpdateDisplayName(5, "0399990000");
        assertEquals("No contact of that address book has this number.",
                ((TextView) app.awaitAlert().findViewById(android.R.id.message)).getText().toString());
    }
}
