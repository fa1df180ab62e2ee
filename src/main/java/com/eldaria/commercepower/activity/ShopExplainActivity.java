/*
 * Shows a fixed explanation text and, once the view has been laid out, rewraps it by hand. Each
 * source line is measured character by character against the usable width, and a newline goes in
 * wherever the next character would overflow. The rewrapped text replaces the original once.
 */
package com.eldaria.commercepower.activity;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import butterknife.Bind;

import com.eldaria.commercepower.R;
import com.eldaria.commercepower.base.BaseActivity;
import com.eldaria.commercepower.util.ActionBarUtil;

public class ShopExplainActivity extends BaseActivity {


    @Bind(R.id.tv_content)
    TextView tv_content;

    @Override
    protected int getViewResId() {
        return R.layout.activity_shop_explain;
    }

    @Override
    protected void init() {
        ActionBarUtil.initActionBar(getSupportActionBar(), "商户说明", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tv_content.setText(R.string.bind_shop_explain);
        tv_content.getViewTreeObserver().addOnGlobalLayoutListener(new OnTvGlobalLayoutListener());
    }
    private class OnTvGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

        @Override
        public void onGlobalLayout() {
            // The listener is removed before setText, because the new text starts another layout
            // pass that would otherwise rewrap the text again.
            tv_content.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            String content = autoSplitText(tv_content);
            if (!TextUtils.isEmpty(content)) {
                tv_content.setText(content);
            }
        }
    }

    /**
     * 按控件可显示宽度手动插入换行
     */
    private String autoSplitText(final TextView tv) {
        final String rawText = tv.getText().toString(); //原始文本
        final Paint tvPaint = tv.getPaint();
        // Read inside the layout callback because getWidth returns zero before the first layout.
        final float tvWidth = tv.getWidth() - tv.getPaddingLeft() - tv.getPaddingRight(); //控件文本可显示区域宽度
        //将原始文本按行拆分
        String[] rawTextLines = rawText.replaceAll("\r", "").split("\n");
        StringBuilder sbNewText = new StringBuilder();
        for (String rawTextLine : rawTextLines) {
            if (tvPaint.measureText(rawTextLine) <= tvWidth) {
                sbNewText.append(rawTextLine);
            } else {
                float lineWidth = 0;
                for (int cnt = 0; cnt != rawTextLine.length(); ++cnt) {
                    char ch = rawTextLine.charAt(cnt);
                    lineWidth += tvPaint.measureText(String.valueOf(ch));
                    if (lineWidth <= tvWidth) {
                        sbNewText.append(ch);
                    } else {
                        sbNewText.append("\n");
                        //换行后重新处理当前字符
                        --cnt;
                        lineWidth = 0;
                    }
                }
            }
            sbNewText.append("\n");
        }

        //把结尾多余的\n去掉
        if (!rawText.endsWith("\n")) {
            sbNewText.deleteCharAt(sbNewText.length() - 1);
        }

        return sbNewText.toString();
    }
}
