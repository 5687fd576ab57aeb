/*
 * Static holder shared across the module: the device publishes its payment service here, alongside
 * UI callbacks and a UI state listener.
 */
package com.quarera.mpos.qrcode;

import com.quarera.mpos.qrcode.service.QrCodePaymentService;
import com.quarera.mpos.qrcode.ui.DefaultQrCodePaymentContract;
import com.quarera.mpos.qrcode.ui.QrCodePaymentContract;
import com.quarera.mpos.qrcode.ui.QrCodeStateListener;

import java.lang.ref.WeakReference;

public final class QrCodeServices {
    public static QrCodePaymentContract uiCallbacks = new DefaultQrCodePaymentContract();

    /**
     * Weak, so this static field alone never keeps the service alive.
     */
    public static WeakReference<QrCodePaymentService> serviceRef;
    public static WeakReference<QrCodeStateListener> uiRef;

    public static final QrCodeServices INSTANCE = new QrCodeServices();
}
