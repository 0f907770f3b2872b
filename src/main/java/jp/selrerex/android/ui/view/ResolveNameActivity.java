/*
 * Resolves a caller's name for a number off the main thread, then adds a temporary phone contact
 * for it and closes at once. The contact is written as one batch of three inserts. Its id is
 * recorded in RegisteredContactStore and a deletion task is queued with PhoneReceiver, which
 * removes the contact again. Extras carry the number and whether to also show the name as a toast.
 */
package jp.selrerex.android.ui.view;

import android.app.Activity;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.RawContacts;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;

import jp.selrerex.android.ui.helper.call.PbxCall;
import jp.selrerex.android.ui.permission.PermissionUtil;
import jp.selrerex.android.ui.util.PhoneReceiver;
import jp.selrerex.android.ui.util.RegisteredContactStore;
import jp.selrerex.android.ui.util.ResolveName;
import jp.selrerex.common.util.StringUtil;

/**
 * Names an incoming caller while the phone is locked, where no overlay shows: the name the server
 * resolves goes into the phone's contacts for the call, so that the phone's own call screen shows
 * it, and is deleted again once the call ends (PhoneReceiver).
 */
public class ResolveNameActivity extends Activity {

    private static final String TAG = "ResolveNameActivity";
    private static final String EXTRA_NUMBER = "number";
    private static final String EXTRA_DISPLAY_TOAST = "displayToast";

    /**
     * The new-task flag lets callers start this from a context that is not an activity, such as a
     * receiver.
     */
    public static void start(Context context, String number, boolean displayToast) {
        Intent intent = new Intent(context, ResolveNameActivity.class);
        intent.putExtra(EXTRA_NUMBER, number);
        intent.putExtra(EXTRA_DISPLAY_TOAST, displayToast);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only from API 27 can the activity ask to appear over the lock screen this way; on older
        // versions this call is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true);
        }
        final String number = getIntent().getStringExtra(EXTRA_NUMBER);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String name = ResolveName.get(ResolveNameActivity.this, number);
                // The lookup result is handed back to the main thread because the toast and
                // finish() must run there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null or empty name writes no contact and shows no toast.
                        if (!StringUtil.isEmpty(name)) {
                            register(number, name);
                            if (getIntent().getBooleanExtra(EXTRA_DISPLAY_TOAST, false)) {
                                Toast.makeText(ResolveNameActivity.this, name, Toast.LENGTH_LONG).show();
                            }
                        }
                        // Runs whether or not a name was found, so the activity never stays open.
                        finish();
                    }
                });
            }
        }).start();
    }

    /** Adds a contact of the name and number, to be deleted after the call. */
    private void register(String number, String name) {
        // Without contacts permission nothing is written and no deletion is queued.
        if (!PermissionUtil.gotContactsPermission(this)) {
            return;
        }
        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
        // A raw contact with null account type and name is a local contact, not tied to any synced
        // account.
        ops.add(ContentProviderOperation.newInsert(RawContacts.CONTENT_URI)
                .withValue(RawContacts.ACCOUNT_TYPE, null).withValue(RawContacts.ACCOUNT_NAME, null).build());
        // The back reference to index 0 fills the raw contact id from the first insert's result,
        // so that insert must stay first.
        ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                .withValue(ContactsContract.Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE)
                .withValue(StructuredName.DISPLAY_NAME, name).build());
        ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                .withValue(ContactsContract.Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE)
                .withValue(Phone.NUMBER, number).build());
        try {
            // results[0] belongs to the raw contact insert, and its uri ends in the new raw
            // contact's id.
            ContentProviderResult[] results = getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
            Uri contact = results[0].uri;
            // parseId reads the trailing numeric id from that uri.
            new RegisteredContactStore(this).add(ContentUris.parseId(contact));
            PhoneReceiver.addDeleteTask(getApplicationContext(), new PbxCall(number, name), contact);
        } catch (Exception e) {
            // A failed batch is only logged, so no id is stored and no deletion is queued.
            Log.e(TAG, "register", e);
        }
    }
}
