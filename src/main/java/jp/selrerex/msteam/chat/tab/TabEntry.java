/*
 * Generic holder for a tab payload and its numeric type, filled by Gson from "tab" and "type",
 * with Jackson told to skip unknown fields.
 */
package jp.selrerex.msteam.chat.tab;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.gson.annotations.SerializedName;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TabEntry<AddOn> {
    @SerializedName("tab")
    public AddOn addOn;

    @SerializedName("type")
    public int type;

    public AddOn getAddOn() {
        return addOn;
    }

    public int getType() {
        return type;
    }

    public void setAddOn(AddOn addOn) {
        this.addOn = addOn;
    }

    public void setType(int type) {
        this.type = type;
    }
}
