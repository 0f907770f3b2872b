/*
 * Reads the chat's tab entries from search_result and flattens them to their add-ons in
 * getAddOnList, which builds a new list on each call.
 */
package jp.selrerex.msteam.repository.addon;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.businesschat.extendables.BaseModel;
import jp.selrerex.msteam.chat.tab.TabEntry;
import jp.selrerex.msteam.repository.UserProfile;

/**
 * The add-on tabs of a chat.
 */
public class AddOnResponse extends BaseModel {

    @SerializedName("search_result")
    List<TabEntry<UserProfile>> tabs;

    /** The add-ons of the tabs, in their order. */
    public List<UserProfile> getAddOnList() {
        List<UserProfile> addOns = new ArrayList<UserProfile>();
        // When the response had no search_result, the list stays null and an empty list is
        // returned.
        if (tabs != null) {
            for (TabEntry<UserProfile> tab : tabs) {
                // Each tab adds one entry, so index i of the result matches tab i.
                addOns.add(tab.getAddOn());
            }
        }
        return addOns;
    }
}
