/*
 * Carries the inputs of the token refresh call: the key and token headers, the refresh token sent
 * as a bearer credential, the backend URL and the log level. The constructor rejects nulls for all
 * five fields. equals, hashCode and toString each cover all five in declaration order.
 */
package com.quarera.mpos.payment.impl.network.payload;

import com.quarera.network.LogsLevel;

import kotlin.jvm.internal.Intrinsics;

public final class RefreshPayload {
    public String efleetKey;
    public String efleetToken;
    public String refreshToken;
    public String backendUrl;
    public LogsLevel logsLevel;

    /**
     * A null argument fails the check for its own parameter, so no instance is built with a
     * missing field.
     */
    public RefreshPayload(String efleetKey, String efleetToken, String refreshToken, String backendUrl, LogsLevel logsLevel) {
        Intrinsics.checkNotNullParameter(efleetKey, "efleetKey");
        Intrinsics.checkNotNullParameter(efleetToken, "efleetToken");
        Intrinsics.checkNotNullParameter(refreshToken, "refreshToken");
        Intrinsics.checkNotNullParameter(backendUrl, "backendUrl");
        Intrinsics.checkNotNullParameter(logsLevel, "logsLevel");
        this.efleetKey = efleetKey;
        this.efleetToken = efleetToken;
        this.refreshToken = refreshToken;
        this.backendUrl = backendUrl;
        this.logsLevel = logsLevel;
    }

    /**
     * Compares the fields one by one and ends with logsLevel, which is compared by reference.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RefreshPayload)) {
            return false;
        }
        RefreshPayload that = (RefreshPayload) other;
        if (!Intrinsics.areEqual(efleetKey, that.efleetKey)) {
            return false;
        }
        if (!Intrinsics.areEqual(efleetToken, that.efleetToken)) {
            return false;
        }
        if (!Intrinsics.areEqual(refreshToken, that.refreshToken)) {
            return false;
        }
        if (!Intrinsics.areEqual(backendUrl, that.backendUrl)) {
            return false;
        }
        return logsLevel == that.logsLevel;
    }

    /**
     * Combines the five field hashes with multiplier 31. A change to any field, such as a new
     * refresh token, changes the hash, in keeping with equals.
     */
    public int hashCode() {
        int result = efleetKey.hashCode();
        result = 31 * result + efleetToken.hashCode();
        result = 31 * result + refreshToken.hashCode();
        result = 31 * result + backendUrl.hashCode();
        result = 31 * result + logsLevel.hashCode();
        return result;
    }

    /**
     * Prints all five values, the refresh token included.
     */
    public String toString() {
        return "RefreshPayload(efleetKey=" + efleetKey + ", efleetToken=" + efleetToken + ", refreshToken=" + refreshToken + ", backendUrl=" + backendUrl + ", logsLevel=" + logsLevel + ')';
    }
}
