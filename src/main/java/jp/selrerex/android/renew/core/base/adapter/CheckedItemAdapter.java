/*
 * Turns a list of ModalSelectionItem into CheckedTextView rows. It uses single-choice rows when
 * the type is BYDELEGATEWITHRESOURCE and forUser is false, and multiple-choice rows otherwise.
 * getView reads each item's name, checked and editable flags. updateSelectedItem changes the
 * checked flags on those same item objects and then calls notifyDataSetChanged, so the rows are
 * redrawn from them. The constructor keeps the given list itself, so getDataSource hands back that
 * list with the current selections.
 */
package jp.selrerex.android.renew.core.base.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import java.util.ArrayList;

import jp.selrerex.android.renew.core.R;
import jp.selrerex.android.renew.core.base.util.ResourceHelper;
import jp.selrerex.android.ui.util.ScaleHelper;
import jp.selrerex.android.ui.view.ModalSelectionItem;
import jp.selrerex.common.data.calendar.CalendarRegistrationType;

public class CheckedItemAdapter extends BaseAdapter {

    // 対象一覧
    private ArrayList<ModalSelectionItem> dataSource;

    // 所有か、共用かフラグ　
    private boolean forUser;

    private LayoutInflater  inflater;

    // 連携種類
    private CalendarRegistrationType currentType;

    // 文字サイズ
    private ScaleHelper.ScaleLevel mScaleLevel;

    public CheckedItemAdapter(Context context, ArrayList<ModalSelectionItem> dataSource, boolean forUser, CalendarRegistrationType currentType,
                              ScaleHelper.ScaleLevel scaleLevel) {
        this.dataSource = dataSource;
        this.forUser = forUser;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.currentType = currentType;
        this.mScaleLevel = scaleLevel;
    }

    public int getCount() {
        // A null list reports zero rows, so the list view asks for no items.
        return dataSource == null ? 0 :dataSource.size();
    }

    public ArrayList<ModalSelectionItem> getDataSource() {
        return this.dataSource;
    }

    public Object getItem(int position) {
        return this.dataSource.get(position);
    }

    public long getItemId(int position) {
        // The position doubles as the id, so ids follow row order rather than item identity.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {

            // The layout is picked only when a new view is inflated; since both flags are fixed at
            // construction, every row gets the same kind.
            if (currentType == CalendarRegistrationType.BYDELEGATEWITHRESOURCE && !forUser) {
                //共有の場合は、単数選択だけ
                convertView = this.inflater.inflate(android.R.layout.simple_list_item_single_choice, parent, false);
            } else {
            convertView = this.inflater.inflate(android.R.layout.simple_list_item_multiple_choice, parent, false);
            }
        }

        ViewHolder holder = new ViewHolder();
        holder.checkedTextView = convertView.findViewById(android.R.id.text1);
        holder.checkedTextView.setLines(2);
        holder.checkedTextView.setEllipsize(TextUtils.TruncateAt.END);
        // Black is set before the editable check so that a recycled row that was greyed is reset;
        // in shared delegate mode the check below is skipped and this stays the final colour.
        holder.checkedTextView.setTextColor(ResourceHelper.getColor(R.color.black));
        holder.checkedTextView.setText(dataSource.get(position).getName());
        holder.checkedTextView.setChecked(dataSource.get(position).isChecked());

        // 連携方式　AND 共用の場合＝＞選択の状態変更不可能
        if (currentType != CalendarRegistrationType.BYDELEGATEWITHRESOURCE || forUser) {
            // 編集状態
            if (dataSource.get(position).isEditable()) {
                holder.checkedTextView.setTextColor(ResourceHelper.getColor(R.color.black));
                holder.checkedTextView.setEnabled(true);
            } else {
                // Non-editable items are greyed and disabled, matching updateSelectedItem, which
                // ignores taps on them.
                holder.checkedTextView.setTextColor(ResourceHelper.getColor(R.color.dark_gray));
                holder.checkedTextView.setEnabled(false);
            }
        }

        ScaleHelper.addScaleTag(holder.checkedTextView);
        ScaleHelper.setViewStyle(holder.checkedTextView, mScaleLevel);

        return convertView;
    }


    /**
     又連携　を選択した場合
     */
    public void updateSelectedItem(int position) {

        ModalSelectionItem temp = dataSource.get(position);

        //　編集状態
        if (!temp.isEditable()) {
            // Taps on non-editable items change nothing and trigger no redraw.
            return;
        }

        if (currentType == CalendarRegistrationType.BYDELEGATEWITHRESOURCE && !forUser) {
            //連携方式かつ共用の場合は、単数選択だけ
            for (ModalSelectionItem tmp : dataSource) {
                // Every item is cleared, even non-editable ones, so exactly one stays checked:
                // with A checked and B tapped, A becomes false and B true; tapping the checked
                // item again leaves it checked.
                tmp.setChecked(false);
            }
            temp.setChecked(true);

        } else {
            //所有は複数選択可能
            temp.setChecked(!temp.isChecked());
        }
        notifyDataSetChanged();

    }

    private class ViewHolder {
        private CheckedTextView checkedTextView;
    }

}
