/*
 * Names three tag groups, and each constant stores a label string identical to its own constant
 * name, which getPaymentDeviceTagsGroup returns.
 */
package com.quarera.mpos.payment.config;

public enum PaymentTransactionTagsGroup {

	SOLRALIO_E285_SDI_TLV_TAGS("SOLRALIO_E285_SDI_TLV_TAGS"),
	MPOS_OCIUS_TAGS("MPOS_OCIUS_TAGS"),
	CURB_MPOS_TAGS("CURB_MPOS_TAGS");

	private final String group;
	 
	PaymentTransactionTagsGroup(String group) {
        this.group = group;
    }

    public String getPaymentDeviceTagsGroup() {
        return this.group;
    }
}
