/*
 * Declares one accessor returning a group label, with the same signature as
 * PaymentTransactionTagsGroup's method.
 */
package com.quarera.mpos.payment.config;

public interface PaymentTransactionTagsGroupInterface {

	public String getPaymentDeviceTagsGroup();

}
