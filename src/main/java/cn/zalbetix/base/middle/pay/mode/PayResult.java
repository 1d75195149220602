package cn.zalbetix.base.middle.pay.mode;

import android.text.TextUtils;

/**
 * 支付宝的支付结果, read from PayTask.pay's answer
 * ({@code resultStatus={9000};memo={...};result={...}}).
 */
public class PayResult {

    private String resultStatus;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String part : rawResult.split(";")) {
            if (part.startsWith("resultStatus=")) {
                String value = part.substring("resultStatus=".length());
                if (value.startsWith("{") && value.endsWith("}")) {
                    value = value.substring(1, value.length() - 1);
                }
                resultStatus = value;
            }
        }
    }

    /**
     * 结果码 (resultStatus): "9000" paid, "6001" cancelled by the user, "7001" the pay screen was
     * left; "" when the answer had none.
     */
    public String getResult() {
        return resultStatus == null ? "" : resultStatus;
    }
}
