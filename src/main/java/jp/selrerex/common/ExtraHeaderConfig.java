/*
 * Reads a boolean flag from the app's manifest metadata, through the Context given at
 * construction, to decide whether the PacketAggregation extra header is appended.
 */
package jp.selrerex.common;

import android.content.Context;

import jp.selrerex.common.manifest.ManifestMetadata;

public class ExtraHeaderConfig {

    public static String METADATA_ENABLE_PACKETAGGREGATION_EXTRAHEADER = "enable_packetaggregation_extraheader";

    private Context context = null;

    public ExtraHeaderConfig(Context context) {
        this.context = context;
    }

    /**
     * Whether the manifest metadata enables the extra header for PacketAggregation.
     */
    public boolean isAppendExtraHeaderForPacketAggregation() {
        return ManifestMetadata.getManifestMetadataBoolean(this.context, METADATA_ENABLE_PACKETAGGREGATION_EXTRAHEADER);
    }
}
