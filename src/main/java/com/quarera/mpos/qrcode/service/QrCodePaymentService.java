/*
 * Operations of a QR code payment session: setters supply the auth source, callback, session,
 * merchant and QR code, and startPayment takes a Context and a transaction. The remaining methods
 * retry, reset, cancel, disconnect or finish the session.
 */
package com.quarera.mpos.qrcode.service;

import android.content.Context;

import com.quarera.mpos.qrcode.dto.TransactionDto;
import com.quarera.network.auth.AuthDataSource;

public interface QrCodePaymentService {

    void cancelOperation();

    void disconnect();

    String getSessionId();

    void retry();

    void reset();

    void setAuthDataSource(AuthDataSource authDataSource);

    void setCallback(QrCodePaymentCallback qrCodePaymentCallback);

    void setSessionId(String sessionId);

    void setMerchantId(String merchantId);

    void finish();

    AuthDataSource getAuthDataSource();

    void setQrCode(String qrCode);

    void startPayment(Context context, TransactionDto transaction);

}
