/*
 * Sends operation results to the transaction backend as queued network requests, but only once a
 * device that supports reporting has been set. The API key and token from the environment config
 * are bundled with the result's DTO into a TransactionPayload, which TransactionRequest wraps and
 * enqueues. A static block registers that request's builder so that stored requests can be
 * rebuilt.
 */
package com.quarera.mpos.payment.impl.network;

import com.quarera.mpos.payment.api.config.EnvironmentConfig;
import com.quarera.mpos.payment.api.device.Device;
import com.quarera.mpos.payment.api.domain.dto.ApiDto;
import com.quarera.mpos.payment.api.domain.dto.TransactionRequestDto;
import com.quarera.mpos.payment.api.domain.operation.OperationResult;
import com.quarera.mpos.payment.api.domain.operation.TerminalOperationResponse;
import com.quarera.mpos.payment.impl.network.payload.TransactionPayload;
import com.quarera.mpos.payment.impl.network.request.TransactionRequest;
import com.quarera.network.DatabaseRequestBuilderRegistry;

import kotlin.jvm.internal.Intrinsics;

public final class TransactionReporter implements ReportTarget {
    public final EnvironmentConfig config;
    public Device device;

    public TransactionReporter(EnvironmentConfig config) {
        Intrinsics.checkNotNullParameter(config, "config");
        this.config = config;
    }

    @Override
    public void report(OperationResult operationResult) {
        Intrinsics.checkNotNullParameter(operationResult, "operationResult");
        // Results are dropped without notice until setDevice has been called with a device whose
        // isReportSupported returns true.
        if (!(device != null && device.isReportSupported())) return;

        ApiDto apiDto = new ApiDto(config.getEfleetApiKey(), config.getEfleetApiToken());
        // The cast requires every reported result to be a TerminalOperationResponse; any other
        // OperationResult throws ClassCastException here.
        TransactionRequestDto transactionRequestDto = ((TerminalOperationResponse) operationResult).toTransactionRequestDto();
        TransactionPayload payload = new TransactionPayload(config.getTransactionBackendUrl(), apiDto, transactionRequestDto);
        TransactionRequest request = new TransactionRequest(payload);
        request.enqueue();
    }

    @Override
    public void setDevice(Device device) {
        this.device = device;
    }

    // Lets stored transaction requests be rebuilt from their database entries.
    static {
        DatabaseRequestBuilderRegistry registry = DatabaseRequestBuilderRegistry.INSTANCE;
        TransactionRequest.TransactionRequestBuilder builder = new TransactionRequest.TransactionRequestBuilder();
        // The registry key is the request's class name, which is the same type string that
        // TransactionRequest writes into each stored entity.
        registry.put(builder.getType(), builder);
    }

}
