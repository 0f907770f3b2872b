/*
 * Builds a CallHistoryRequest for the signed-in session and starts it on the calling screen, which
 * must be a BaseActivity. The reply returns to that screen under the key passed in. Searches set
 * the provider, page and type; deletes add one id per item; a save sets the provider, number and
 * name. Every path goes through request, which takes the session from SelrerexApplication, and
 * then start, which opens the progress dialog if a message is given and then starts the net
 * access.
 */
package jp.selrerex.common.data.callhistory;

import android.app.Activity;

import java.util.HashMap;

import jp.selrerex.android.data.model.CallHistoryItem;
import jp.selrerex.android.res.R;
import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.SelrerexApplication;

/**
 * Starts the call-history calls on a screen, under the keys its postNetAccess handles: 20 a first
 * page that replaces the list, 40 a further page, 30 a delete, 910 a saved outgoing call.
 */
public class CallHistoryApi {

    public static final int KEY_SEARCH = 20;
    public static final int KEY_DELETE = 30;
    public static final int KEY_SEARCH_NEXT = 40;
    public static final int KEY_SAVE = 910;

    /**
     * Same as the five-argument form with the progress dialog shown. For example, (a, 3, "1",
     * "ALL") starts key 20 with providerNo "3", page "1" and type "ALL".
     */
    public static void getOriginationHistoryData(Activity activity, int providerNo, String page, String type) {
        getOriginationHistoryData(activity, providerNo, page, type, true);
    }

    /** The page of the calls of that type; showDialog opens the progress dialog first. */
    public static void getOriginationHistoryData(Activity activity, int providerNo, String page, String type,
                                                 boolean showDialog) {
        search(activity, KEY_SEARCH, providerNo, page, type, showDialog);
    }

    /**
     * Differs from getOriginationHistoryData only in key 40, which tells the screen the result is
     * a further page rather than a replacement list.
     */
    public static void getOriginationHistoryData_next(Activity activity, int providerNo, String page, String type,
                                                      boolean showDialog) {
        search(activity, KEY_SEARCH_NEXT, providerNo, page, type, showDialog);
    }

    public static void deleteCallOriginationHistory(Activity activity, CallHistoryItem item) {
        CallHistoryRequest request = request(activity);
        request.addCallHistoryId(item.getCallhistoryId());
        start(activity, KEY_DELETE, request, R.string.NetDialog_CallHistory_Delete);
    }

    /**
     * Only the map's values are read and its keys are ignored; an empty map still starts a delete,
     * with no ids in it.
     */
    public static void deleteMultiCallOriginationHistory(Activity activity, HashMap<String, CallHistoryItem> items) {
        CallHistoryRequest request = request(activity);
        for (CallHistoryItem item : items.values()) {
            request.addCallHistoryId(item.getCallhistoryId());
        }
        start(activity, KEY_DELETE, request, R.string.NetDialog_CallHistory_Delete);
    }

    /** Adds the call the user is about to make to the history of that provider. */
    public static void saveCallOriginationHistory(Activity activity, int providerNo, String phoneNumber, String name) {
        CallHistoryRequest request = request(activity);
        request.setParamter("providerNo", Integer.toString(providerNo));
        request.setParamter("otherPhoneNum", phoneNumber);
        request.setParamter("name", name);
        start(activity, KEY_SAVE, request, R.string.NetDialog_CallHistory_Save);
    }

    private static void search(Activity activity, int key, int providerNo, String page, String type,
                               boolean showDialog) {
        CallHistoryRequest request = request(activity);
        request.setParamter("providerNo", Integer.toString(providerNo));
        request.setParamter("page", page);
        request.setParamter("type", type);
        // A dialog message of 0 tells start to skip the dialog, so showDialog false gives a search
        // without a progress dialog.
        start(activity, key, request, showDialog ? R.string.NetDialog_CallHistory_Search : 0);
    }

    private static CallHistoryRequest request(Activity activity) {
        return new CallHistoryRequest(((SelrerexApplication) activity.getApplication()).getLoginSession());
    }

    private static void start(Activity activity, int key, CallHistoryRequest request, int dialogMessage) {
        // The cast throws ClassCastException for an activity that is not a BaseActivity.
        BaseActivity screen = (BaseActivity) activity;
        if (dialogMessage != 0) {
            screen.showNetDialog(activity.getString(dialogMessage));
        }
        screen.startNetAccess(key, request);
    }
}
