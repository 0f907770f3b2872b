package jp.selrerex.android.renew.core.widget.avatar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image that, when it has none, shows a label (a name's initials) on a colour instead.
 */
public class FallbackLabelImageView extends AppCompatImageView {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String mLabel;

    public FallbackLabelImageView(Context context) {
        this(context, null);
    }

    public FallbackLabelImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.DKGRAY);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** Shows the label on the colour, in place of an image. */
    public void setLabel(String label, int backgroundColor) {
        mLabel = label;
        setImageDrawable(null);
        setBackgroundColor(backgroundColor);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getDrawable() == null && mLabel != null) {
            mPaint.setTextSize(getHeight() / 2f);
            canvas.drawText(mLabel, getWidth() / 2f, (getHeight() - mPaint.ascent() - mPaint.descent()) / 2f, mPaint);
        }
    }
}
