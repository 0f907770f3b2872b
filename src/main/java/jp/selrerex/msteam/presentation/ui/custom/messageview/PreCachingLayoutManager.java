package jp.selrerex.msteam.presentation.ui.custom.messageview;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list that lays out a screen's height of messages beyond those shown, so that their web views
 * have loaded when they scroll in.
 */
public class PreCachingLayoutManager extends LinearLayoutManager {

    private final Context context;

    public PreCachingLayoutManager(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected int getExtraLayoutSpace(RecyclerView.State state) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
