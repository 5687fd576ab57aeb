package lib.modules.onboarding.network.model;

import com.google.gson.annotations.SerializedName;

/**
 * Error body of the token endpoint, for example
 * {"error": "unauthorized", "error_description": "MFA_REQUIRED"}.
 */
public class ErrorResponse {

    @SerializedName("error")
    private String error;

    @SerializedName("error_description")
    private String errorDescription;

    public String getError() {
        return error;
    }

    public String getErrorDescription() {
        return errorDescription;
    }
}
