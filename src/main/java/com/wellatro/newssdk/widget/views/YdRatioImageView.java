package com.wellatro.newssdk.widget.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView whose height follows its width at a fixed ratio, so a large ad image keeps its
 * shape before the image arrives.
 */
public class YdRatioImageView extends ImageView {

    private static final float HEIGHT_TO_WIDTH = 9f / 16f;

    public YdRatioImageView(Context context) {
        super(context);
    }

    public YdRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The height ignores heightMeasureSpec: a width of 1080 gives 607, as 1080 × 9 / 16 =
        // 607.5 is truncated.
        setMeasuredDimension(width, (int) (width * HEIGHT_TO_WIDTH));
    }
}
