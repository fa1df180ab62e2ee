/*
 * Measures the text one character at a time and inserts line breaks where the next character would
 * overflow the content width. It rewrites the TextView's own text during onMeasure before the
 * normal measurement runs.
 */
package com.eldaria.commercepower.util;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 自动按宽度断行的 TextView：逐字测量，在放不下的位置插入换行，
 * 避免中英文、标点混排时 TextView 按单词换行留下大段空白
 */
public class AutoSplitTextView extends TextView {

    public AutoSplitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Padding is subtracted so the breaks are computed against the area where text is actually
        // drawn.
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // Under UNSPECIFIED there is no width limit to break against, and a non-positive width
        // would break after every character, so both cases skip splitting.
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED && width > 0) {
            String text = getText().toString();
            String split = autoSplit(text, getPaint(), width);
            // setText triggers another layout pass. On that pass the text already fits and comes
            // back unchanged, so this check stops an endless measure loop.
            if (!split.equals(text)) {
                // The inserted breaks become part of the text, so a later measure at a wider width
                // keeps them instead of joining the lines again.
                setText(split);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private static String autoSplit(String text, Paint paint, float width) {
        StringBuilder sb = new StringBuilder();
        // Carriage returns are dropped, and the -1 limit keeps trailing empty lines so existing
        // blank lines survive.
        for (String line : text.replaceAll("\r", "").split("\n", -1)) {
            if (sb.length() > 0) {
                sb.append('\n');
            }
            float lineWidth = 0;
            for (int i = 0; i < line.length(); i++) {
                char c = line.charAt(i);
                float w = paint.measureText(String.valueOf(c));
                // Example: width 100 with 30-pixel characters gives 90 after three characters, and
                // the fourth would reach 120, so a break comes first. The lineWidth > 0 test makes
                // sure even a character wider than the line is placed, one per line.
                if (lineWidth + w > width && lineWidth > 0) {
                    sb.append('\n');
                    lineWidth = 0;
                }
                sb.append(c);
                lineWidth += w;
            }
        }
        return sb.toString();
    }
}
