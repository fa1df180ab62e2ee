/*
 * Parses the map returned by Alipay's auth call. It keeps the resultStatus and result strings and
 * pulls result_code out of the ampersand-separated result.
 */
package com.eldaria.commercepower.util;

import java.util.Map;

/**
 * 支付宝授权结果：AuthTask.authV2 返回的 resultStatus（9000 成功）与 result，
 * result 形如 "success=true&result_code=200&auth_code=..&user_id=.."。
 */
public class AuthResult {

    private String resultStatus;
    private String result;
    private String resultCode;

    /**
     * @param removeBrackets 为 true 时去掉 result_code 值两边的引号
     */
    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        // rawResult must contain result, because split is called on it at once and a null value
        // would throw.
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        // Every pair is checked and a later result_code overwrites an earlier one. If no pair
        // matches, resultCode stays null.
        for (String pair : result.split("&")) {
            if (pair.startsWith("result_code=")) {
                resultCode = pair.substring("result_code=".length());
                if (removeBrackets) {
                    // For example, result_code="200" becomes 200 when removeBrackets is true and
                    // stays quoted when it is false.
                    resultCode = resultCode.replace("\"", "");
                }
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    /** result 里的 result_code，200 为授权成功 */
    public String getResultCode() {
        return resultCode;
    }

    public String getResult() {
        return result;
    }
}
