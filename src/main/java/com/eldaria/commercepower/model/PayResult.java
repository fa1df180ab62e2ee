/*
 * Keeps only the status code from the pay result string.
 */
package com.eldaria.commercepower.model;

/**
 * 支付宝支付结果：解析 PayTask.pay 返回的 "resultStatus={9000};memo={..};result={..}"。
 * resultStatus：9000 成功，8000 处理中，6001 用户取消，4000 失败。
 */
public class PayResult {

    private String resultStatus;

    public PayResult(String rawResult) {
        for (String part : rawResult.split(";")) {
            if (part.startsWith("resultStatus")) {
                // Example: for "resultStatus={9000}", "={" starts at index 12, so the substring
                // runs from 14 up to the last "}" at 18 and gives "9000". If several parts match,
                // the last one wins; if none matches, resultStatus stays null.
                resultStatus = part.substring(part.indexOf("={") + 2, part.lastIndexOf("}"));
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
