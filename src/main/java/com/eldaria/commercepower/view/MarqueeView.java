/*
 * A ViewFlipper that shows one single-line TextView per notice and flips between them every 3000
 * ms. startWithList rebuilds all children on each call. Each child's click handler captures its
 * index and reads the listener field at click time, so the listener can be set before or after
 * startWithList.
 */
package com.eldaria.commercepower.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * 公告滚动：每条一行，按间隔上下翻动，点击某条回调其位置
 */
public class MarqueeView extends ViewFlipper {

    private OnItemClickListener onItemClickListener;

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(3000);
    }

    /**
     * 显示 notices，进出动画为 inAnimResId / outAnimResId；多于一条时开始翻动
     */
    public void startWithList(List<String> notices, int inAnimResId, int outAnimResId) {
        // Stopping and clearing first makes a repeat call replace the old notices instead of
        // appending to them, and restarts the flip timer.
        stopFlipping();
        removeAllViews();
        for (int i = 0; i < notices.size(); i++) {
            // A final copy of the index for the anonymous listener, so each row reports its own
            // position.
            final int position = i;
            final TextView textView = new TextView(getContext());
            textView.setText(notices.get(i));
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setTextColor(0xFF333333);
            textView.setTextSize(14);
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position, textView);
                    }
                }
            });
            addView(textView);
        }
        // Both ids must be animation resources, because they are loaded from the context here.
        setInAnimation(getContext(), inAnimResId);
        setOutAnimation(getContext(), outAnimResId);
        // A single notice stays still. An empty list leaves the view blank, since flipping was
        // stopped above.
        if (notices.size() > 1) {
            startFlipping();
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, TextView textView);
    }
}
