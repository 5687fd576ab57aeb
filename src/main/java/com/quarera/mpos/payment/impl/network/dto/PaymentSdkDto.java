/*
 * Request body for the initialize call. InitializeRequest fills it from its payload's SDK id and
 * scope, and Gson serializes it under the annotated names.
 */
package com.quarera.mpos.payment.impl.network.dto;

import com.google.gson.annotations.SerializedName;

public final class PaymentSdkDto {
    @SerializedName("paymentSdkId")
    private String paymentSdkId;
    
    @SerializedName("scope")
    private String scope;

    
    public String getPaymentSdkId() {
        return paymentSdkId;
    }

    
    public String getScope() {
        return scope;
    }

    
    public void setPaymentSdkId(String str) {
        paymentSdkId = str;
    }

    
    public void setScope(String str) {
        scope = str;
    }
}
