package jp.selrerex.android.renew.core.base.listener;

import android.view.View;

/**
 * Told which item of a list was tapped.
 */
public interface ItemClickListener<T> {

    void onItemClick(View view, T item);
}
