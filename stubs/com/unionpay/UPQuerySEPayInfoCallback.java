package com.unionpay;

import android.os.Bundle;

/**
 * Stand-in for com.unionpay.UPQuerySEPayInfoCallback (the UnionPay SDK is not served).
 * <p>
 * Receives the answer of {@link UPPayAssistEx#getSEPayInfo}: the phone maker's pay service found,
 * or an error.
 */
public interface UPQuerySEPayInfoCallback {

    void onResult(String seName, String seType, int cardNumbers, Bundle reserved);

    void onError(String seName, String seType, String errorCode, String errorDesc);
}
