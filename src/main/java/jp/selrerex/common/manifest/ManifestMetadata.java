package jp.selrerex.common.manifest;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Reads the application's meta-data from its manifest.
 */
public class ManifestMetadata {

    /**
     * The boolean meta-data of that name; false when the manifest has none.
     */
    public static boolean getManifestMetadataBoolean(Context context, String name) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            return metaData != null && metaData.getBoolean(name, false);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
