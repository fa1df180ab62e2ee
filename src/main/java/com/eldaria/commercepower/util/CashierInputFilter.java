/*
 * Restricts an amount field to digits and one decimal point, with at most two decimals, no digit
 * after a lone zero, and a value of at most Integer.MAX_VALUE. Each edit's source is checked
 * against the current field text. A refusal returns either an empty string or the span being
 * replaced.
 */
package com.eldaria.commercepower.util;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 输入过滤器
 * 1.最多只能输入2位小数
 * 2.最多只能输入Integer最大值
 */
public class CashierInputFilter implements InputFilter {
    private static final String POINTER = ".";
    private static final String ZERO = "0";
    private static final int POINTER_LENGTH = 2;
    /**
     * Matches any run of digits and points, including the empty string.
     */
    Pattern mPattern = Pattern.compile("([0-9]|\\.)*");
    private static final int MAX_VALUE = Integer.MAX_VALUE;

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        //获取之前输入的内容
        String oldText = dest.toString();

        //获取最新输入的内容
        String newText = source.toString();

        // An empty source is a deletion, and returning "" lets it proceed.
        if (TextUtils.isEmpty(newText)) {
            return "";
        }
        Matcher matcher = mPattern.matcher(source);
        if(oldText.contains(POINTER)){
            if(!matcher.matches()){
                return "";
            }else{
                //不允许重复输入，比如已经有了123.123，再输入.，则这一次不能输入进去
                if(POINTER.equals(source)){
                    return "";
                }
                //已经有小数点了，只能输入POINTER_LENGTH位小数
                int index = oldText.indexOf(POINTER);
                // The check uses the cursor position, not the digit count: in "12.34" the point is
                // at index 2, so typing at the end gives 5 - 2 = 3 > 2 and is refused, while
                // typing before the point is allowed.
                if (dend - index > POINTER_LENGTH){
                    return dest.subSequence(dstart, dend);
                }
            }
        }else{
            if(!matcher.matches()){
                return "";
            }else{
                //内容为空时不能直接输入.
                if(POINTER.equals(source) && TextUtils.isEmpty(oldText)){
                    return "";
                }
                //显示为0的时候不能继续输入
                if (ZERO.equals(oldText) && !POINTER.equals(newText)) {
                    return "";
                }

            }


        }

       //不大于最大值，否则不输入
        try {
            // The new text is joined to the end of the old text whatever the cursor position. A
            // NumberFormatException also refuses the input.
            if (Double.parseDouble(oldText + newText) > MAX_VALUE) {
                return dest.subSequence(dstart, dend);
            }
        } catch (NumberFormatException e) {
            return dest.subSequence(dstart, dend);
        }

        return dest.subSequence(dstart, dend) + newText;
    }
}
