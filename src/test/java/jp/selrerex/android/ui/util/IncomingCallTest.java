/*
 * Checks the overlay that names an incoming caller once bob has signed in. It covers a mobile
 * call, a blocked unknown caller, a desk-phone call through a bound service, and a locked phone.
 * Two nested classes take over platform parts: CallEndingTelecom counts endCall, and Contacts is
 * an in-memory contacts provider registered for ContactsContract.AUTHORITY before each test. ring
 * puts the telephony shadow into the ringing state. overlay finds the window view holding the
 * display-name field and reads one of its texts.
 */
package jp.selrerex.android.ui.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.RawContacts;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.garrebex.mobileconnect.AppDriver;
import com.nec.android.endd.univerge.st.orca.openapi.ISTService;
import com.nec.android.endd.univerge.st.orca.openapi.St500DeviceStandIn;

import java.time.Duration;
import java.util.Map;
import java.util.TreeMap;

import jp.selrerex.android.res.R;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.common.util.st500.St500ServiceClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowTelecomManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import standin.StandInServer;

/** The caller's name over an incoming call, once a user has signed in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = IncomingCallTest.CallEndingTelecom.class)
public class IncomingCallTest {

    /** The phone's call ending, which the platform's shadow refuses: it ends the ringing call. */
    @Implements(TelecomManager.class)
    public static class CallEndingTelecom extends ShadowTelecomManager {
        /**
         * Static, because Robolectric creates the shadow instance. A test resets it to 0 before
         * ringing and reads it afterwards.
         */
        static int ended;

        @Implementation
        @Override
        public boolean endCall() {
            // Counting each call lets a test assert that the ringing call was ended exactly once.
            ended++;
            return true;
        }
    }

    /** The phone's contacts: raw contacts with one number each. */
    public static class Contacts extends ContentProvider {
        /**
         * Static, so tests can read it directly. The TreeMap keeps raw contact ids in ascending
         * order, and query returns the numbers in that order.
         */
        static final Map<Long, String> numbers = new TreeMap<>();

        @Override
        public boolean onCreate() {
            // Cleared on creation, so numbers from an earlier test do not carry over into the
            // provider registered for this one.
            numbers.clear();
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Projection, selection and sort order are ignored. Every stored number is returned in
            // one NUMBER column, including null entries for raw contacts that have no number yet.
            MatrixCursor cursor = new MatrixCursor(new String[] { Phone.NUMBER });
            numbers.values().forEach(number -> cursor.addRow(new Object[] { number }));
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            if (uri.equals(RawContacts.CONTENT_URI)) {
                // Ids come from the map's size plus one, so the first raw contact gets 1.
                long id = numbers.size() + 1L;
                // The raw contact is stored without a number; a later Data insert with the phone
                // MIME type fills it in.
                numbers.put(id, null);
                return ContentUris.withAppendedId(RawContacts.CONTENT_URI, id);
            }
            // Any other insert records a number only when its MIME type is the phone item type,
            // keyed by its RAW_CONTACT_ID. The given URI is returned as it is.
            if (Phone.CONTENT_ITEM_TYPE.equals(values.getAsString(ContactsContract.Data.MIMETYPE))) {
                numbers.put(values.getAsLong(ContactsContract.Data.RAW_CONTACT_ID), values.getAsString(Phone.NUMBER));
            }
            return uri;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // The first selection argument is parsed as the raw contact id. The method returns 1
            // if an entry was removed and 0 otherwise.
            return numbers.remove(Long.parseLong(args[0])) != null ? 1 : 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private StandInServer server;
    private final Application application = RuntimeEnvironment.getApplication();

    @Before
    public void start() {
        server = StandInServer.start();
        shadowOf(application).grantPermissions(Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_CONTACTS);
        // Makes Settings.canDrawOverlays report true, so the app is allowed to add its overlay
        // window.
        ShadowSettings.setCanDrawOverlays(true);
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
    }

    @After
    public void stop() {
        server.close();
    }

    private void ring(String number) {
        // Sets the TelephonyManager shadow's call state to ringing, with this number as the
        // incoming one.
        shadowOf(application.getSystemService(TelephonyManager.class)).setCallState(TelephonyManager.CALL_STATE_RINGING, number);
    }

    /** The overlay's texts, or null when none shows. */
    private String overlay(int id) {
        // Scans every view added through the WindowManager and takes the first one that contains
        // R.id.displayName as the overlay.
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(application.getSystemService(WindowManager.class))).getViews()) {
            if (view.findViewById(R.id.displayName) != null) {
                return ((TextView) view.findViewById(id)).getText().toString();
            }
        }
        return null;
    }

    @Test
    public void ringingCallShowsTheNameTheServerResolves() {
        AppDriver app = AppDriver.signIn(server, "bob", "KEY-B", "bob-pass1");
        ring("0311112222");
        // The number is checked at once, while the name is awaited.
        assertEquals("0311112222", overlay(R.id.phoneNumber));
        app.await(() -> "Mori Ken".equals(overlay(R.id.displayName)));
    }

    @Test
    public void unknownCallerIsBlockedWhenTheUserSaysSo() {
        AppDriver app = AppDriver.signIn(server, "bob", "KEY-B", "bob-pass1");
        ((SelrerexApplication) application).getAppPreferences().edit().putBoolean("BlockUnknownCaller", true).commit();
        CallEndingTelecom.ended = 0;
        ring("0399990000");
        app.await(() -> application.getString(R.string.UCCall_Call_Blocked).equals(overlay(R.id.displayName)));
        assertEquals(1, CallEndingTelecom.ended);
    }

    @Test
    public void deskPhoneCallShowsTheName() throws Exception {
        St500DeviceStandIn device = new St500DeviceStandIn();
        // A bind to ISTService in the ST500 package is answered with the device object, so the
        // app's service client talks to it. The client is unbound at the end of the test.
        shadowOf(application).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(ISTService.class.getName()).setPackage(St500ServiceClient.ST500_INTENT),
                new ComponentName(St500ServiceClient.ST500_INTENT, "OpenApiService"), device);
        AppDriver app = AppDriver.signIn(server, "bob", "KEY-B", "bob-pass1");
        device.ring("0333334444");
        app.await(() -> "Aoki Yui".equals(overlay(R.id.displayName)));
        St500ServiceClient.unbindST500Service(application);
    }

    @Test
    public void onALockedPhoneTheNameIsAContactUntilTheCallEnds() {
        AppDriver app = AppDriver.signIn(server, "bob", "KEY-B", "bob-pass1");
        // Restricted input mode makes the keyguard report the phone as locked.
        shadowOf(application.getSystemService(KeyguardManager.class)).setinRestrictedInputMode(true);
        ring("0311112222");
        // Lets two seconds of delayed work on the main looper run before the contact is awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        app.await(() -> Contacts.numbers.containsValue("0311112222"));
        assertTrue(overlay(R.id.displayName) == null);
        // The line goes idle; this phone names the caller's number then, which Robolectric's does not.
        new PhoneReceiver(application).onCallStateChanged(TelephonyManager.CALL_STATE_IDLE, "0311112222");
        // The idle state removes the contact that was added while the phone rang.
        assertTrue(Contacts.numbers.isEmpty());
    }
}
