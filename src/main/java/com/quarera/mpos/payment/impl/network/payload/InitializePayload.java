/*
 * Holds the inputs of the initialize call: the key and token passed as headers, the initialization
 * token sent with a "Bearer " prefix, the SDK id and scope for the body, the backend URL and the
 * log level. The constructor checks all seven fields against null. Equality, hash and string form
 * each cover all seven fields in declaration order, in the manner of a Kotlin data class.
 */
package com.quarera.mpos.payment.impl.network.payload;

import com.quarera.network.LogsLevel;

import kotlin.jvm.internal.Intrinsics;

public final class InitializePayload {
    public String efleetKey;
    public String efleetToken;
    public String initializationToken;
    public String paymentSdkId;
    public String scope;
    public String backendUrl;
    public LogsLevel logsLevel;

    /**
     * A null argument fails the check for its own parameter before any field is assigned, so the
     * object is never left half-filled.
     */
    public InitializePayload(String efleetKey, String efleetToken, String initializationToken, String paymentSdkId, String scope, String backendUrl, LogsLevel logsLevel) {
        Intrinsics.checkNotNullParameter(efleetKey, "efleetKey");
        Intrinsics.checkNotNullParameter(efleetToken, "efleetToken");
        Intrinsics.checkNotNullParameter(initializationToken, "initializationToken");
        Intrinsics.checkNotNullParameter(paymentSdkId, "paymentSdkId");
        Intrinsics.checkNotNullParameter(scope, "scope");
        Intrinsics.checkNotNullParameter(backendUrl, "backendUrl");
        Intrinsics.checkNotNullParameter(logsLevel, "logsLevel");
        this.efleetKey = efleetKey;
        this.efleetToken = efleetToken;
        this.initializationToken = initializationToken;
        this.paymentSdkId = paymentSdkId;
        this.scope = scope;
        this.backendUrl = backendUrl;
        this.logsLevel = logsLevel;
    }

    /**
     * Compares the fields one by one and stops at the first difference. Strings are compared with
     * the null-tolerant areEqual, and logsLevel by reference.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof InitializePayload)) {
            return false;
        }
        InitializePayload that = (InitializePayload) other;
        if (!Intrinsics.areEqual(efleetKey, that.efleetKey)) {
            return false;
        }
        if (!Intrinsics.areEqual(efleetToken, that.efleetToken)) {
            return false;
        }
        if (!Intrinsics.areEqual(initializationToken, that.initializationToken)) {
            return false;
        }
        if (!Intrinsics.areEqual(paymentSdkId, that.paymentSdkId)) {
            return false;
        }
        if (!Intrinsics.areEqual(scope, that.scope)) {
            return false;
        }
        if (!Intrinsics.areEqual(backendUrl, that.backendUrl)) {
            return false;
        }
        return logsLevel == that.logsLevel;
    }

    /**
     * Folds the seven field hashes with multiplier 31 in declaration order, so payloads that are
     * equal also hash equal. Each field is dereferenced directly, which relies on the
     * constructor's null checks.
     */
    public int hashCode() {
        int result = efleetKey.hashCode();
        result = 31 * result + efleetToken.hashCode();
        result = 31 * result + initializationToken.hashCode();
        result = 31 * result + paymentSdkId.hashCode();
        result = 31 * result + scope.hashCode();
        result = 31 * result + backendUrl.hashCode();
        result = 31 * result + logsLevel.hashCode();
        return result;
    }

    /**
     * Prints every field value, the key, token and initialization token included.
     */
    public String toString() {
        return "InitializePayload(efleetKey=" + efleetKey + ", efleetToken=" + efleetToken + ", initializationToken=" + initializationToken + ", paymentSdkId=" + paymentSdkId + ", scope=" + scope + ", backendUrl=" + backendUrl + ", logsLevel=" + logsLevel + ')';
    }
}
