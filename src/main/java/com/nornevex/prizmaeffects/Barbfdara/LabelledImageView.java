package com.nornevex.prizmaeffects.Barbfdara;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView for buttons that show by their image alone: writes its content description under the image,
 * in the space its bottom padding leaves.
 */
public class LabelledImageView extends ImageView {
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LabelledImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        labelPaint.setColor(Color.WHITE);
        labelPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no content description set, String.valueOf gives the text "null".
        String label = String.valueOf(getContentDescription());
        // The size is reset on every draw, so a shrink from an earlier, narrower layout does not
        // carry over.
        labelPaint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
        float width = labelPaint.measureText(label);
        if (width > getWidth()) {
            // Scales the size to fit the width. For example, a 120 px wide view with a label 150
            // px wide at size 30 gets size 30 × 120 / 150 = 24.
            labelPaint.setTextSize(labelPaint.getTextSize() * getWidth() / width);
        }
        // The baseline sits one third of the bottom padding above the bottom edge. With 30 px of
        // padding that is 10 px up.
        canvas.drawText(label, getWidth() / 2f, getHeight() - getPaddingBottom() / 3f, labelPaint);
    }
}
