package jp.selrerex.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.selrerex.android.data.mail.MailComposeReq;
import jp.selrerex.android.res.R;
import jp.selrerex.android.ui.util.PincodeTouchIdHelper;
import jp.selrerex.android.ui.view.ActionSheet;
import jp.selrerex.android.ui.view.ActionSheetItem;
import jp.selrerex.android.ui.view.ToolbarActionListener;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.common.data.address.AddressItem;
import jp.selrerex.common.data.preference.ServiceAccount;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.settings.SchemePrefs;

/**
 * Base of the screens of a signed-in session. Its toolbar items show in the screen's bar; the
 * screen builds them in setToolbarItem. While the server's PIN policy asks for a fingerprint and
 * none is enrolled, each of these screens tells the user so; with one enrolled and the app lock on,
 * a screen that brings the app back from the background asks for it.
 */
public class TimerBaseActivity extends BaseActivity {

    private final List<ToolbarItem> mToolbarItems = new ArrayList<ToolbarItem>();
    private boolean mToolbarEnabled = true;
    private String mPhoneNumber;
    private Class<?> mInstanceDataName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarItem();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (SchemePrefs.needsJumpToSelrerexTop() && !(this instanceof TopActivity)) {
            // A link handed to the top screen (SchemeLauncher.setUrlScheme): the screens above it close.
            finish();
            return;
        }
        if ("true".equals(getGlobalObject("PincodeSetting"))) {
            PincodeTouchIdHelper helper = new PincodeTouchIdHelper(mApplication, mAppPrefs, this);
            if (!helper.isEnrolledTouhcid()) {
                helper.onNormalTerminalActivity(false);
            } else if (mApplication.takeBackFromBackground() && mAppPrefs.getInt("PincodeAppliLock", 0) != 0
                    && isTouchIdMode(helper.getTouchidMode())) {
                // Back from the background, the app lock asks for the fingerprint.
                helper.onNormalTerminalActivity(true);
            }
        }
    }

    /**
     * The modes in which PincodeTouchIdHelper.isUsedTouchID lets a fingerprint unlock the app; its
     * stored PIN (PincodeSize) has no screen that sets it in this app.
     */
    private static boolean isTouchIdMode(int mode) {
        return mode == PincodeTouchIdHelper.PINCODE_TOUCHID_MODE_REQUIRED
                || mode == PincodeTouchIdHelper.PINCODE_TOUCHID_MODE_FORCE
                || mode == PincodeTouchIdHelper.PINCODE_TOUCHID_MODE_ANY_ARI;
    }

    @Override
    protected void onDestroy() {
        if (isFinishing() && mInstanceDataName != null) {
            mApplication.saveInstance(mInstanceDataName, null);
        }
        super.onDestroy();
    }

    public SelrerexApplication getSelrerexApplication() {
        return mApplication;
    }

    public List<ServiceItem> getServiceList() {
        return mApplication.getServiceList();
    }

    public List<ServiceAccount> getAccountList() {
        return mApplication.getAccountList();
    }

    public String getSessionId() {
        return mApplication.getLoginSession();
    }

    public boolean isGalaho() {
        return mApplication.isGalaho();
    }

    /**
     * The screen keeps the state of its parts in the application while it is rebuilt; the state
     * goes when the screen closes.
     */
    protected void setInstanceDataName() {
        mInstanceDataName = getClass();
    }

    /** Removes the screen's bar. */
    protected void killToolbar() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
    }

    public ActionSheet createActionSheet() {
        return new ActionSheet(this);
    }

    public void showActionSheet(ActionSheet actionSheet) {
        actionSheet.show();
    }

    // ---- the toolbar

    /** Puts the screen's toolbar items in place; a screen adds its own here. */
    protected void setToolbarItem() {
    }

    /** Replaces the toolbar's items; null entries leave a slot empty. */
    protected void replaceToolbarItems(ToolbarItem[] items) {
        mToolbarItems.clear();
        addToolbarItems(items);
    }

    protected void addToolbarItems(ToolbarItem[] items) {
        mToolbarItems.addAll(Arrays.asList(items));
        updateToolbar();
    }

    protected void resetToolbarItems() {
        mToolbarItems.clear();
        updateToolbar();
    }

    protected void updateToolbar() {
        invalidateOptionsMenu();
    }

    protected void disableToolbar() {
        mToolbarEnabled = false;
        updateToolbar();
    }

    protected void enableToolbar() {
        mToolbarEnabled = true;
        updateToolbar();
    }

    /** Closes the screen. */
    protected ToolbarItem createBackToolbarItem(Activity activity) {
        ToolbarItem item = new ToolbarItem(activity.getString(R.string.Toolbar_Back), null);
        item.setActionListener(new ToolbarActionListener() {
            @Override
            public void onActionFired() {
                onBackActionFired();
            }
        });
        return item;
    }

    /** Opens the action sheet, whose last choice logs out. */
    protected ToolbarItem createIcMenuToolbarItem(Activity activity) {
        ToolbarItem item = new ToolbarItem(activity.getString(R.string.Main_ActionSheet_Title), null);
        item.setActionListener(new ToolbarActionListener() {
            @Override
            public void onActionFired() {
                ActionSheet actionSheet = createActionSheet();
                actionSheet.setActionSheetItems(new ArrayList<ActionSheetItem>());
                actionSheet.setLogoutButtonEnable(true);
                showActionSheet(actionSheet);
            }
        });
        return item;
    }

    /** Returns to the top screen's services. */
    protected ToolbarItem createServiceListToolbarItem(Activity activity) {
        ToolbarItem item = new ToolbarItem(activity.getString(R.string.Toolbar_ServiceList), null);
        item.setActionListener(new ToolbarActionListener() {
            @Override
            public void onActionFired() {
                Intent intent = new Intent(TimerBaseActivity.this,
                        mApplication.dispatchActivity(SelrerexApplication.Destination.TOP_ACTIVITY));
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
        return item;
    }

    /** The toolbar's back item was tapped; true when it was handled. */
    protected boolean onBackActionFired() {
        finish();
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        for (int i = 0; i < mToolbarItems.size(); i++) {
            ToolbarItem item = mToolbarItems.get(i);
            if (item != null) {
                menu.add(Menu.NONE, i, i, item.getName()).setIcon(item.getIcon())
                        .setEnabled(mToolbarEnabled).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
            }
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int index = item.getItemId();
        if (mToolbarEnabled && index >= 0 && index < mToolbarItems.size() && mToolbarItems.get(index) != null) {
            mToolbarItems.get(index).fire();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // ---- what the screens hand on to other apps and screens

    /** The number that phoneCall dials. */
    public void setPhoneNumber(String phoneNumber) {
        mPhoneNumber = phoneNumber;
    }

    /** Hands the number to the phone's dialer. */
    protected void phoneCall() {
        if (mPhoneNumber != null) {
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", mPhoneNumber, null)));
        }
    }

    /** Shows a contact of the address book of that provider. */
    protected void startDetailAddressUI(int providerNo, String folderId, AddressItem item) {
        AddressListActivity.AddressListParams params =
                new AddressListActivity.AddressListParams(providerNo, folderId, "", "", false, false);
        startActivity(AddressViewActivity.createIntent(this, params, item));
    }

    /** Whether mails name the device's time zone: the user's setting at login. */
    public boolean checkMailTimeZone() {
        return mApplication.getTimeZoneType() != 0;
    }

    /** Opens the compose screen with the request's addresses, subject and body. */
    public void startMailModernUI(MailComposeReq req) {
        Intent intent = new Intent(this, mApplication.dispatchActivity(SelrerexApplication.Destination.MAIL_EDIT_ACTIVITY));
        intent.putExtras(req.getParams());
        intent.putExtra(MailEditActivity.EXTRA_PROVIDER_NO, req.getProviderNo());
        startActivity(intent);
    }
}
