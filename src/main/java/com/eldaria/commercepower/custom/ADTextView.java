/*
 * Rotates a list of notice strings through one line of text, showing the next one every INTERVAL
 * milliseconds and reporting the one on screen when the view is tapped. setTexts resets index to
 * the first item and starts nextTask, which reposts itself through the view's own message queue.
 * The click listener reads the same index, so the reported text always matches the text shown.
 * Detaching from the window stops the chain.
 */
package com.eldaria.commercepower.custom;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.List;

/**
 * 公告轮播文字：单行显示，每隔 3 秒换下一条，点击回调当前这条
 */
public class ADTextView extends TextView {

    private static final long INTERVAL = 3000;

    private List<String> texts;
    private int index;
    private OnItemClickListener onItemClickListener;

    /**
     * Advances with wraparound: with three texts, index 2 goes back to 0. It is scheduled only
     * when there are at least two texts.
     */
    private final Runnable nextTask = new Runnable() {
        @Override
        public void run() {
            index = (index + 1) % texts.size();
            setText(texts.get(index));
            postDelayed(this, INTERVAL);
        }
    };

    public ADTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.END);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null && texts != null && !texts.isEmpty()) {
                    onItemClickListener.onClick(texts.get(index));
                }
            }
        });
    }

    public void setColor(int color) {
        setTextColor(color);
    }

    /**
     * 开始轮播 texts（从第一条起）
     */
    public void setTexts(List<String> texts) {
        this.texts = texts;
        index = 0;
        // Cancels any chain left from an earlier list before a new one is posted, so repeated
        // calls never run two rotations at once.
        removeCallbacks(nextTask);
        setText(texts.isEmpty() ? "" : texts.get(0));
        if (texts.size() > 1) {
            postDelayed(nextTask, INTERVAL);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(nextTask);
        super.onDetachedFromWindow();
    }

    public interface OnItemClickListener {
        void onClick(String content);
    }
}
