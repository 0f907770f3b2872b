package jp.selrerex.android.ui.top.icontop;

import jp.selrerex.android.res.R;
import jp.selrerex.android.ui.TopActivity;

/**
 * The top screen that shows the services as a grid of icons.
 */
public class IconTopActivity extends TopActivity {

    @Override
    protected int getContentViewId() {
        return R.layout.icontop;
    }

    @Override
    protected int getServiceItemLayoutId() {
        return R.layout.icontop_service_item;
    }
}
