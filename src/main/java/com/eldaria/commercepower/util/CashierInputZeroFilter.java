/*
 * Checks each edit against the text it would produce and rejects the edit by returning an empty
 * string, or accepts it by returning null. Edits must contain digits only, may not create a
 * leading zero, and may not push the value past Integer.MAX_VALUE.
 */
package com.eldaria.commercepower.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 整数输入过滤器（CashierInputFilter 的无小数版）
 * 1.只能输入数字，不能有小数
 * 2.不能以0开头
 * 3.最多只能输入Integer最大值
 */
public class CashierInputZeroFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Only the inserted slice of source is checked. Replacement and paste arrive the same way.
        String input = source.subSequence(start, end).toString();
        // 删除时放行
        if (input.isEmpty()) {
            return null;
        }
        if (!input.matches("[0-9]+")) {
            return "";
        }
        // The resulting text is rebuilt by splicing the input into dest over the replaced range
        // dstart..dend, so the checks apply to the whole final value.
        String newText = dest.subSequence(0, dstart) + input + dest.subSequence(dend, dest.length());
        // A lone 0 is allowed, but typing 5 after 0 makes 05, which is rejected.
        if (newText.length() > 1 && newText.startsWith("0")) {
            return "";
        }
        // The length check runs first so parseLong never sees more than 10 digits and cannot
        // overflow. 2147483647 is accepted and 2147483648 is rejected.
        if (newText.length() > 10 || Long.parseLong(newText) > Integer.MAX_VALUE) {
            return "";
        }
        return null;
    }
}
