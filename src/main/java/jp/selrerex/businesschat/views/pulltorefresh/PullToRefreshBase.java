/*
 * Puts a child view, built by the subclass while this constructor runs, inside a
 * SwipeRefreshLayout so that pulling down starts a refresh. setMode only turns the pull gesture on
 * or off.
 */
package jp.selrerex.businesschat.views.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * A view that the user pulls down to refresh it, unless its mode is DISABLED.
 */
public abstract class PullToRefreshBase<T extends View> extends SwipeRefreshLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START
    }

    private final T refreshableView;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This runs inside the base constructor, so a subclass's own fields are still unset when
        // createRefreshableView is called.
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public void setMode(Mode mode) {
        setEnabled(mode != Mode.DISABLED);
    }

    public T getRefreshableView() {
        return refreshableView;
    }
}
