/*
 * Checks an 18-character ID number by format and then by a weighted checksum over the first 17
 * digits.
 */
package com.eldaria.commercepower.util;

/**
 * 输入校验
 */
public class VerifyCheck {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";

    /**
     * 18 位身份证号：前 17 位数字，最后一位校验码（0-9 或 X）与加权和相符
     */
    public static boolean isIDCardVerify(String idCard) {
        // matches anchors the whole string: exactly 17 digits followed by a digit, X or x. A null
        // argument throws.
        if (!idCard.matches("\\d{17}[0-9Xx]")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * WEIGHTS[i];
        }
        // The weighted sum mod 11 indexes CHECK_CODES. For example, a sum of 189 gives 189 % 11 =
        // 2, which is 'X', so the last character must be X or x.
        return CHECK_CODES.charAt(sum % 11) == Character.toUpperCase(idCard.charAt(17));
    }
}
