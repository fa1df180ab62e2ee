/*
 * An ImageView subclass that adds nothing and keeps only the constructor that layout inflation
 * calls with XML attributes.
 */
package com.eldaria.commercepower.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 九宫格图片格子用的 ImageView
 */
public class EaseImageView extends ImageView {

    public EaseImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
