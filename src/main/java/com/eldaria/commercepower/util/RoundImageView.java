/*
 * Clips an ImageView to a rounded rectangle. onLayout caches the view's size, and onDraw builds a
 * path with quadratic corners from that size, then clips the canvas before the image is drawn.
 * Before API 18 the view renders in a software layer so that the clip path takes effect.
 */
package com.eldaria.commercepower.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundImageView extends ImageView {

    /**
     * Corner inset in pixels, used as the corner size. Each corner curve starts and ends this far
     * from the edges, so on a 100x60 view the top edge runs straight from x=15 to x=85.
     */
    private int currMode = 15;
    float  width;
    float  height;

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);


        //去除硬件加速兼容
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
    }

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        width = getWidth();
        height = getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A view whose width or height is no larger than the inset is drawn unclipped.
        if (width > currMode && height > currMode) {
            Path path = new Path();
            path.moveTo(currMode, 0);
            path.lineTo(width - currMode, 0);
            path.quadTo(width, 0, width, currMode);
            path.lineTo(width, height - currMode);
            path.quadTo(width, height, width - currMode, height);
            path.lineTo(currMode, height);
            path.quadTo(0, height, 0, height - currMode);
            path.lineTo(0, currMode);
            path.quadTo(0, 0, currMode, 0);

            canvas.clipPath(path);
        }
        super.onDraw(canvas);


    }


}
