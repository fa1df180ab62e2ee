/*
 * Configures a Toolbar whose layout has the child views toolbar_back and toolbar_title, plus
 * toolbar_next for the variants with right-hand text. The public initToolBar variants paint the
 * toolbar in the theme color, then delegate to an init helper that sets the title and wires the
 * back and right-hand click listeners. init(toolbar, title) and initGoneBack hide the back button
 * instead. The public three-argument init sets the title and listener without changing the
 * background.
 */
package com.eldaria.commercepower.util;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.eldaria.commercepower.R;

public class ToolBarUtil {

    /**
     * Same as initToolBar with right-hand text, except that the back button is gone.
     */
    public static void initToolBarGoneBack(Toolbar toolbar, String title, View.OnClickListener onClickListener, String rightText, View.OnClickListener onClickListener1) {
        toolbar.setBackgroundColor(ContextCompat.getColor(toolbar.getContext(), R.color.colorTheme));
        initGoneBack(toolbar, title, onClickListener, rightText, onClickListener1);
    }

    public static void initToolBar(Toolbar toolbar, String title, View.OnClickListener onClickListener) {
        toolbar.setBackgroundColor(ContextCompat.getColor(toolbar.getContext(), R.color.colorTheme));
        init(toolbar, title, onClickListener);
    }

    public static void initToolBar(Toolbar toolbar, String title, View.OnClickListener onClickListener, String rightText, View.OnClickListener onClickListener1) {
        toolbar.setBackgroundColor(ContextCompat.getColor(toolbar.getContext(), R.color.colorTheme));
        init(toolbar, title, onClickListener, rightText, onClickListener1);
    }

    public static void initToolBar(Toolbar toolbar, String title) {
        toolbar.setBackgroundColor(ContextCompat.getColor(toolbar.getContext(), R.color.colorTheme));
        init(toolbar, title);
    }

    public static void init(Toolbar toolbar, String title, View.OnClickListener onClickListener) {
        // findViewById returns null if the toolbar lacks this id, and the setter that follows then
        // throws a NullPointerException.
        ImageButton toolbar_back = (ImageButton) toolbar.findViewById(R.id.toolbar_back);
        TextView toolbar_title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbar_back.setOnClickListener(onClickListener);
        toolbar_title.setText(title);
    }

    private static void init(Toolbar toolbar, String title, View.OnClickListener onClickListener, String rightText, View.OnClickListener onClickListener1) {
        ImageButton toolbar_back = (ImageButton) toolbar.findViewById(R.id.toolbar_back);
        TextView toolbar_title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        TextView toolbar_next = (TextView) toolbar.findViewById(R.id.toolbar_next);
        toolbar_back.setOnClickListener(onClickListener);
        toolbar_title.setText(title);
        // toolbar_next is shown explicitly, so layouts may keep it hidden by default. A null
        // rightText leaves it visible but empty.
        toolbar_next.setVisibility(View.VISIBLE);
        toolbar_next.setText(rightText);
        toolbar_next.setOnClickListener(onClickListener1);
    }

    private static void initGoneBack(Toolbar toolbar, String title, View.OnClickListener onClickListener, String rightText, View.OnClickListener onClickListener1) {
        ImageButton toolbar_back = (ImageButton) toolbar.findViewById(R.id.toolbar_back);
        TextView toolbar_title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        TextView toolbar_next = (TextView) toolbar.findViewById(R.id.toolbar_next);
        // The back button is hidden but still gets the listener, so making it visible later
        // restores the back action.
        toolbar_back.setVisibility(View.GONE);
        toolbar_back.setOnClickListener(onClickListener);
        toolbar_title.setText(title);
        toolbar_next.setVisibility(View.VISIBLE);
        toolbar_next.setText(rightText);
        toolbar_next.setOnClickListener(onClickListener1);
    }

    private static void init(Toolbar toolbar, String title) {
        ImageButton toolbar_back = (ImageButton) toolbar.findViewById(R.id.toolbar_back);
        TextView toolbar_title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        // No listener is set here, so the back button keeps whatever listener it had before it was
        // hidden.
        toolbar_back.setVisibility(View.GONE);
        toolbar_title.setText(title);
    }


}
