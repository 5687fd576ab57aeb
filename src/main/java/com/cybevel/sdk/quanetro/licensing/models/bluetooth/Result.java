package com.cybevel.sdk.quanetro.licensing.models.bluetooth;

/**
 * Outcome the licensing server returns for a Bluetooth request: a code and its message.
 */
public class Result {

    private String code = "";
    private String message = "";

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
