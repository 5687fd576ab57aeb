/*
 * Callback that a QR code payment flow reports through: start, QR results received and updated,
 * and text messages.
 */
package com.quarera.mpos.qrcode.service;

import com.quarera.mpos.qrcode.dto.TransactionResultDto;

public interface QrCodePaymentCallback {

    void onStart();

    void onQrCodeReceived(TransactionResultDto response);

    void onMessage(String message);

    void onQrCodeUpdated(TransactionResultDto response);
}
