/*
 * Final implementation of QrCodePaymentContract that adds no members of its own.
 */
package com.quarera.mpos.qrcode.ui;

public final class DefaultQrCodePaymentContract implements QrCodePaymentContract {
}
