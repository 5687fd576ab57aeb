/*
 * Carries a Bluetooth device name, PIN and MAC address as mutable strings that start empty, plus a
 * Result that stays null until setResult is called. Each setter stores its argument unchecked,
 * null included.
 */
package com.cybevel.sdk.quanetro.licensing.models.bluetooth;

public class Bluetooth {

    private String nameBT = "";
    private String pin = "";
    private String addressMAC = "";
    private Result result;

    public String getAddressMAC() {
        return addressMAC;
    }

    public String getNameBT() {
        return nameBT;
    }

    public String getPin() {
        return pin;
    }

    public Result getResult() {
        return result;
    }

    public void setAddressMAC(String addressMAC) {
        this.addressMAC = addressMAC;
    }

    public void setNameBT(String nameBT) {
        this.nameBT = nameBT;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public void setResult(Result result) {
        this.result = result;
    }
}
