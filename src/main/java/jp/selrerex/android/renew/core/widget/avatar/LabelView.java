package jp.selrerex.android.renew.core.widget.avatar;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * An avatar that is a label (a name's initials) on a colour.
 */
public class LabelView extends AppCompatTextView {

    public LabelView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(Color.DKGRAY);
    }

    public void setContent(String content) {
        setText(content);
    }
}
