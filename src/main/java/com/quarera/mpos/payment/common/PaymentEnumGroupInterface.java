/*
 * Declares one method that returns a payment enum group name.
 */
package com.quarera.mpos.payment.common;

public interface PaymentEnumGroupInterface {

    String getPaymentEnumGroup ();
}
