/*
 * Backs a ListView with ModalSelectionItem rows, each shown with the platform's single-choice row
 * layout, so the ListView in choice mode can draw the check mark. The list passed in is kept, not
 * copied, so changes to it show in the list. Each row shows the item's name, cut with an ellipsis
 * after maxLines lines and styled for the scale level.
 */
package jp.selrerex.android.renew.presentation.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import jp.selrerex.android.ui.util.ScaleHelper;
import jp.selrerex.android.ui.view.ModalSelectionItem;

/**
 * The rows of a single-choice dialog: one line each unless more lines are allowed.
 */
public class ModalListAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final ArrayList<ModalSelectionItem> items;
    private final int maxLines;
    private final ScaleHelper.ScaleLevel scaleLevel;

    public ModalListAdapter(Context context, ArrayList<ModalSelectionItem> items, ScaleHelper.ScaleLevel scaleLevel) {
        // With no line count given, each row shows one line.
        this(context, items, 1, scaleLevel);
    }

    public ModalListAdapter(Context context, ArrayList<ModalSelectionItem> items, int maxLines,
            ScaleHelper.ScaleLevel scaleLevel) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.maxLines = maxLines;
        this.scaleLevel = scaleLevel;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public ModalSelectionItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the ID, so an ID changes whenever items are inserted or removed
        // before it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast relies on the root of simple_list_item_single_choice being a TextView, which is
        // also what a recycled convertView is.
        TextView view = (TextView) (convertView != null ? convertView
                : inflater.inflate(android.R.layout.simple_list_item_single_choice, parent, false));
        // Every property is set again, because a recycled row still carries the settings of the
        // row it last showed.
        view.setMaxLines(maxLines);
        view.setEllipsize(TextUtils.TruncateAt.END);
        view.setText(getItem(position).getName());
        ScaleHelper.setViewStyle(view, scaleLevel);
        return view;
    }
}
