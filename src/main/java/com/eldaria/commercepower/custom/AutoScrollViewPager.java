/*
 * Pages a ViewPager forward on a timer. scrollTask runs on a main-thread handler, calls scrollOnce
 * and reposts itself every interval milliseconds. The constructor uses reflection to swap
 * ViewPager's internal scroller for DurationScroller, so scrollOnce can stretch only the automatic
 * page animation by autoScrollFactor. startAutoScroll must be called once to set autoScroll. After
 * that, touches pause and resume the timer, and detaching from and reattaching to the window stop
 * and restart it.
 */
package com.eldaria.commercepower.custom;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * 自动轮播的 ViewPager：每隔 interval 毫秒翻到下一页，手指按下时暂停、抬起后继续
 */
public class AutoScrollViewPager extends ViewPager {

    /** 到最后一页后回到第一页 */
    public static final int SLIDE_BORDER_MODE_CYCLE = 1;

    private long interval = 1500;
    /**
     * Zero by default, in which case paging stops at the last page while the task keeps reposting.
     */
    private int slideBorderMode;
    private boolean autoScroll;
    private double autoScrollFactor = 1;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final DurationScroller scroller;

    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            scrollOnce();
            handler.postDelayed(this, interval);
        }
    };

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new DurationScroller(context);
        try {
            // If the private field lookup fails, the stack trace is printed and paging keeps
            // ViewPager's own scroller, so the duration factor then has no effect.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(this, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setSlideBorderMode(int slideBorderMode) {
        this.slideBorderMode = slideBorderMode;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    /**
     * 自动翻页动画时长的倍数
     */
    public void setAutoScrollDurationFactor(double factor) {
        autoScrollFactor = factor;
    }

    public void startAutoScroll() {
        autoScroll = true;
        // Removing first keeps a single pending task, so repeated calls neither stack tasks nor
        // shorten the effective interval.
        handler.removeCallbacks(scrollTask);
        handler.postDelayed(scrollTask, interval);
    }

    private void scrollOnce() {
        PagerAdapter adapter = getAdapter();
        if (adapter == null || adapter.getCount() <= 1) {
            return;
        }
        int next = getCurrentItem() + 1;
        // With three pages, item 1 animates to 2. At item 2 the next index, 3, is out of range, so
        // cycle mode jumps to 0 without animation.
        if (next < adapter.getCount()) {
            scroller.factor = autoScrollFactor;
            setCurrentItem(next, true);
            // Restored right away, so user swipes and other scrolls started later run at the
            // normal duration.
            scroller.factor = 1;
        } else if (slideBorderMode == SLIDE_BORDER_MODE_CYCLE) {
            setCurrentItem(0, false);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // Pauses on any press, even before autoScroll is set. Release or cancel restarts a
            // full interval only when autoScroll is set.
            handler.removeCallbacks(scrollTask);
        } else if (autoScroll && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            startAutoScroll();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(scrollTask);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoScroll) {
            startAutoScroll();
        }
    }

    /**
     * 按倍数拉长翻页动画（只在自动翻页时设倍数）
     */
    private static class DurationScroller extends Scroller {
        double factor = 1;

        DurationScroller(Context context) {
            super(context, new Interpolator() {
                @Override
                public float getInterpolation(float t) {
                    // Quintic ease-out: t=0 gives 0, t=1 gives 1, and t=0.5 gives
                    // 1-0.03125=0.96875, so most of the movement happens early.
                    t -= 1.0f;
                    return t * t * t * t * t + 1.0f;
                }
            });
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // For example, a 600 ms scroll with factor 2 runs for 1200 ms.
            super.startScroll(startX, startY, dx, dy, (int) (duration * factor));
        }
    }
}
