/*
 * Shows a paged list of call history entries fetched from the server, filtered by a segmented
 * control into ALL, CALLED or CALLING, and lets the user call a number, open or add the linked
 * contact, flip an entry's delete flag with a flick, or bulk-delete selected rows. Requests are
 * sent through CallHistoryApi or startNetAccess, doNetAccess runs each one by its key, and
 * postNetAccess applies the response to the sources list, the page counters and the "next" footer.
 * The adapter is built over sources, so each edit to that list is followed by
 * notifyDataSetChanged. After a delete or a display-name update the list reloads from page zero,
 * and mRefreshingPage makes postNetAccess keep fetching pages until the earlier page count is
 * reached, keeping the network dialog open until then.
 */
package jp.selrerex.android.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jp.selrerex.android.data.helper.AccountRadioUtil;
import jp.selrerex.android.data.model.CallHistoryItem;
import jp.selrerex.android.data.service.ServiceItemFinder;
import jp.selrerex.android.res.AppResourceIds;
import jp.selrerex.android.ui.helper.phone.PhoneActionHelper;
import jp.selrerex.android.ui.util.CallHistoryAdapter;
import jp.selrerex.android.ui.util.DebugLog;
import jp.selrerex.android.ui.view.ActionSheet;
import jp.selrerex.android.ui.view.ActionSheetItem;
import jp.selrerex.android.ui.view.ActionSheetItemListener;
import jp.selrerex.android.ui.view.FlickGestureListener;
import jp.selrerex.android.ui.view.PaddingView;
import jp.selrerex.android.ui.view.ToolbarActionListener;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.common.data.NetRequest;
import jp.selrerex.common.data.NetResponse;
import jp.selrerex.common.data.address.AddressBook;
import jp.selrerex.common.data.address.AddressItem;
import jp.selrerex.common.data.address.AddressRequest;
import jp.selrerex.common.data.address.AddressResponse;
import jp.selrerex.common.data.callhistory.CallHistoryApi;
import jp.selrerex.common.data.callhistory.CallHistoryDataAccess;
import jp.selrerex.common.data.callhistory.CallHistoryRequest;
import jp.selrerex.common.data.callhistory.CallHistoryResponse;
import jp.selrerex.common.data.mss.MssDataAccess;
import jp.selrerex.common.data.mss.MssRequest;
import jp.selrerex.common.data.mss.MssResponse;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.exception.ApiException;
import jp.selrerex.common.exception.ConnectionException;
import jp.selrerex.common.exception.NetAccessException;
import jp.selrerex.common.exception.NetworkException;
import jp.selrerex.common.exception.ParseException;
import jp.selrerex.common.exception.ResponseException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.exception.SessionException;
import jp.selrerex.android.data.exception.DataAccessException;

/**
 * 発着信履歴画面のActivity<br>
 */
public class CallHistoryActivity extends TimerBaseActivity {

    /** [メビIDキー] */
    static public final String PROVIDER_NO_KEY = "ProviderNo";

    /** インテントExtraのログイン状態キー */
    static public String INTENT_EXTRA_IS_LOGINED = "LOGINED";

    /**
     * デバックタグ
     */
    private static final String TAG = CallHistoryActivity.class.getSimpleName();

    /**
     * 選択された取得種別（ALL/CALLED/CALLING）
     */
    private String selectedGetType = "ALL";

    /**
     * 保存後の再検索完了時にphoneCall()を呼ぶフラグ
     */
    private boolean phoneCallFlag = false;

    /**
     * ログイン状態(画面遷移時に取得)
     */

    private boolean logined = false;

    /**
     * 発着信履歴のリスト
     */
    private final List<CallHistoryItem> sources = new ArrayList<>();

    /**
     * [次へボタンでページングした現在のページ]
     */
    private int mNowPage = 0;

    /** [リスト再取得時に読み直す最大のページ] */
    private int mRefreshingPage = 0;

    /** [リスト更新後もリスト表示の位置をそのままにする処理] */
    private int mListViewOffset = 0;
    /**
     * Assigned once in setupViewConponents from setupListView. Its header count shifts every
     * ListView position relative to the adapter's data index; see convToAttachDataPosition.
     */
    private ListView listView;
    /**
     * Built over sources in setupListView. Code in this class edits sources directly and then
     * calls notifyDataSetChanged to redraw.
     */
    private CallHistoryAdapter mAdapter;

    /** [発着信履歴一覧リストへの連絡先追加用サービスリスト] */
    private List<ServiceItem> canAddAddressServices;
    /**
     * Footer holding the next-page button. When isGalaho() is true it is added and removed as a
     * footer; otherwise it stays attached and only its visibility changes.
     */
    private ViewGroup mNextContainer;

    /**
     * Set by the touch listener when a flick toggled a row's delete flag, so the long-click
     * listener ignores that same gesture. It is reset at the start of every touch event.
     */
    private boolean mFlicked = false;

    /**
     * Builds the launch intent. The login flag is read back in onCreate, and mebiID is read back
     * by getProviderNo, which falls back to -1.
     */
    public static Intent createIntent(Context context, boolean isLogined, Integer mebiID) {
        Intent intent = new Intent(context, CallHistoryActivity.class);
        intent.putExtra(CallHistoryActivity.INTENT_EXTRA_IS_LOGINED, isLogined);
        intent.putExtra(CallHistoryActivity.PROVIDER_NO_KEY, mebiID);
        return intent;
    }

    /**
     * Offers the entry's phone number to each service in canAddAddressServices. The LinkedHashMap
     * keeps the services in list order, and a service whose name repeats replaces the earlier
     * listener stored under that name.
     */
    private void addCallHistoryAddress(final CallHistoryItem history) {
        long startTime = DebugLog.start();
        Map<String, ActionSheetItemListener> addAddressList = new LinkedHashMap<>();
        for (final ServiceItem ad : canAddAddressServices) {
            final Integer providerNo = ad.getProviderNo();
            ActionSheetItemListener listener = new ActionSheetItemListener() {
                @Override
                public void onActionFired() {
                    // Position 0 is passed along with the number; startAddressTreeAddPhone
                    // forwards the call to startAddressTree.
                    startAddressTreeAddPhone(providerNo, 0, history.getPhoneNumber());
                }
            };
            addAddressList.put(ad.getName(), listener);
        }
        // With no eligible service nothing happens. With exactly one, its listener fires at once
        // without a sheet. With two or more, a sheet lists them, e.g. two services give a two-item
        // action sheet.
        if (addAddressList.size() > 0) {
            if (addAddressList.size() == 1) { // 連絡先アドレスが１つの場合
                ActionSheetItemListener listener = addAddressList.values().iterator().next();
                listener.onActionFired(); // 自動発火
            } else { // 連絡先アドレスが複数あった場合
                List<ActionSheetItem> as = new ArrayList<>();
                for (String name : addAddressList.keySet()) {
                    ActionSheetItem item = new ActionSheetItem(name);
                    ActionSheetItemListener listener = addAddressList.get(name);
                    item.setActinListener(listener);
                    as.add(item);
                }
                ActionSheet actionSheet = createActionSheet();
                actionSheet.setActionSheetItems(as);
                // The sheet only lists address services, so its logout button is turned off.
                actionSheet.setLogoutButtonEnable(false);
                showActionSheet(actionSheet);
            }
        }
        DebugLog.end(startTime);
    }

    /**
     * Keeps only services whose URI is "Address.do" and whose account has both the useUCLink and
     * canAddAddresses radio values equal to "1". onCreate calls this once and caches the result in
     * canAddAddressServices.
     */
    private List<ServiceItem> canAddaddressServices() {
        List<ServiceItem> list = new ArrayList<>();
        Integer providerNo;
        String useUCLinkRadio;
        String canAddAddressesRadio;
        for (ServiceItem service : getServiceList()) {
            if (!service.getUri().equals("Address.do")) {
                continue;
            }
            providerNo = service.getProviderNo();
            useUCLinkRadio = AccountRadioUtil.getRadio(getAccountList(), providerNo, "useUCLink");
            canAddAddressesRadio = AccountRadioUtil.getRadio(getAccountList(), providerNo, "canAddAddresses");
            // Comparing against the literal first means a missing radio value (null) simply
            // excludes the service instead of throwing.
            if ("1".equals(useUCLinkRadio) && "1".equals(canAddAddressesRadio)) {
                list.add(service);
            }
        }
        return list;
    }

    /**
     * Adapter indexes exclude header views, so subtracting the header count gives the index into
     * sources. For example, with one header, list position 3 is data index 2, and the header row
     * itself yields -1.
     */
    private int convToAttachDataPosition(int position) {
        int headerCount = listView.getHeaderViewsCount();

        return position - headerCount;
    }

    /**
     * Sends the delete request and then removes the row from the local list at once, without
     * waiting for the reply. The first visible position is saved so that a later reload can scroll
     * back to it. remove() uses equals and drops only the first match.
     */
    private void deleteCallHistory(final CallHistoryItem callHistory) {
        long startTime = DebugLog.start();
        CallHistoryApi.deleteCallOriginationHistory(this, callHistory);

        mListViewOffset = listView.getFirstVisiblePosition();
        sources.remove(callHistory);
        mAdapter.notifyDataSetChanged();
        DebugLog.end(startTime);
    }

    /**
     * Bulk version of deleteCallHistory. Each selected item from the map is removed from sources
     * by equals; the map's keys are used only to look up the items.
     */
    private void deleteMultiCallHistory(HashMap<String, CallHistoryItem> map) {
        long startTime = DebugLog.start();
        CallHistoryApi.deleteMultiCallOriginationHistory(this, map);
        mListViewOffset = listView.getFirstVisiblePosition();
        CallHistoryItem delCallHistoryItem;
        for (String key : map.keySet()) {
            delCallHistoryItem = map.get(key);
            try {
                sources.remove(delCallHistoryItem);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mAdapter.notifyDataSetChanged();
        DebugLog.end(startTime);
    }

    /**
     * Used for key 47. An MssRequest goes to MssDataAccess, an AddressRequest goes to AddressBook,
     * and any other request type yields null.
     */
    private NetResponse doNetGetAddress(NetRequest req) throws DataAccessException, NetworkException, ServerException, ParseException, ResponseException,
            SessionException, ConnectionException, ApiException {
        NetResponse response = null;
        if (req instanceof MssRequest) {
            MssDataAccess ms = getDataAccessInstance(MssDataAccess.class);
            MssRequest mss = (MssRequest) req;
            response = ms.getMss(mss);
        } else if (req instanceof AddressRequest) {
            AddressBook ad = getDataAccessInstance(AddressBook.class);
            AddressRequest address = (AddressRequest) req;
            response = ad.getAddress(address);
        }
        return response;
    }

    /**
     * Requests the page after mNowPage. The first search sends page "0" and sets mNowPage to 1, so
     * the first doNext asks for page "2". The clear flag is passed through unchanged.
     */
    private void doNext(boolean clear) {
        CallHistoryApi.getOriginationHistoryData_next(this,
                getProviderNo(),
                Integer.toString(mNowPage + 1),
                selectedGetType,
                clear);
    }

    private ActionSheetItem getActionSheet(final String callName, final ActionSheetItemListener listener) {
        ActionSheetItem actionItem = new ActionSheetItem(callName);
        actionItem.setActinListener(listener);
        return actionItem;
    }

    /**
     * Returns the name of the first service whose provider number matches. When no service
     * matches, it returns the fixed Address_History_Detail string.
     */
    private String getAddressName(int providerNo) {
        ServiceItem address;
        for (ServiceItem service : getServiceList()) {
            address = service;
            if (address.getProviderNo() == providerNo) {
                return address.getName();
            }
        }
        return getString(AppResourceIds.MailEditStrings.Address_History_Detail);
    }

    /**
     * [アイテムオブジェクトからポジションを取得する]
     */
    private int getPositionByItem(CallHistoryItem item) {
        List<CallHistoryItem> items = mAdapter.getSources();
        int position = -1; // 何もなかった場合は無効値
        for (int i = 0; i < items.size(); i++) {
            CallHistoryItem checkItem = items.get(i);
            if (item.getCallhistoryId().equals(checkItem.getCallhistoryId())) {
                position = i;
            }
        }
        return position;
    }

    /**
     * Yields -1 when the intent carries no provider number.
     */
    private int getProviderNo() {
        return getIntent().getIntExtra(PROVIDER_NO_KEY, -1);
    }

    private void hideNextContainer() {
        if (isGalaho()) {
            int footerCount = listView.getFooterViewsCount();
            // The footer is removed only when one is attached, so calling this repeatedly after
            // each page response does nothing once the footer is gone.
            if (footerCount > 0) {
                listView.removeFooterView(mNextContainer);
            }
        } else {
            mNextContainer.setVisibility(View.GONE);
        }
    }

    /**
     * True only for rows backed by sources; headers and footers give false. For example, with no
     * headers and 10 items, positions 0 to 9 are data and position 10 is the next-page footer.
     */
    private boolean isPostionInnerAttachData(int position) {
        int dataPosition = convToAttachDataPosition(position);
        if (dataPosition >= 0 && dataPosition < mAdapter.getCount()) {
            return true;
        }

        return false;
    }

    /**
     * Handles the key 47 reply. An MSS reply opens MssViewActivity in detail mode. An address
     * reply opens its first entry, and an empty address list opens nothing.
     */
    private void postNetGetAddress(NetResponse response) {
        if (response instanceof MssResponse) {
            MssResponse mssResponse = (MssResponse) response;
            Intent intent = new Intent();
            intent.putExtra("AddressItem", mssResponse.getMssItem());
            intent.putExtra("ShowDetail", true);
            intent.setClass(this, MssViewActivity.class);
            startActivity(intent);
        } else if (response instanceof AddressResponse) {
            AddressResponse addressResponse = (AddressResponse) response;
            List<AddressItem> addresses = addressResponse.getAddresses().getAddress();
            if (addresses.size() >= 1) {
                AddressItem item = addresses.get(0);
                int providerNo = response.getProviderNo();
                boolean modernUI = getSelrerexApplication().isSettingAddressModernUI();
                // The application setting chooses between the modern detail screen and the classic
                // AddressViewActivity. Both receive the reply's provider number and the first
                // address item.
                if (modernUI) {
                    startDetailAddressUI(providerNo, "", item);

                } else {
                    AddressListActivity.AddressListParams params = new AddressListActivity.AddressListParams(response.getProviderNo(), "", "", "", false, false);
                    Intent intent = AddressViewActivity.createIntent(this, params, item);
                    intent.putExtra("Address", item);
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * Used only in bulk mode. It marks the tapped row as selected through its data index and
     * redraws the list before scheduling the row's animation.
     */
    private void selectCell(final View view, int position) {
        int dataPosition = convToAttachDataPosition(position);
        mAdapter.setItemSelected(dataPosition);
        mAdapter.notifyDataSetChanged();
        /*
         * 新しく表示されるViewはレイアウト確定後に表示されるため、
         * onLayoutChangeイベントで検出してからアニメーションを開始する。
         */
        listView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // The listener removes itself, so the animation runs once for this selection and
                // not on every later layout pass.
                listView.removeOnLayoutChangeListener(this);
                mAdapter.doSelectedAnimation(view);
            }
        });
    }

    /**
     * Toolbar shown while bulk mode is on. Back toggles bulk mode, which turns it off here, and
     * Delete goes through showDeleteConfirmDialog, which first checks that a row is selected.
     */
    private void setBulkModeToolbarItem() {

        ToolbarItem item;
        List<ToolbarItem> items = new ArrayList<>();

        item = new ToolbarItem("Back", getResources().getDrawable(AppResourceIds.Drawable.toolbar_ic_cancel));
        item.setActionListener(new ToolbarActionListener() {
            @Override
            public void onActionFired() {
                switchBulkMode(!mAdapter.getBulkMode());

            }
        });
        items.add(item);

        item = new ToolbarItem("Delete", getResources().getDrawable(AppResourceIds.Drawable.toolbar_exec_delete));
        item.setActionListener(new ToolbarActionListener() {
            @Override
            public void onActionFired() {
                showDeleteConfirmDialog();
            }
        });
        items.add(item);

        replaceToolbarItems(items.toArray(new ToolbarItem[items.size()]));
    }

    /**
     * Chooses which address service the entry's info and contact actions will open. A null service
     * makes startNetGetAddress return null, so no request is sent for such entries.
     */
    private void setupAddressService(CallHistoryItem item) {
        // --連絡先IDが0でないかチェック（nullまたは0の場合は連絡先なし）
        String contactId = item.getContactId();
        if ((contactId == null) || (contactId.equals("0"))) {
            item.setAddressService(null);
            return;
        }

        Integer contactProviderId = item.getContactProviderId();

        // --連絡先プロバイダIDが指定されていない場合はMSSアドレスブックを遷移先とする
        if (contactProviderId == null || contactProviderId == 0) {
            ServiceItem address = ServiceItemFinder.getServiceItem(getServiceList(), "Mss.do");
            item.setAddressService(address);
        } else {
            // A nonzero contact provider id selects the service with that provider number from the
            // service list.
            ServiceItem address = ServiceItemFinder.getServiceItem(getServiceList(), contactProviderId);
            item.setAddressService(address);
        }
    }

    /**
     * Wires click, long-click and touch handling on the list and builds the adapter over sources.
     * The listeners read the listView field only when events arrive, after setupViewConponents has
     * assigned it.
     */
    private ListView setupListView() {
        long startTime = DebugLog.start();
        AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> listview, View view, int position, long id) {
                long startTime = DebugLog.start();
                try {
                    // Only call history cells act here. In bulk mode a tap toggles the row's
                    // selection instead of opening the phone sheet.
                    if (view instanceof CallHistoryAdapter.CallHistoryCell) {
                        if (mAdapter.getBulkMode()) {
                            selectCell(view, position);
                            return;
                        }

                        final CallHistoryItem item = ((CallHistoryAdapter.CallHistoryCell) view).getHistory();

                        // When isGalaho() is true, the phone sheet gets at most one extra action.
                        // It opens the linked contact when the entry has an address service, or
                        // adds the number to an address book when both isCanNew and
                        // isCanAddAddressServices are true.
                        if (isGalaho()) {
                            List<ActionSheetItem> items = new ArrayList<>(1);
                            ActionSheetItem actingItem;

                            if (item.getAddressService() != null) {
                                String callName = getAddressName(item.getContactProviderId());
                                actingItem = getActionSheet(callName, new ActionSheetItemListener() {
                                    @Override
                                    public void onActionFired() {
                                        showCallHistoryAddress(item);
                                    }
                                });
                                items.add(actingItem);
                            } else if (item.isCanNew() && item.isCanAddAddressServices()) {
                                String callName = getString(AppResourceIds.MailEditStrings.Address_History_AddPhone);
                                actingItem = getActionSheet(callName, new ActionSheetItemListener() {
                                    @Override
                                    public void onActionFired() {
                                        addCallHistoryAddress(item);
                                    }
                                });
                                items.add(actingItem);
                            }

                            PhoneActionHelper.showTelNoActionSheet(CallHistoryActivity.this, item.getPhoneNumber(), item.getName(), item.getContactId(),
                                                                   item.getContactProviderId(), items);
                        } else {
                            PhoneActionHelper.showTelNoActionSheet(CallHistoryActivity.this, item.getPhoneNumber(), item.getName(), item.getContactId(), item.getContactProviderId());
                        }
                    }

                    // フッターをタップした場合は次のページを取得する
                    ListView listV = (ListView) listview;
                    // Positions at or past the adapter count are footers. The next-page footer
                    // calls doNext only while it is visible. mRefreshingPage is cleared first, so
                    // postNetAccess stops after this single page.
                    int footerCount = listV.getFooterViewsCount();
                    if (position >= mAdapter.getCount() && footerCount > 0) {
                        if (view.getVisibility() == View.VISIBLE) {
                            mRefreshingPage = 0;
                            doNext(true);
                        }
                        return;
                    }

                } catch (Throwable t) {
                    // Any failure inside the handler is logged instead of being thrown to the
                    // caller. The end log is skipped on the early return paths.
                    DebugLog.err(t);
                }
                DebugLog.end(startTime);
            }
        };

        AdapterView.OnItemLongClickListener onItemLongClickListener = new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> listView, View itemView, int position, long id) {
                // A long press on a data row flips bulk mode, unless the same gesture was just
                // handled as a flick. Entering bulk mode selects the pressed row. Returning true
                // tells the list the long press was handled.
                if (isPostionInnerAttachData(position) && !mFlicked) {
                    switchBulkMode(!mAdapter.getBulkMode());
                    if (mAdapter.getBulkMode()) {
                        selectCell(itemView, position);
                    } else {
                        mAdapter.notifyDataSetChanged();
                    }
                    return true;
                }
                return false;
            }
        };

        ListView list = (ListView) findViewById(AppResourceIds.Id.listView_ch);

        list.setOnItemClickListener(onItemClickListener);
        list.setOnItemLongClickListener(onItemLongClickListener);

        mAdapter = new CallHistoryAdapter(getApplicationContext(), sources);

        mAdapter.setInfoInvoker(new CallHistoryAdapter.CallHistoryInvoker() {

            @Override
            public void invoke(View v, CallHistoryItem item) {
                showCallHistoryAddress(item);
            }
        });

        mAdapter.setDeleteInvoker(new CallHistoryAdapter.CallHistoryInvoker() {

            @Override
            public void invoke(View v, CallHistoryItem item) {
                deleteCallHistory(item);
            }
        });

        mAdapter.setAddInvoker(new CallHistoryAdapter.CallHistoryInvoker() {

            @Override
            public void invoke(View v, CallHistoryItem item) {
                addCallHistoryAddress(item);
            }
        });

        // Holds its own GestureDetector, built once in the instance initializer and reused for
        // every touch event on the list.
        View.OnTouchListener onTouchListener = new View.OnTouchListener() {

            final GestureDetector gd;

            {
                FlickGestureListener fgl = new FlickGestureListener();
                gd = new GestureDetector(CallHistoryActivity.this, fgl);
            }

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                boolean result = false;
                mFlicked = false;
                // Outside bulk mode, when the detector reports the event as handled, the row under
                // the finger has its delete flag inverted. Returning true then consumes the event.
                if (gd.onTouchEvent(motionEvent) && !mAdapter.getBulkMode()) {
                    result = true;
                    int position = listView.pointToPosition((int) motionEvent.getX(), (int) motionEvent.getY());
                    if (position == AdapterView.INVALID_POSITION) {
                        return result;
                    }
                    // A touch on a header or footer gives an index outside 0..count-1 and leaves
                    // every row unchanged.
                    int dataPosition = convToAttachDataPosition(position);
                    if (dataPosition >= 0 && dataPosition < mAdapter.getCount()) {
                        mFlicked = true;
                        CallHistoryItem item = sources.get(dataPosition);
                        item.inverseDeleteFlag();
                        mAdapter.notifyDataSetChanged();
                    }
                }
                return result;
            }
        };

        list.setOnTouchListener(onTouchListener);
        list.setAdapter(mAdapter);
        DebugLog.end(startTime);
        return list;
    }

    /**
     * セグメントボタンのセットアップメソッド
     */
    private RadioGroup setupSegmentedButton() {
        long startTime = DebugLog.start();
        RadioGroup rg = (RadioGroup)findViewById(AppResourceIds.Id.viewingSegmentGroup);
        // Without the segment group no first search is sent from here.
        if (rg == null) {
            DebugLog.end(startTime);
            return null;
        }
        // Starts on ALL and requests page "0". check() runs before the change listener is
        // attached, so it does not trigger a second request.
        rg.check(AppResourceIds.Id.allButton);
        sources.clear();
        mAdapter.notifyDataSetChanged();

        CallHistoryApi.getOriginationHistoryData(this, getProviderNo(), "0", "ALL");
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                long startTime = DebugLog.start();
                try {
                    if (checkedId == AppResourceIds.Id.allButton) {
                        selectedGetType = "ALL";
                    } else if (checkedId == AppResourceIds.Id.reciveButton) {
                        selectedGetType = "CALLED";
                    } else if (checkedId == AppResourceIds.Id.calledButton) {
                        selectedGetType = "CALLING";
                    } else {
                        // An unknown button id returns without touching any state; the finally
                        // block still writes the end log.
                        return;
                    }
                    // Switching the filter discards everything loaded: the page counters reset,
                    // the rows are cleared, the footer is hidden and bulk mode ends, all before
                    // page "0" of the new type is requested.
                    mNowPage = 0;
                    mRefreshingPage = 0;
                    sources.clear();
                    hideNextContainer();
                    switchBulkMode(false);
                    mAdapter.notifyDataSetChanged();

                    CallHistoryApi.getOriginationHistoryData(CallHistoryActivity.this,
                            getProviderNo(),
                            "0",
                            selectedGetType);

                } finally {
                    DebugLog.end(startTime);
                }
            }
        });
        DebugLog.end(startTime);
        return rg;
    }

    /**
     * Builds the request first. A null request means no address service, the classic-UI warning
     * case, or an unknown URI; then no dialog is shown and nothing is sent. A reply returns under
     * key 47.
     */
    private void showCallHistoryAddress(CallHistoryItem item) {
        long startTime = DebugLog.start();
        NetRequest request = startNetGetAddress(item);
        if (request != null) {
            showNetDialog(getString(AppResourceIds.MailEditStrings.NetDialog_GetAddress));
            startNetAccess(47, request);
        }
        DebugLog.end(startTime);
    }

    /**
     * 発着信履歴削除のダイアログ表示向けメソッド
     */
    private void showDeleteConfirmDialog() {
        // Deletion needs at least one selected row. Otherwise an alert is shown instead of the
        // yes/no dialog.
        if (isCheckValueMap()) {
            showDeleteConfirm();
        } else {
            showAlert(getResources().getString(AppResourceIds.MailEditStrings.CallHistory_DeleteConfirmTitle),
                    getResources().getString(AppResourceIds.MailEditStrings.CallHistory_UnselectedCall));
        }
    }

    /**
     * 「次へ」ボタンを表示する
     */
    private void showNextContainer() {
        if (isGalaho()) {
            int footerCount = listView.getFooterViewsCount();
            // The footer is added only when none is attached, so calling this after every page
            // does not stack duplicate footers.
            if (footerCount <= 0) {
                listView.addFooterView(mNextContainer);
            }
        } else {
            mNextContainer.setVisibility(View.VISIBLE);
        }
    }

    /*
     * [MSS/アドレスブックの切り替え処理] [アドレス情報取得リクエスト生成]
     */
    private NetRequest startNetGetAddress(CallHistoryItem item) {
        NetRequest request = null;
        ServiceItem address = item.getAddressService();
        if (address == null) {
            return null;
        }
        // For "Mss.do" the request uses the service's provider number. For "Address.do" it uses
        // the entry's contact provider id, unless getUserInterfaceType() is 0, in which case a
        // warning is shown and null is returned. Any other URI also gives null.
        if (address.getUri().equals("Mss.do")) {
            request = new MssRequest(getSessionId(), address.getProviderNo(), null, item.getContactId());
        } else if (address.getUri().equals("Address.do")) {
            if (getSelrerexApplication().getUserInterfaceType() == 0) {
                showAlert(AppResourceIds.MailEditStrings.empty, AppResourceIds.MailEditStrings.Alert_AddressUISettingWarning);
            } else {
                request = new AddressRequest(getSessionId(), item.getContactProviderId(), null, item.getContactId());
            }
        }
        return request;
    }

    /**
     * [発着信履歴の表示名更新リクエストを実行する]
     *
     * @param contactProviderId
     *            [連絡先プロバイダID]
     * @param otherPhoneNum
     *            [相手の電話番号]
     */
    protected void doCallHistoryUpdateDisplayName(Integer contactProviderId, String otherPhoneNum) {
        // Returns early, sending nothing, when the provider id is null or -1 or the number is
        // null. Otherwise it sends key 50, and a successful reply triggers a full reload in
        // postNetAccess.
        if ((contactProviderId == null) || (-1 == contactProviderId) || (otherPhoneNum == null)) {
            Log.d(TAG, "not update DisplayName contactProviderId=" + contactProviderId + " otherPhoneNum=" + otherPhoneNum);
            return;
        }

        String sessionId = getSessionId();
        CallHistoryRequest chr = new CallHistoryRequest(sessionId);

        chr.setParamter("providerNo", Integer.toString(getProviderNo()));
        chr.setParamter("contactProviderId", Integer.toString(contactProviderId));
        chr.setParamter("otherPhoneNum", otherPhoneNum);

        showNetDialog(getString(AppResourceIds.MailEditStrings.NetDialog_CallHistory_UpdateDisplayName));
        startNetAccess(50, chr);
    }

    @Override
    protected NetResponse doNetAccess(int what, NetRequest req) throws NetAccessException {
        long startTime = DebugLog.start();
        NetResponse response = null;
        CallHistoryDataAccess call = getDataAccessInstance(CallHistoryDataAccess.class);
        // The first-page and next-page search keys call the same searchCallHistory method; they
        // differ only in how postNetAccess applies the reply. Keys not matched here fall through
        // to the base class.
        if (what == CallHistoryApi.KEY_SEARCH) {
            DebugLog.debug("doNetAccess_SEARCH_CALLHISTORY");
            DebugLog.debug("doNetAccess_SEARCH_CALLHISTORY_BG");
            response = call.searchCallHistory((CallHistoryRequest) req);
        } else if (what == CallHistoryApi.KEY_DELETE) {
            DebugLog.debug("doNetAccess_DELETE_CALLHISTORY");
            response = call.deleteCallHistory((CallHistoryRequest) req);
        } else if (what == CallHistoryApi.KEY_SAVE) {
            DebugLog.debug("doNetAccess_SAVE_CALLHISTORY");
            response = call.saveCallHistory((CallHistoryRequest) req);
        } else if (what == CallHistoryApi.KEY_SEARCH_NEXT) {
            DebugLog.debug("doNetAccess_SEARCH_CALLHISTORY_BG");
            response = call.searchCallHistory((CallHistoryRequest) req);
        } else if (what == 47) {
            DebugLog.debug("doNetAccess_ADDRESS_GET_ADDRESS");
            response = doNetGetAddress(req);
        } else if (what == 50) {
            DebugLog.debug("doNetAccess_UPDATE_DISPLAYNAME");
            CallHistoryRequest callHistoryRequest = (CallHistoryRequest) req;
            response = call.callHistoryUpdateDisplayName(callHistoryRequest);
        } else {
            DebugLog.debug("doNetAccess_other");
            response = super.doNetAccess(what, req);
        }
        DebugLog.end(startTime);
        return response;
    }

    /**
     * True only when the adapter returns a non-null, non-empty selection map.
     */
    protected boolean isCheckValueMap() {

        HashMap<String, CallHistoryItem> map = mAdapter.getSelectedItem();
        if ((map != null) && (map.size() > 0)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        long startTime = DebugLog.start();
        // logined is read before super.onCreate, so it is already set when any base-class setup
        // runs.
        logined = getIntent().getBooleanExtra(INTENT_EXTRA_IS_LOGINED, false);
        super.onCreate(savedInstanceState);

        setupViewConponents();
        // Filled after setupViewConponents has already requested the first page. postNetAccess
        // reads this list for every row when a page arrives.
        canAddAddressServices = canAddaddressServices();
        DebugLog.end(startTime);
    }

    @Override
    protected boolean postNetAccess(int what, NetResponse res) {
        long startTime = DebugLog.start();
        boolean result;
        try {
            // Replies are applied only when the base class returns true for them. The same result
            // is returned to the caller.
            result = super.postNetAccess(what, res);
            if (result) {
                // 通信に応答があったものに対して判定
                CallHistoryResponse ucResponse = null;
                if (res instanceof CallHistoryResponse) {
                    ucResponse = (CallHistoryResponse) res;
                }
                // エラーコードの取得
                int responceCode = res.getCode();
                if (what == CallHistoryApi.KEY_SEARCH || what == CallHistoryApi.KEY_SEARCH_NEXT) {
                    // A first-page reply clears the rows before the shared append below, so that
                    // page replaces the list instead of extending it. A pending phoneCallFlag from
                    // a save triggers phoneCall once, even when the search failed.
                    if (what == CallHistoryApi.KEY_SEARCH) {
                        DebugLog.debug("postNetAccess_SEARCH_CALLHISTORY");
                        if (ucResponse != null && responceCode == NetResponse.CODE_OK) {
                            DebugLog.debug("(ucResponse != null) && (responceCode == 200)");
                            sources.clear();

                            CallHistoryResponse chResp = (CallHistoryResponse) res;

                            // The page size and total are only logged here; the total used for the
                            // footer is read again below.
                            int pageDataCnt = chResp.getPageDataCnt();
                            int totle = chResp.getTotal();
                            DebugLog.debug("pageDataCnt:%d", pageDataCnt);
                            DebugLog.debug("totle:%d", totle);
                        } else {
                            DebugLog.debug("(ucResponse == null)");
                        }
                        if (phoneCallFlag) {
                            phoneCallFlag = false;
                            phoneCall();
                        }
                    }

                    DebugLog.debug("postNetAccess_SEARCH_CALLHISTORY_BG");
                    if (ucResponse != null && responceCode == NetResponse.CODE_OK) {
                        // Both search kinds append the page and increment mNowPage. The loop then
                        // recomputes the display name, address service and add-address flag for
                        // every row, including rows from earlier pages.
                        mNowPage++;
                        sources.addAll(ucResponse.getCallHistoryList());
                        for (CallHistoryItem item : sources) {
                            // 非通知の場合は表示用の文字列を設定する
                            if (item.getAnonymous()) {
                                item.setName(getString(AppResourceIds.MailEditStrings.CallerID_Non_Notification_Message));
                            }
                            setupAddressService(item);
                            item.setCanAddAddress(canAddAddressServices.size() > 0);
                        }
                        // The footer stays while fewer rows are loaded than the server total. For
                        // example, 20 loaded of 45 keeps it, and 45 of 45 hides it.
                        if (sources.size() < ucResponse.getTotal()) {
                            showNextContainer();
                        } else {
                            hideNextContainer();
                        }
                        mAdapter.notifyDataSetChanged();
                        // During a refresh, after each page beyond the first, the list jumps back
                        // to the first visible position saved before the reload.
                        if (mRefreshingPage != 0 && mNowPage > 1) {
                            listView.setSelection(mListViewOffset);
                        }

                        // Refresh loop example: with mRefreshingPage 3, replies set mNowPage to 1,
                        // then 2, then 3. doNext runs after the first two, and the third reply
                        // clears the counter.
                        if (mRefreshingPage != 0 && mNowPage < mRefreshingPage) {
                            doNext(false);
                        } else {
                            mRefreshingPage = 0;
                        }
                    }
                } else if (what == CallHistoryApi.KEY_DELETE) {
                    if (ucResponse != null && responceCode == NetResponse.CODE_OK) {
                        // A successful delete remembers how many pages were shown, resets to page
                        // zero and reloads with the current filter. Bulk mode then ends.
                        mRefreshingPage = mNowPage;
                        mNowPage = 0;
                        sources.clear();
                        hideNextContainer();
                        mAdapter.notifyDataSetChanged();

                        CallHistoryApi.getOriginationHistoryData(this, getProviderNo(), "0", selectedGetType, false);
                        switchBulkMode(false);
                    }

                } else if (what == CallHistoryApi.KEY_SAVE) {
                    // After a save, the filter is read again from the radio group, with ALL as the
                    // default. A fresh page "0" search is sent with phoneCallFlag set, so
                    // phoneCall runs once it returns.
                    RadioGroup group = (RadioGroup) findViewById(AppResourceIds.Id.viewingSegmentGroup);
                    int checkedId = group.getCheckedRadioButtonId();
                    String localType;
                    if (checkedId == AppResourceIds.Id.allButton) {
                        localType = "ALL";
                    } else if (checkedId == AppResourceIds.Id.reciveButton) {
                        localType = "CALLED";
                    } else if (checkedId == AppResourceIds.Id.calledButton) {
                        localType = "CALLING";
                    } else {
                        localType = "ALL";
                    }
                    phoneCallFlag = true;
                    mNowPage = 0;

                    CallHistoryApi.getOriginationHistoryData(this, getProviderNo(), "0", localType);
                } else if (what == 47) {
                    DebugLog.debug("postNetAccess_ADDRESS_GET_ADDRESS");
                    postNetGetAddress(res);
                } else if (what == 50) {
                    // A successful display-name update reloads all previously shown pages, like a
                    // delete, but leaves bulk mode as it was.
                    if (ucResponse != null && responceCode == NetResponse.CODE_OK) {
                        mRefreshingPage = mNowPage;
                        mNowPage = 0;
                        sources.clear();
                        hideNextContainer();
                        mAdapter.notifyDataSetChanged();

                        CallHistoryApi.getOriginationHistoryData(this, getProviderNo(), "0", selectedGetType, false);
                    }
                }
            }
        } finally {
            DebugLog.end(startTime);
        }

        // ネット通信ダイアログを消す
        if (mRefreshingPage == 0) {
            dismissNetDialog();
        }
        return result;
    }

    protected void setToolbarItem() {
        ToolbarItem item = PhoneActionHelper.setupAddressToolbarItem(this, new DialerActivity.AddressTreeListener() {
            @Override
            public void startAddressTree(int providerNo) {
                CallHistoryActivity.this.startAddressTree(providerNo, 0);
            }
        });

        // The address button is added only for a logged-in user and only when the helper returns
        // one; two nulls follow it in the array.
        if (logined && (item != null)) {
            addToolbarItems(new ToolbarItem[]{item, null, null});
        }
    }

    /**
     * Toolbar for normal mode: back, menu, a service-list item only when getUserInterfaceType() is
     * 1 (otherwise that slot stays null), and a button that toggles bulk mode.
     */
    protected void setToolbarItemWithBulkModeIcon() {

        ToolbarItem[] items = new ToolbarItem[4];
        items[0] = createBackToolbarItem(this);
        items[1] = createIcMenuToolbarItem(this);
        if (mApplication.getUserInterfaceType() == 1) {
            items[2] = createServiceListToolbarItem(this);
        }

        ToolbarItem item = new ToolbarItem("Delete", getResources().getDrawable(AppResourceIds.Drawable.toolbar_ic_bulkaction));
        item.setActionListener(new ToolbarActionListener() {

            @Override
            public void onActionFired() {
                switchBulkMode(!mAdapter.getBulkMode());
            }
        });
        items[3] = item;

        replaceToolbarItems(items);
        updateToolbar();
    }

    /**
     * Order matters. listView must exist before the footer is inflated against it and before
     * setupSegmentedButton sends the first request, whose reply shows or hides that footer.
     */
    protected void setupViewConponents() {
        long startTime = DebugLog.start();
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(AppResourceIds.Layout.call_history, null);
        setContentView(layout);

        listView = setupListView();

        mNextContainer = (ViewGroup) getLayoutInflater().inflate(AppResourceIds.Layout.prev_next_button, listView, false);
        TextView nextBtn = (TextView) mNextContainer.findViewById(AppResourceIds.Id.PrevNext_Btn);
        nextBtn.setText(getString(AppResourceIds.MailEditStrings.CallHistory_Next));

        // When isGalaho() is false, both footers are attached once and only mNextContainer's
        // visibility changes later. The padding footer is added as not selectable, so taps on it
        // are ignored.
        if (!isGalaho()) {
            listView.addFooterView(mNextContainer);
            listView.addFooterView(new PaddingView(this), null, false);
            mNextContainer.setVisibility(View.GONE);
        }

        setupSegmentedButton();
        setToolbarItemWithBulkModeIcon();
        DebugLog.end(startTime);
    }

    protected void showDeleteConfirm() {
        showDeleteConfirm(new BaseActivity.ConfirmListener() {
            @Override
            public void performYes() {
                // Deletes only in bulk mode, using the selection map taken straight from the
                // adapter.
                if (mAdapter.getBulkMode()) {
                    HashMap<String, CallHistoryItem> map = mAdapter.getSelectedItem();
                    deleteMultiCallHistory(map);
                }
            }

            @Override
            public void performNo() {
            }
        });
    }

    protected void showDeleteConfirm(BaseActivity.ConfirmListener listener) {

        String title = getResources().getString(AppResourceIds.MailEditStrings.CallHistory_DeleteConfirmTitle);
        String message = getResources().getString(AppResourceIds.MailEditStrings.CallHistory_DeleteConfirm);
        showYesNoDialog(title, message, listener);
    }

    /**
     * [連絡先ツリー表示]<BR>
     * クラシックUIの場合は警告を表示する<BR>
     */
    protected void startAddressTree(Integer providerNo, int position) {
        if (getSelrerexApplication().getUserInterfaceType() == 0) {
            showAlert(AppResourceIds.MailEditStrings.empty, AppResourceIds.MailEditStrings.Alert_AddressUISettingWarning);
        }
    }

    /**
     * [アクションシート利用]([連絡先登録]ボタン押下時の処理)<BR>
     * <BR>
     * @param providerNo
     * @param position
     * @param phoneNumber
     */
    protected void startAddressTreeAddPhone(Integer providerNo, int position, String phoneNumber) {
        startAddressTree(providerNo, position);
    }

    protected void switchBulkMode(final boolean bulkMode) {
        // Does nothing when the adapter is already in the requested mode, so repeated requests
        // from different buttons do not reset the selection or the toolbar.
        if (mAdapter.getBulkMode() == bulkMode) {
            return; // Do nothing;
        }

        // Flips the mode, redraws, clears any selection and rebuilds the toolbar items for the new
        // mode: the back/delete pair in bulk mode, the normal set otherwise.
        mAdapter.setBulkMode(bulkMode);
        mAdapter.notifyDataSetChanged();
        mAdapter.resetItemSelected();
        resetToolbarItems();

        if (mAdapter.getBulkMode()) {
            setBulkModeToolbarItem();
        } else {
            setToolbarItemWithBulkModeIcon();
        }

        disableToolbar();
        enableToolbar();
    }
}
