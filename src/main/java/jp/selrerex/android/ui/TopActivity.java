/*
 * Shows the signed-in user's services as a list and opens the screen of the one tapped. onCreate
 * shows a progress dialog and starts the service-list call under SERVICE_LIST_KEY. doNetAccess
 * answers that key with ServiceApi.getServiceList. postNetAccess then refills mServices with the
 * visible items, starts the chat sign-in when the chat service is listed, stores the full list in
 * the application and opens any pending scheme link. The adapter and the click listener both read
 * mServices, so the list must be refreshed with notifyDataSetChanged after every change.
 * Subclasses swap the layouts and the password-setting item through the protected hooks.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.selrerex.android.renew.addressbook.presentation.detectcard.ScanBusinessCardActivity;
import jp.selrerex.android.renew.presentation.ui.main.CalendarActivity;
import jp.selrerex.android.renew.task.presentation.ui.main.TaskActivity;
import jp.selrerex.android.renew.mail.presentation.ui.list.MailListActivity;
import jp.selrerex.android.res.R;
import jp.selrerex.android.ui.util.SchemeLauncher;
import jp.selrerex.android.ui.businesschat.BusinessChatLibrary;
import jp.selrerex.android.ui.view.ActionSheet;
import jp.selrerex.android.ui.view.ActionSheetItem;
import jp.selrerex.common.data.NetRequest;
import jp.selrerex.common.data.NetResponse;
import jp.selrerex.common.data.preference.ServiceAccount;
import jp.selrerex.common.data.service.ApiResponse;
import jp.selrerex.common.data.service.ServiceApi;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.data.service.ServiceRequest;
import jp.selrerex.common.exception.NetAccessException;
import jp.selrerex.common.settings.SchemePrefs;
import jp.selrerex.msteam.presentation.ui.main.MSTMainActivity;

/**
 * The top screen of a signed-in session: the services the server lists for the user. Its menu
 * opens the action sheet.
 */
public class TopActivity extends TimerBaseActivity {

    /** The ServiceItem that a service's screen is opened for. */
    public static final String EXTRA_SERVICE = "ServiceItem";

    /** The key of the service-list call. */
    protected static final int SERVICE_LIST_KEY = 10;

    /**
     * Holds only items whose isVisibleService is true, in the server's order, so a row's position
     * is its index here for both the adapter and the click listener. It stays empty until the
     * first service-list reply, and onResume relies on that.
     */
    private final List<ServiceItem> mServices = new ArrayList<ServiceItem>();
    /**
     * Reads mServices live rather than a copy, and uses the position as the item id.
     */
    private final BaseAdapter mAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return mServices.size();
        }

        @Override
        public ServiceItem getItem(int position) {
            return mServices.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused as it is, and a new row is inflated from
            // getServiceItemLayoutId; either way the cast needs that layout's root to be a
            // TextView.
            TextView view = (TextView) (convertView != null ? convertView
                    : getLayoutInflater().inflate(getServiceItemLayoutId(), parent, false));
            view.setText(getItem(position).getName());
            return view;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentViewId());
        // Whatever layout getContentViewId returns must hold an AbsListView with the id
        // Top_ServiceList, or the cast or setAdapter fails.
        AbsListView list = (AbsListView) findViewById(R.id.Top_ServiceList);
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openService(mServices.get(position));
            }
        });
        // The dialog stays up until postNetAccess dismisses it on the service-list reply.
        showNetDialog(getString(R.string.NetDialog_GetServiceList));
        startNetAccess(SERVICE_LIST_KEY, new ServiceRequest(mApplication.getLoginSession()));
    }

    @Override
    protected int getContentViewId() {
        return R.layout.top;
    }

    /** The layout of one service: a TextView. */
    protected int getServiceItemLayoutId() {
        return R.layout.top_service_item;
    }

    /** The item of the action sheet that opens the password setting; none in the base product. */
    protected ActionSheetItem createPasswordSettingActionSheetItem() {
        return null;
    }

    /** Opens the screen of a service, chosen by the service's URI. */
    protected void openService(ServiceItem item) {
        // Each case either starts its screen itself and returns, or sets screen and breaks to the
        // common start at the end, which passes the item as EXTRA_SERVICE. An unknown URI, or the
        // address book without card scanning, leaves screen null, and nothing opens.
        Class<?> screen = null;
        switch (item.getUri()) {
            case "Calendar.do":
                screen = CalendarActivity.class;
                break;
            case "Task.do":
                screen = TaskActivity.class;
                break;
            case BusinessChatLibrary.SERVICE_URI:
                // Without a chat user signed in, the chat signs one in and opens then, or says why not.
                if (!BusinessChatLibrary.INSTANCE.isAvailableBusinessChat()) {
                    BusinessChatLibrary.INSTANCE.requireLoginBusinessChat(this,
                            Collections.<ServiceAccount>emptyList(), item.getProviderNo());
                    return;
                }
                screen = MSTMainActivity.class;
                break;
            case "Address.do":
                // The address book offers to photograph business cards where the server allows it.
                if ("true".equals(item.isEnableImportBizCardImage())) {
                    screen = ScanBusinessCardActivity.class;
                }
                break;
            case SelrerexApplication.UC_SERVICE_URI:
                // Returning here skips the common start, so the call history and mail-edit screens
                // get the provider number and never the ServiceItem extra.
                startActivity(CallHistoryActivity.createIntent(this, mApplication.isLogin(), item.getProviderNo()));
                return;
            case MailEditActivity.NEW_MAIL_SERVICE_URI:
                startActivity(new Intent(this, mApplication.dispatchActivity(SelrerexApplication.Destination.MAIL_EDIT_ACTIVITY))
                        .putExtra(MailEditActivity.EXTRA_PROVIDER_NO, item.getProviderNo()));
                return;
            case "Imap.do":
                screen = MailListActivity.class;
                break;
            case "WebBrowser.do":
                // The service's own page, in the app's browser, as SchemeLauncher.web opens it.
                BrowserLauncher.openURLWithSelrerexBrW(this, null, item.getProviderNo(), false);
                return;
            default:
                break;
        }
        if (screen != null) {
            startActivity(new Intent(this, screen).putExtra(EXTRA_SERVICE, item));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Uses the id Top_Menu, which onOptionsItemSelected checks to tell this item from the base
        // class's items.
        menu.add(Menu.NONE, R.id.Top_Menu, Menu.NONE, R.string.Main_ActionSheet_Title)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.Top_Menu) {
            return super.onOptionsItemSelected(item);
        }
        // The sheet holds at most the password item; this class's hook returns null, so here the
        // sheet shows only the logout button.
        List<ActionSheetItem> items = new ArrayList<ActionSheetItem>();
        ActionSheetItem passwordSetting = createPasswordSettingActionSheetItem();
        if (passwordSetting != null) {
            items.add(passwordSetting);
        }
        ActionSheet actionSheet = createActionSheet();
        actionSheet.setActionSheetItems(items);
        actionSheet.setLogoutButtonEnable(true);
        showActionSheet(actionSheet);
        return true;
    }

    @Override
    protected NetResponse doNetAccess(int key, NetRequest request) throws NetAccessException {
        // Only the key started in onCreate is served here; any other key goes to the base class.
        if (key == SERVICE_LIST_KEY) {
            return getDataAccessInstance(ServiceApi.class).getServiceList((ServiceRequest) request);
        }
        return super.doNetAccess(key, request);
    }

    @Override
    protected boolean postNetAccess(int key, NetResponse response) {
        // When the base class's handling reports false, the reply is not applied and false is
        // passed on.
        if (!super.postNetAccess(key, response)) {
            return false;
        }
        if (key == SERVICE_LIST_KEY) {
            dismissNetDialog();
            // Clearing first makes a repeated reply replace the list rather than append
            // duplicates.
            mServices.clear();
            // The visibility check filters only mServices. The chat check below runs on every
            // item, so the chat sign-in starts even when the chat service is hidden.
            for (ServiceItem item : ((ApiResponse) response).getServiceItemList()) {
                if (item.isVisibleService()) {
                    mServices.add(item);
                }
                // The chat user signs in once the user has the chat service.
                if (BusinessChatLibrary.SERVICE_URI.equals(item.getUri())) {
                    BusinessChatLibrary.INSTANCE.runInitialBusinessChatTasks(this,
                            Collections.<ServiceAccount>emptyList(), item.getProviderNo());
                    // A chat notification that started the app opens its chat, once.
                    if (BusinessChatLibrary.INSTANCE.containsChatIDKeyBusinessChat(getIntent())) {
                        BusinessChatLibrary.INSTANCE.onHandleIntentBusinessChat(getIntent(), this);
                        // Removing the extra from the activity's own intent makes
                        // containsChatIDKeyBusinessChat false on later replies, so the chat is not
                        // opened again.
                        getIntent().removeExtra("chat_id");
                    }
                }
            }
            mAdapter.notifyDataSetChanged();
            // The application gets the unfiltered list from the reply, hidden services included,
            // not mServices.
            mApplication.setServiceList(((ApiResponse) response).getServiceItemList(),
                    ((ApiResponse) response).getAccountList());
            // A link that is waiting is opened only after the list has loaded. onResume covers
            // later returns to this screen.
            openSchemeUrl();
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // mServices is empty before the first reply, or when no service is visible. In that case
        // onResume leaves a pending link to postNetAccess.
        if (!mServices.isEmpty()) {
            openSchemeUrl();
        }
    }

    /** Opens the link that another screen handed to the top screen (SchemeLauncher.setUrlScheme). */
    private void openSchemeUrl() {
        // Only a requested jump to the top screen calls the scheme; otherwise nothing is taken
        // from SchemePrefs.
        if (SchemePrefs.needsJumpToSelrerexTop()) {
            SchemeLauncher.callScheme(this, SchemePrefs.takeSchemeUrl());
        }
    }
}
