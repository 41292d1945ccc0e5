package com.rennobex.education.util.alipay;

import java.util.Map;

/**
 * The synchronous answer of PayTask.payV2: resultStatus ("9000" = paid) and the signed result text.
 */
public class PayResult {
    private final String resultStatus;
    private final String result;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult == null ? null : rawResult.get("resultStatus");
        result = rawResult == null ? null : rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
