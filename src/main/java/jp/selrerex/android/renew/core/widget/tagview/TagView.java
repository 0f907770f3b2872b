/*
 * Stacks tags vertically as text rows, keeping the list of TagData and the child views in the same
 * order, so that one position indexes both. Deletable tags get a click listener that only reports
 * the tag and its current position to the delete listener. Nothing is removed until remove or
 * removeAll is called.
 */
package jp.selrerex.android.renew.core.widget.tagview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows tags one under the other. Tapping a deletable tag (marked with a cross) reports it to the
 * delete listener, which decides whether to remove it.
 */
public class TagView extends LinearLayout {

    public interface OnTagDeleteListener {
        void onTagDeleted(TagView view, TagData tag, int position);
    }

    private final List<TagData> tags = new ArrayList<>();
    private OnTagDeleteListener onTagDeleteListener;

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Returns the live list and not a copy, so changing it directly would leave it out of step
     * with the child views.
     */
    public List<TagData> getTags() {
        return tags;
    }

    public void setOnTagDeleteListener(OnTagDeleteListener listener) {
        onTagDeleteListener = listener;
    }

    public void addTag(final TagData tag) {
        tags.add(tag);
        TextView view = new TextView(getContext());
        // A deletable tag is shown with a trailing multiplication sign as its delete mark.
        view.setText(tag.deletable ? tag.text + "  \u00d7" : tag.text);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(ContextCompat.getColor(getContext(), tag.colorRes));
        view.setPadding(16, 8, 16, 8);
        // Only tags flagged for key focus can take focus.
        view.setFocusable(tag.isGalaho);
        if (tag.deletable) {
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onTagDeleteListener != null) {
                        // The position is looked up at click time, because earlier removals shift
                        // it; if the same TagData object was added twice, its first position is
                        // reported.
                        onTagDeleteListener.onTagDeleted(TagView.this, tag, tags.indexOf(tag));
                    }
                }
            });
        }
        addView(view);
    }

    /**
     * Removes the tag and its row at the same index, so the two stay aligned; an index out of
     * range throws.
     */
    public void remove(int position) {
        tags.remove(position);
        removeViewAt(position);
    }

    public void removeAll() {
        tags.clear();
        removeAllViews();
    }

    /**
     * Matches on the tag's text, not its id, with case-sensitive equals.
     */
    public boolean hasTag(String name) {
        for (TagData tag : tags) {
            if (tag.text.equals(name)) {
                return true;
            }
        }
        return false;
    }
}
