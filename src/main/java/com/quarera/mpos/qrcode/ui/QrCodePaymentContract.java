/*
 * Marker interface with no methods, implemented by DefaultQrCodePaymentContract.
 */
package com.quarera.mpos.qrcode.ui;

public interface QrCodePaymentContract {

}
