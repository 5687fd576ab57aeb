/*
 * Contract for a sink that is given the current device and is then sent each operation result to
 * report.
 */
package com.quarera.mpos.payment.impl.network;

import com.quarera.mpos.payment.api.device.Device;
import com.quarera.mpos.payment.api.domain.operation.OperationResult;

public interface ReportTarget {

    public void setDevice(Device device);

    public void report(OperationResult operationResult);
}
