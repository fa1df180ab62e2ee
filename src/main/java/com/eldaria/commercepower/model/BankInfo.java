/*
 * Maps a card's six-digit prefix to a bank name through two parallel arrays. BINS[i] pairs with
 * NAMES[i], so both arrays must keep the same length and order. Lookup is a linear scan, and the
 * first match wins.
 */
package com.eldaria.commercepower.model;

/**
 * 按卡号前 6 位（发卡行识别码）查银行名称。
 */
public class BankInfo {

    private static final int[] BINS = {
            436742, 456351, 601382, 621485, 621661, 621700, 621799,
            622188, 622202, 622260, 622262, 622588, 622700, 622848, 622908
    };
    private static final String[] NAMES = {
            "中国建设银行", "中国银行", "中国银行", "招商银行", "中国银行", "中国建设银行", "中国邮政储蓄银行",
            "中国邮政储蓄银行", "中国工商银行", "交通银行", "交通银行", "招商银行", "中国建设银行", "中国农业银行", "兴业银行"
    };

    /**
     * 从 offset 起取 6 位数字作识别码；表中没有时返回空串。
     */
    public static String getNameOfBank(char[] charBin, int offset) {
        // Needs six characters from offset that are all digits. Fewer characters, or any
        // non-digit, throw instead of returning the empty string.
        int bin = Integer.parseInt(new String(charBin, offset, 6));
        for (int i = 0; i < BINS.length; i++) {
            if (BINS[i] == bin) {
                return NAMES[i];
            }
        }
        return "";
    }
}
