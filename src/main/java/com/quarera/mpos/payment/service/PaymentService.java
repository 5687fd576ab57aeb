/*
 * Operations for controlling a payment device. They enable and disable the service, load device
 * configuration and check connection status. They also reset device data and send either a single
 * command or an ordered batch of commands. A listener is registered for device events.
 */
package com.quarera.mpos.payment.service;

import android.content.Context;
import android.util.ArrayMap;

import androidx.annotation.NonNull;

import com.quarera.mpos.payment.common.PaymentConstants;
import com.quarera.mpos.payment.service.listener.PaymentServiceListener;

import org.jetbrains.annotations.NotNull;

import java.util.LinkedHashMap;

public interface PaymentService {
    boolean disableService();
    <T> boolean enableDevice(T type, String config);
    void enableService(Context context, String peripheralHandlerName);
    boolean getPaymentDeviceConnectionStatus();
    void resetDeviceData();
    void sendDeviceCommand(@NotNull PaymentConstants.PAYMENT_COMMANDS command);
    void setPaymentServiceListener(PaymentServiceListener listener);
    void sendDeviceCommand(@NonNull LinkedHashMap<Integer, ArrayMap> params);
}
