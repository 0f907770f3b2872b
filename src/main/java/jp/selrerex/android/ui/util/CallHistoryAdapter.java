/*
 * Adapts a list of CallHistoryItem to rows built in code, reusing any CallHistoryCell the list
 * hands back and binding it to the call at that position. The adapter holds the bulk-mode flag and
 * the selected calls, keyed by call-history ID. bind reads both, so a change shows only once the
 * rows are bound again. A row's buttons call the three invokers the host sets, passing the row and
 * the call it currently shows.
 */
package jp.selrerex.android.ui.util;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

import jp.selrerex.android.data.model.CallHistoryItem;
import jp.selrerex.android.res.R;

/**
 * The rows of the call history. A row shows the other party and the call; its buttons open the
 * contact, add the number to a contact, or delete a call marked by a flick. In bulk mode a tap
 * selects rows instead.
 */
public class CallHistoryAdapter extends BaseAdapter {

    /** What a row's button does with the row's call. */
    public interface CallHistoryInvoker {
        /**
         * view is the row (CallHistoryCell) whose button was tapped.
         */
        void invoke(View view, CallHistoryItem item);
    }

    /**
     * In bulk mode the selected colour wins over the colour of a call marked for deletion.
     */
    private static final int COLOR_SELECTED = Color.rgb(0xBB, 0xDE, 0xFB);
    private static final int COLOR_MARKED = Color.rgb(0xFF, 0xCD, 0xD2);

    private final Context mContext;
    /**
     * Held as given, so getSources returns the same list the adapter draws from.
     */
    private final List<CallHistoryItem> mSources;
    /**
     * Keyed by call-history ID, so a selection follows the call rather than its position. Calls
     * that share an ID share one entry.
     */
    private final HashMap<String, CallHistoryItem> mSelected = new HashMap<String, CallHistoryItem>();
    private boolean mBulkMode;
    /**
     * Each invoker must be set before its button can be shown and tapped, since the buttons call
     * them unchecked.
     */
    private CallHistoryInvoker mInfoInvoker;
    private CallHistoryInvoker mDeleteInvoker;
    private CallHistoryInvoker mAddInvoker;

    public CallHistoryAdapter(Context context, List<CallHistoryItem> sources) {
        mContext = context;
        mSources = sources;
    }

    public List<CallHistoryItem> getSources() {
        return mSources;
    }

    @Override
    public int getCount() {
        return mSources.size();
    }

    @Override
    public CallHistoryItem getItem(int position) {
        return mSources.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the ID, so IDs change when the list changes.
        return position;
    }

    public boolean getBulkMode() {
        return mBulkMode;
    }

    /**
     * Changing the mode leaves the selection as it is.
     */
    public void setBulkMode(boolean bulkMode) {
        mBulkMode = bulkMode;
    }

    /** Selects the row, or unselects it when it is selected. */
    public void setItemSelected(int position) {
        CallHistoryItem item = mSources.get(position);
        // remove returns null only when the ID was not selected, so that case adds it. A second
        // tap on the same row removes it again.
        if (mSelected.remove(item.getCallhistoryId()) == null) {
            mSelected.put(item.getCallhistoryId(), item);
        }
    }

    public void resetItemSelected() {
        mSelected.clear();
    }

    /** The selected calls by their IDs. */
    public HashMap<String, CallHistoryItem> getSelectedItem() {
        // The live map, so changes made through it change the selection.
        return mSelected;
    }

    /** Lets the tapped row blink once. */
    public void doSelectedAnimation(View view) {
        // Fades from 40% opacity back to full over 200 ms.
        view.setAlpha(0.4f);
        view.animate().alpha(1f).setDuration(200).start();
    }

    public void setInfoInvoker(CallHistoryInvoker invoker) {
        mInfoInvoker = invoker;
    }

    public void setDeleteInvoker(CallHistoryInvoker invoker) {
        mDeleteInvoker = invoker;
    }

    public void setAddInvoker(CallHistoryInvoker invoker) {
        mAddInvoker = invoker;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only when it is a CallHistoryCell; anything else is replaced
        // by a new row.
        CallHistoryCell cell = convertView instanceof CallHistoryCell ? (CallHistoryCell) convertView
                : new CallHistoryCell(mContext);
        // Binding every time matters because a recycled cell still shows its previous call.
        cell.bind(mSources.get(position));
        return cell;
    }

    /** One row: the call's texts and its buttons. */
    public class CallHistoryCell extends LinearLayout {

        private final TextView mTitle;
        private final TextView mDetail;
        private final Button mInfo;
        private final Button mAdd;
        private final Button mDelete;
        private CallHistoryItem mHistory;

        CallHistoryCell(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER_VERTICAL);
            // Padding is in raw pixels.
            setPadding(16, 16, 16, 16);
            // Buttons in a list row would take the row's taps; they are reached by their own taps.
            setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(VERTICAL);
            mTitle = new TextView(context);
            mTitle.setTextSize(18);
            mDetail = new TextView(context);
            texts.addView(mTitle);
            texts.addView(mDetail);
            // Width 0 with weight 1 lets the texts take all width the buttons leave, pushing the
            // buttons to the right.
            addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            // button() adds each button to the row, so they appear in this order: detail, add,
            // delete.
            mInfo = button(context, R.string.Address_History_Detail, new Runnable() {
                @Override
                public void run() {
                    // mHistory is read at tap time, so a reused row reports the call it now shows.
                    mInfoInvoker.invoke(CallHistoryCell.this, mHistory);
                }
            });
            mAdd = button(context, R.string.Address_History_AddPhone, new Runnable() {
                @Override
                public void run() {
                    mAddInvoker.invoke(CallHistoryCell.this, mHistory);
                }
            });
            mDelete = button(context, R.string.CallHistory_Delete, new Runnable() {
                @Override
                public void run() {
                    mDeleteInvoker.invoke(CallHistoryCell.this, mHistory);
                }
            });
        }

        private Button button(Context context, int text, final Runnable action) {
            Button button = new Button(context);
            button.setText(text);
            // An unfocusable button leaves the row's own click to the list.
            button.setFocusable(false);
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    action.run();
                }
            });
            addView(button);
            return button;
        }

        void bind(CallHistoryItem history) {
            mHistory = history;
            String name = history.getName();
            // A null or empty name falls back to the phone number.
            mTitle.setText(name == null || name.isEmpty() ? history.getPhoneNumber() : name);
            // A call type of "CALLED" uses the Called text; every other value uses the Calling
            // text.
            mDetail.setText(mContext.getString("CALLED".equals(history.getCallType())
                    ? R.string.CallHistory_Called : R.string.CallHistory_Calling, history.getPhoneNumber(), history.getDate()));
            // Detail and add depend on opposite tests of getAddressService, so at most one of them
            // shows. All three buttons are hidden in bulk mode.
            mInfo.setVisibility(!mBulkMode && history.getAddressService() != null ? VISIBLE : GONE);
            mAdd.setVisibility(!mBulkMode && history.getAddressService() == null && history.isCanNew()
                    && history.isCanAddAddressServices() ? VISIBLE : GONE);
            mDelete.setVisibility(!mBulkMode && history.getDeleteFlag() ? VISIBLE : GONE);
            // Only bulk mode shows a selection, so leaving bulk mode hides it without clearing the
            // map.
            boolean selected = mBulkMode && mSelected.containsKey(history.getCallhistoryId());
            // Selected in bulk mode gives light blue. Otherwise a call with its delete flag set
            // gives light red, and any other call is transparent.
            setBackgroundColor(selected ? COLOR_SELECTED : history.getDeleteFlag() ? COLOR_MARKED : Color.TRANSPARENT);
        }

        public CallHistoryItem getHistory() {
            return mHistory;
        }
    }
}
