package jp.selrerex.android.ui.helper.phone;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.data.service.ServiceItemFinder;
import jp.selrerex.android.res.R;
import jp.selrerex.android.ui.DialerActivity;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.TimerBaseActivity;
import jp.selrerex.android.ui.view.ActionSheet;
import jp.selrerex.android.ui.view.ActionSheetItem;
import jp.selrerex.android.ui.view.ActionSheetItemListener;
import jp.selrerex.android.ui.view.ToolbarActionListener;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.common.data.address.AddressBook;
import jp.selrerex.common.data.callhistory.CallHistoryApi;
import jp.selrerex.common.data.service.ServiceItem;

/**
 * What a screen offers for a phone number: calling it, and the address book.
 */
public class PhoneActionHelper {

    public static void showTelNoActionSheet(Activity activity, String phone, String name, String contactId,
                                            Integer contactProviderId) {
        showTelNoActionSheet(activity, phone, name, contactId, contactProviderId, new ArrayList<ActionSheetItem>());
    }

    /**
     * An action sheet that calls the number, followed by the given choices. The call goes into
     * the history of the phone (UC) service first (key 910), whose reply the screen answers by
     * calling (phoneCall).
     */
    public static void showTelNoActionSheet(Activity activity, final String phone, final String name, String contactId,
                                            Integer contactProviderId, List<ActionSheetItem> items) {
        final TimerBaseActivity screen = (TimerBaseActivity) activity;
        List<ActionSheetItem> sheet = new ArrayList<ActionSheetItem>();
        ActionSheetItem call = new ActionSheetItem(activity.getString(R.string.PhoneAction_Call, phone));
        call.setActinListener(new ActionSheetItemListener() {
            @Override
            public void onActionFired() {
                ServiceItem uc = ServiceItemFinder.getServiceItem(screen.getServiceList(),
                        SelrerexApplication.UC_SERVICE_URI);
                screen.setPhoneNumber(phone);
                CallHistoryApi.saveCallOriginationHistory(screen, uc.getProviderNo(), phone, name);
            }
        });
        sheet.add(call);
        sheet.addAll(items);
        ActionSheet actionSheet = screen.createActionSheet();
        actionSheet.setActionSheetItems(sheet);
        actionSheet.setLogoutButtonEnable(false);
        screen.showActionSheet(actionSheet);
    }

    /** A toolbar item that opens the first address book; null when the user has none. */
    public static ToolbarItem setupAddressToolbarItem(Activity activity, final DialerActivity.AddressTreeListener listener) {
        final ServiceItem address = ServiceItemFinder.getServiceItem(((TimerBaseActivity) activity).getServiceList(),
                AddressBook.ACTION_FILE);
        if (address == null) {
            return null;
        }
        ToolbarItem item = new ToolbarItem(address.getName(), null);
        item.setActionListener(new ToolbarActionListener() {
            @Override
            public void onActionFired() {
                listener.startAddressTree(address.getProviderNo());
            }
        });
        return item;
    }
}
