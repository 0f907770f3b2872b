/*
 * Handles phone call state changes: when a call starts ringing it shows the caller overlay, and it
 * deletes temporary raw contacts either 30 seconds after they are queued or as soon as the
 * matching call goes idle. Deletion tasks run on one static Timer and sit in one static queue that
 * guards itself with a lock on the list. The idle event and the task's own run() both take the
 * task out of the queue before deleting, so whichever comes first claims it. The ringing path
 * hands the number to UcCallOverlay.
 */
package jp.selrerex.android.ui.util;

import android.content.ContentProviderOperation;
import android.content.ContentUris;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.provider.ContactsContract.RawContacts;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import jp.selrerex.android.ui.helper.call.PbxCall;
import jp.selrerex.android.ui.permission.PermissionUtil;
import jp.selrerex.common.util.StringUtil;

public class PhoneReceiver extends PhoneStateListener {
    /**
     * Shared by every listener instance and by the timer thread, so every read or write locks on
     * this list; it holds pending tasks until popTask or the task's own run() removes them.
     */
    private static List<DeleteContactTask> queue = new LinkedList<DeleteContactTask>();
    private static final String TAG = "PhoneReceiver";
    /**
     * One background thread created at class load runs all scheduled DeleteContactTasks one after
     * another.
     */
    private static final Timer timer = new Timer("timer");
    private Context context;

    public PhoneReceiver(final Context context) {
        this.context = context;
    }

    /**
     * Schedules deletion of the raw contact behind contactUri after 30 × 1000 = 30000 ms, and
     * queues the task so a matching idle event can run it earlier. All calls share one
     * Timer.
     */
    public static void addDeleteTask(final Context context, final PbxCall call, final Uri contactUri) {
        DeleteContactTask task = new DeleteContactTask(context, call, contactUri);
        long delay = TimeUnit.SECONDS.toMillis(30);
        timer.schedule(task, delay);
        addTask(task);
    }

    /**
     * Called only after the task is scheduled, so a task can fire from the timer even while it is
     * still queued; the list allows the same call to be queued more than once.
     */
    static void addTask(final DeleteContactTask task) {
        Log.d(TAG, "start addTask");
        synchronized (queue) {
            queue.add(task);
        }
    }

    /**
     * Removes the first equal entry under the lock, and does nothing if popTask already claimed
     * it.
     */
    public static void deleteTask(final DeleteContactTask task) {
        synchronized (queue) {
            if (queue.contains(task)) {
                queue.remove(task);
            }
        }
    }

    /**
     * Cancelling first keeps the timer from running the same deletion again later; deletion then
     * runs on the telephony callback thread, not on the timer thread.
     */
    private void execDeleteTask(final String incomingNumber) {
        DeleteContactTask task = popTask(incomingNumber);
        if (task != null) {
            // タイマーを停止して即時実行
            task.cancel();
            task.deleteAddressData();
        }
    }

    /**
     * Linear scan where the first match wins; the break right after remove stops the for-each loop
     * before it can iterate a modified list. It returns null when nothing matches, including a
     * null number, since isMatch needs an equal, non-empty caller id.
     */
    private static DeleteContactTask popTask(final String incomingNumber) {
        DeleteContactTask found = null;
        Log.d(TAG, "find=" + incomingNumber);
        synchronized (queue) {
            for (DeleteContactTask task : queue) {
                if (task.isMatch(incomingNumber)) {
                    found = task;
                    queue.remove(task);
                    break;
                }
            }
        }
        if (found == null) {
            Log.d(TAG, "not found");
        }
        return found;
    }

    @Override
    public void onCallStateChanged(final int state, final String incomingNumber) {
        super.onCallStateChanged(state, incomingNumber);

        Log.i(TAG, "onCallStateChanged state=" + state + " number=" + incomingNumber);

        switch (state) {
        case TelephonyManager.CALL_STATE_IDLE:
            // 待受状態に戻った
            Log.d(TAG, "idle number=" + incomingNumber);
            // Only an exact string match between the idle number and a queued caller id triggers
            // early deletion; other idle events leave the timer to do it.
            execDeleteTask(incomingNumber);
            break;

        case TelephonyManager.CALL_STATE_RINGING:
            // 着信を検知
            Log.d(TAG, "ringing number=" + incomingNumber);
            // From M on, the overlay is shown only with draw-over-apps permission, and a missing
            // permission is only logged; below M there is no runtime check, so the overlay is
            // always attempted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                boolean hasPermission = Settings.canDrawOverlays(context);
                if (hasPermission)
                    UcCallOverlay.execute(context, incomingNumber);
                Log.d(TAG, "overlay permission=" + hasPermission);
            }
            else
                UcCallOverlay.execute(context, incomingNumber);
            break;

        case TelephonyManager.CALL_STATE_OFFHOOK:
            // 通話状態へ移行
            break;
        }
    }

    static class DeleteContactTask extends TimerTask {
        private Context context;
        private PbxCall call;
        private Uri contactUri;

        /**
         * @param call PBXの着信情報.
         */
        public DeleteContactTask(final Context context, final PbxCall call, final Uri contactUri) {
            this.context = context;
            this.call = call;
            this.contactUri = contactUri;
        }

        public boolean deleteAddressData() {
            // 連絡先DBからデータ削除
            long rawContactId = ContentUris.parseId(contactUri);
            Log.d(TAG, "rawContactId=" + rawContactId);

            // False means only that contacts permission is missing; nothing is deleted then.
            if (!PermissionUtil.gotContactsPermission(context))
                return false;

            ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();

            // One delete operation that selects the row by _ID, so at most that one raw contact
            // goes.
            ops.add(ContentProviderOperation.newDelete(RawContacts.CONTENT_URI).withSelection(RawContacts._ID + "=?", new String[] {
                    String.valueOf(rawContactId) }).build());

            try {
                // The local store entry is removed only if applyBatch returns; any exception skips
                // it and is only logged, and the method still returns true.
                context.getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
                new RegisteredContactStore(context).delete(rawContactId);
            } catch (Exception e) {
                Log.i(TAG, "DELETE ERROR");
            }

            return true;
        }

        public boolean isMatch(final String incomingNumber) {
            // An empty or missing PBX caller id never matches, so such tasks wait for the timer.
            return !StringUtil.isEmpty(call.getPbxCallerid()) && call.getPbxCallerid().equals(incomingNumber);
        }

        @Override
        public void run() {
            Log.i(TAG, "start timer DeleteContactTask call=" + call);
            // Leaving the queue first stops a later idle event from finding the task and deleting
            // it a second time.
            deleteTask(this);
            deleteAddressData();
        }
    }
}
