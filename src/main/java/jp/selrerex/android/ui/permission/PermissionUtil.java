package jp.selrerex.android.ui.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.res.R;
import jp.selrerex.android.ui.util.DebugLog;

/**
 * Run-time permission checks shared by the screens that ask for them.
 */
public class PermissionUtil {

    public static boolean hasPermissions(Activity activity, List<String> permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Whether the app may read and change the phone's contacts. */
    public static boolean gotContactsPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_CONTACTS) == PackageManager.PERMISSION_GRANTED;
    }

    public static List<String> grantedPermissionsFromResult(String[] permissions, int[] grantResults) {
        List<String> granted = new ArrayList<String>();
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            }
        }
        return granted;
    }

    /**
     * True when every required permission is among those granted.
     */
    public static boolean hasValidFeatureWithGrantedPermissions(List<String> granted, List<String> required) {
        return granted.containsAll(required);
    }

    public static String getPermissionRequiredNotice(Context context, String permission) {
        String name = permission.substring(permission.lastIndexOf('.') + 1);
        return context.getString(R.string.notice_permission_is_required_message, name);
    }

    /**
     * Opens the app's page of the system settings, where the user can grant a permission.
     */
    public static void gotoAppSetting(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    /**
     * Logs the permissions the user denied with "don't ask again", for which the system shows no
     * prompt any more: only the app's settings page can grant them now.
     */
    public static void deniedPermissionsByNeverAskedAgain(Activity activity, String[] permissions, int[] grantResults) {
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED
                    && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                DebugLog.debug("%s denied for good", permissions[i]);
            }
        }
    }
}
