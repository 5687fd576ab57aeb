/*
 * Names ten payment enum groups, each storing a label string that getPaymentEnumGroup returns.
 */
package com.quarera.mpos.payment.common;

public enum PaymentEnumGroup {

    PAYMENT_STATUS("PAYMENT_STATUS"),
    PAYMENT_EVENT("PAYMENT_EVENT"),
    PAYMENT_TYPE("PAYMENT_TYPE"),
    PAYMENT_DEVICE_READ_EVENT("PAYMENT_DEVICE_READ_EVENT"),
    PAYMENT_DEVICE_EVENT("PAYMENT_DEVICE_EVENT"),
    PAYMENT_DEVICE_COMMAND_SDI("PAYMENT_DEVICE_COMMAND_SDI"),
    PAYMENT_DEVICE_COMMAND_OCIUS("PAYMENT_DEVICE_COMMAND_OCIUS"),
    PAYMENT_DEVICE_TYPE("PAYMENT_DEVICE_TYPE"),
    PAYMENT_RESULT("PAYMENT_RESULT"),
    PAYMENT_ERROR("PAYMENT_ERROR");

    private final String group;

    /**
     * Each label matches its constant's name(), so renaming a constant without updating its string
     * makes the two differ.
     */
    PaymentEnumGroup(String group) {
        this.group = group;
    }

    public String getPaymentEnumGroup(){
        return this.group;
    }
}
