package com.dorvimex.shufa.alipay;

import java.util.Map;

/**
 * Result of Alipay's PayTask.payV2: resultStatus "9000" = paid, "8000" = being confirmed,
 * anything else = failed; result is the signed reply to verify.
 */
public class PayResult {

    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
