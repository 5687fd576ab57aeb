/*
 * Callback that receives payment-device events, each wrapped in a Resource of DeviceData.
 */
package com.quarera.mpos.payment.service.listener;

import device.data.DeviceData;
import j.c.e.h.resource.Resource;

public interface PaymentServiceListener {
    public void onPaymentDeviceEvent(Resource<DeviceData> deviceDataResource);
}
