package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stand-in for com.alipay.sdk.app.PayTask (the Alipay SDK is not served, and there is no Alipay
 * app or billing service here).
 * <p>
 * No payment is ever made: every order answers as cancelled by the user.
 */
public class PayTask {
    /** Alipay's result status for a payment the user cancelled. */
    private static final String STATUS_USER_CANCELLED = "6001";

    public PayTask(Activity activity) {
    }

    /**
     * Answers at once, in Alipay's result text form
     * ({@code resultStatus={...};memo={...};result={...}}), that the payment was not made.
     *
     * @param orderInfo        the signed order
     * @param isShowPayLoading whether Alipay would show its loading view
     */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        return "resultStatus={" + STATUS_USER_CANCELLED + "};memo={Alipay is not available here};result={}";
    }
}
