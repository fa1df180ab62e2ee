/*
 * Shows a bottom-anchored dialog with one NumberPicker wheel and cancel and confirm buttons.
 * Callers set the items with setWheelDatas, plus an optional delay and listener. On confirm the
 * dialog closes; if there are items and a listener, onItemCheckedPre runs at once and
 * onItemChecked receives the chosen text and index after delayMillis. The wheel value equals the
 * list index because the range starts at 0 and the labels are the list itself.
 */
package com.eldaria.commercepower.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.NumberPicker;

import com.eldaria.commercepower.R;
import com.eldaria.commercepower.widget.OnItemCheckedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部弹出的单列滚轮选择框：点“确定”后关闭，先回调 onItemCheckedPre，
 * 过 delayMillis 毫秒再回调选中项
 */
public class SelectDialog extends Dialog {

    private final NumberPicker wheel;
    private List<String> wheelDatas = new ArrayList<>();
    private int delayMillis;
    private OnItemCheckedListener onItemCheckedListener;

    /**
     * @param type 选择框样式，调用方只用 1：底部单列滚轮
     */
    public SelectDialog(Context context, int themeResId, int type) {
        super(context, themeResId);
        setContentView(R.layout.dialog_select_wheel);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Full width and content height, so the dialog spans the bottom edge of the screen.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        wheel = (NumberPicker) findViewById(R.id.sd_wheel);
        // Turning off wrapping makes the first and last items hard ends of the wheel.
        wheel.setWrapSelectorWheel(false);
        // Blocks focus on the picker's inner text field, so no keyboard appears and values cannot
        // be typed.
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        findViewById(R.id.sd_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.sd_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
    }

    public void setDelayMillis(int delayMillis) {
        this.delayMillis = delayMillis;
    }

    public void setOnItemCheckedListener(OnItemCheckedListener onItemCheckedListener) {
        this.onItemCheckedListener = onItemCheckedListener;
    }

    /**
     * 设置滚轮内容，选中第一项
     */
    public void setWheelDatas(List<String> wheelDatas) {
        this.wheelDatas = wheelDatas;
        // Clearing the old labels first means the range change below never pairs a new max with an
        // array of the old length.
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        // For example, 3 items give the range 0..2. An empty list gives 0..0 with no labels, which
        // confirm ignores.
        wheel.setMaxValue(Math.max(wheelDatas.size() - 1, 0));
        if (!wheelDatas.isEmpty()) {
            wheel.setDisplayedValues(wheelDatas.toArray(new String[0]));
        }
        // Every call resets the selection to the first item.
        wheel.setValue(0);
    }

    private void confirm() {
        // Dismissing comes first, so the dialog closes even when there is nothing to report.
        dismiss();
        if (wheelDatas.isEmpty() || onItemCheckedListener == null) {
            return;
        }
        // The position is fixed at confirm time, before the delay.
        final int position = wheel.getValue();
        onItemCheckedListener.onItemCheckedPre();
        // The Handler uses the current thread's Looper, which is the main one because this runs
        // from a click. wheelDatas is read only when the delayed task runs.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                onItemCheckedListener.onItemChecked(wheelDatas.get(position), position);
            }
        }, delayMillis);
    }
}
