/*
 * Replaces an ActionBar's standard content with an inflated custom title bar. Every public entry
 * point first calls setCustomView, which inflates the chosen layout, turns off the home, up and
 * title displays, installs the view at full size, clears the Toolbar insets and wires the back
 * button. Each variant then fills in its own part: a title, a right text, a right icon, a search
 * box or a two-option radio group. All layouts must contain ab_back, and each variant also needs
 * the ids it looks up, or findViewById returns null and the call fails.
 */
package com.eldaria.commercepower.util;

import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.eldaria.commercepower.R;

/**
 * ActionBar 的自定义标题栏：左侧返回、中间标题，右侧可选文字或图标（ToolBarUtil 的 ActionBar 版）
 */
public class ActionBarUtil {

    public static void initActionBar(ActionBar actionBar, String title, View.OnClickListener backListener) {
        // The title text is set after setCustomView, because the view only has its children once
        // it has been inflated there.
        View view = setCustomView(actionBar, R.layout.actionbar_title, backListener);
        ((TextView) view.findViewById(R.id.ab_title)).setText(title);
    }

    /**
     * 右侧显示文字 rightText，点击交给 rightListener
     */
    public static void initActionBar(ActionBar actionBar, String title, View.OnClickListener backListener,
                                     String rightText, View.OnClickListener rightListener) {
        // Delegates and drops the returned view. Use initActionBarAndGetRightView when the page
        // needs to toggle the right text later.
        initActionBarAndGetRightView(actionBar, title, backListener, rightText, rightListener);
    }

    /**
     * 同带右侧文字的 initActionBar，返回右侧文字控件，供页面之后显示或隐藏
     */
    public static View initActionBarAndGetRightView(ActionBar actionBar, String title, View.OnClickListener backListener,
                                                    String rightText, View.OnClickListener rightListener) {
        View view = setCustomView(actionBar, R.layout.actionbar_title, backListener);
        ((TextView) view.findViewById(R.id.ab_title)).setText(title);
        // ab_right_text is hidden in the layout by default, so it must be made visible before the
        // text and listener mean anything.
        TextView right = (TextView) view.findViewById(R.id.ab_right_text);
        right.setVisibility(View.VISIBLE);
        right.setText(rightText);
        right.setOnClickListener(rightListener);
        // The same TextView instance stays in the bar, so later changes through this reference
        // show up right away.
        return right;
    }

    /**
     * 右侧显示图标 iconRes，点击交给 rightListener
     */
    public static void initActionBarWithIcon(ActionBar actionBar, String title, View.OnClickListener backListener,
                                             int iconRes, View.OnClickListener rightListener) {
        // A zero iconRes leaves the right icon hidden and rightListener unused.
        View view = setCustomView(actionBar, R.layout.actionbar_title, backListener);
        ((TextView) view.findViewById(R.id.ab_title)).setText(title);
        setRightIcon(view, iconRes, rightListener);
    }

    /**
     * 标题位置换成搜索输入框并返回它；rightListener 不为 null 时显示右侧“搜索”
     */
    public static EditText initActionBarWithET(ActionBar actionBar, View.OnClickListener backListener,
                                               View.OnClickListener rightListener) {
        // This uses the search layout, which has no ab_title, so no title is set.
        View view = setCustomView(actionBar, R.layout.actionbar_search, backListener);
        // With a null listener the right text stays hidden, which gives a search box without a
        // button.
        if (rightListener != null) {
            View right = view.findViewById(R.id.ab_right_text);
            right.setVisibility(View.VISIBLE);
            right.setOnClickListener(rightListener);
        }
        // The caller owns the returned box and reads its text or adds listeners to it. The search
        // layout must contain ab_search.
        return (EditText) view.findViewById(R.id.ab_search);
    }

    /**
     * 标题位置换成两个选项（rb_0、rb_1）并返回选项组；iconRes 为 0 时不显示右侧图标
     */
    public static RadioGroup initActionBarWithf(ActionBar actionBar, View.OnClickListener backListener, int iconRes,
                                                View.OnClickListener rightListener,
                                                RadioGroup.OnCheckedChangeListener checkedChangeListener) {
        // The radio layout takes the title's place, so there is no title call here.
        View view = setCustomView(actionBar, R.layout.actionbar_radio, backListener);
        setRightIcon(view, iconRes, rightListener);
        // Only the listener is attached. Which option starts checked is decided by the layout or
        // by the caller through the returned group.
        RadioGroup group = (RadioGroup) view.findViewById(R.id.ab_radio);
        group.setOnCheckedChangeListener(checkedChangeListener);
        return group;
    }

    private static View setCustomView(ActionBar actionBar, int layoutRes, View.OnClickListener backListener) {
        // The view is inflated with a null root on purpose, because its size comes from the
        // LayoutParams passed to setCustomView below and not from the layout file.
        View view = LayoutInflater.from(actionBar.getThemedContext()).inflate(layoutRes, null);
        // These four switches must all be set. Without them the default home icon or title would
        // still be drawn next to the custom view.
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        // setCustomView attaches the view, so getParent is non-null only after this line. The cast
        // that follows also needs the ActionBar to be backed by a Toolbar.
        actionBar.setCustomView(view, new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // 去掉 Toolbar 左侧留白，让返回键贴边
        ((Toolbar) view.getParent()).setContentInsetsAbsolute(0, 0);
        // The listener is attached as given, so a null backListener leaves the back button doing
        // nothing.
        view.findViewById(R.id.ab_back).setOnClickListener(backListener);
        return view;
    }

    private static void setRightIcon(View view, int iconRes, View.OnClickListener rightListener) {
        // Zero is treated as no icon, so the icon stays hidden and the listener is not attached.
        if (iconRes != 0) {
            ImageView icon = (ImageView) view.findViewById(R.id.ab_right_icon);
            icon.setVisibility(View.VISIBLE);
            icon.setImageResource(iconRes);
            icon.setOnClickListener(rightListener);
        }
    }
}
