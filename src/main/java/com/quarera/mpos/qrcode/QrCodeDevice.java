/*
 * Adapts a QR-code payment service to the SDK's Device interface, so the SDK can drive it like a
 * card terminal. connect wires the shared service with auth data, the configured QR code URL and
 * this object as callback, publishes it through QrCodeServices.serviceRef, and marks the device
 * connected. handleOperation then starts one auth payment at a time on that service. The service
 * reports back through the callback methods, which forward to the stored operation listener and
 * release currentOperation once a result for the pending request arrives; disconnect tears down
 * the service link and resets the operation state.
 */
package com.quarera.mpos.qrcode;

import android.content.ContentResolver;
import android.content.Context;

import com.quarera.mpos.payment.api.CurbPay;
import com.quarera.mpos.payment.api.OperationStatus;
import com.quarera.mpos.payment.api.device.Device;
import com.quarera.mpos.payment.api.device.listener.ConnectionListener;
import com.quarera.mpos.payment.api.device.listener.OperationListener;
import com.quarera.mpos.payment.api.domain.ErrorType;
import com.quarera.mpos.payment.api.domain.Metadata;
import com.quarera.mpos.payment.api.domain.cause.DeviceConnectionError;
import com.quarera.mpos.payment.api.domain.cause.OperationError;
import com.quarera.mpos.payment.api.domain.operation.AuthOperationType;
import com.quarera.mpos.payment.api.domain.operation.AuthRequest;
import com.quarera.mpos.payment.api.domain.operation.BasePaymentRequest;
import com.quarera.mpos.payment.api.domain.operation.CustomOperationType;
import com.quarera.mpos.payment.api.domain.operation.CustomRequest;
import com.quarera.mpos.payment.api.domain.operation.Operation;
import com.quarera.mpos.payment.api.domain.operation.OperationResult;
import com.quarera.mpos.payment.api.domain.operation.OperationType;
import com.quarera.mpos.payment.api.domain.operation.RefundOperationType;
import com.quarera.mpos.payment.api.domain.operation.TerminalOperationResponse;
import com.quarera.mpos.payment.api.domain.operation.VoidOperationType;
import com.quarera.mpos.payment.api.logger.MPOSLog;
import com.quarera.mpos.qrcode.dto.TransactionDto;
import com.quarera.mpos.qrcode.dto.TransactionResultDto;
import com.quarera.mpos.qrcode.service.DefaultQrCodePaymentService;
import com.quarera.mpos.qrcode.service.QrCodePaymentCallback;
import com.quarera.mpos.qrcode.service.QrCodePaymentService;
import com.quarera.network.auth.AuthDataSource;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

import kotlin.NotImplementedError;

public final class QrCodeDevice implements Device, QrCodePaymentCallback {
    public final AuthDataSource auth;
    public final Settings settings;
    public final Context applicationContext;

    /**
     * Set only by connect after the service is wired and cleared by disconnect; handleOperation
     * refuses payments while it is false.
     */
    public boolean connected;

    /**
     * Replaced on each connect call and not cleared by disconnect, so onDisconnected still reaches
     * the listener from the last connect.
     */
    public ConnectionListener connectionListener;

    /**
     * Non-null while a payment is pending; it acts as the single-operation lock checked by
     * handleOperation and is released by the service callbacks.
     */
    public Operation currentOperation;
    public OperationListener<OperationResult> operationListener;

    /**
     * Held strongly here so the WeakReference published in QrCodeServices stays reachable for as
     * long as this device is alive.
     */
    public QrCodePaymentService service;

    public QrCodeDevice(Context context, AuthDataSource auth, Settings settings) {
        this.auth = auth;
        this.settings = settings;
        // Keeps the application context rather than the one passed in, so the device does not hold
        // onto a shorter-lived context such as an Activity.
        this.applicationContext = context.getApplicationContext();
        this.service = new DefaultQrCodePaymentService();
    }

    @Override
    public String getTerminalId() {
        ContentResolver contentResolver = applicationContext.getContentResolver();
        return android.provider.Settings.Secure.getString(contentResolver,
                android.provider.Settings.Secure.ANDROID_ID);
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    @Override
    public boolean isReportSupported() {
        return false;
    }

    @Override
    public void connect(String terminalId, ConnectionListener listener) {
        // Reads connectionListener afresh before each call instead of capturing listener, so
        // whichever listener is set when it runs receives both notifications.
        Runnable connectedNotifier = () -> {
            ConnectionListener current = connectionListener;
            if (current != null) {
                current.onConnected(getTerminalId());
            }
            ConnectionListener ready = connectionListener;
            if (ready != null) {
                ready.onDeviceReady();
            }
        };

        MPOSLog.INSTANCE.log(QRCODE_TAG, "Connect is called");
        // Stored before any check so the failure and success paths below report to this listener.
        connectionListener = listener;
        if (listener != null) {
            listener.onConnecting();
        }

        // A repeated connect skips rewiring the service and only repeats the connected and ready
        // notifications.
        if (connected) {
            MPOSLog.INSTANCE.log(QRCODE_TAG, "Connection already has been established");
            connectedNotifier.run();
            return;
        }

        // A null terminalId skips the check; any other value must equal the ANDROID_ID, otherwise
        // connected stays false.
        if (terminalId != null && !terminalId.equals(getTerminalId())) {
            ConnectionListener current = connectionListener;
            if (current != null) {
                current.onConnectionFailed(
                        new DeviceConnectionError(
                                "Incorrect terminal id",
                                ErrorType.INCORRECT_TERMINAL_ID
                        )
                );
            }
            return;
        }

        MPOSLog.INSTANCE.log(QRCODE_TAG, "Establishing a new connection");
        // The auth source, callback and QR code are set before connected becomes true, so an
        // operation accepted afterwards reaches a configured service.
        QrCodePaymentService service = this.service;
        service.setAuthDataSource(auth);
        service.setCallback(this);
        service.setQrCode(settings.getQrCodeUrl());
        QrCodeServices.serviceRef = new WeakReference<>(this.service);

        connected = true;
        connectedNotifier.run();
    }

    @Override
    public void disconnect() {
        MPOSLog.INSTANCE.log(QRCODE_TAG, "Disconnect is called");

        // Each get() is checked separately because a weak referent can be collected between calls;
        // detaching the callback stops later service events from reaching this device.
        WeakReference<QrCodePaymentService> serviceRef = QrCodeServices.serviceRef;
        if (serviceRef != null) {
            QrCodePaymentService current = serviceRef.get();
            if (current != null) {
                current.disconnect();
            }
            QrCodePaymentService callbackOwner = serviceRef.get();
            if (callbackOwner != null) {
                callbackOwner.setCallback((QrCodePaymentCallback) null);
            }
            serviceRef.clear();
        }
        // Nulling the static field lets the next connect publish a fresh reference.
        QrCodeServices.serviceRef = null;

        currentOperation = null;
        operationListener = null;
        connected = false;
        ConnectionListener listener = connectionListener;
        if (listener != null) {
            listener.onDisconnected();
        }
    }

    /**
     * Only asks the service to cancel; currentOperation and the listener stay set until the
     * service answers through a callback, such as onStart which reports onCancel.
     */
    @Override
    public void cancelOperation() {
        if (currentOperation == null) {
            MPOSLog.INSTANCE.log(QRCODE_TAG, "Request to cancel nothing. There is no operation on work");
            return;
        }
        MPOSLog.INSTANCE.log(QRCODE_TAG, "Payment was cancelled by request");

        WeakReference<QrCodePaymentService> serviceRef = QrCodeServices.serviceRef;
        if (serviceRef != null) {
            QrCodePaymentService current = serviceRef.get();
            if (current != null) {
                current.cancelOperation();
            }
        }
    }

    @Override
    public void handleOperation(Operation operation, OperationListener<OperationResult> callback) {
        MPOSLog.INSTANCE.log(QRCODE_TAG, "Handle a new operation " + operation);
        // Custom operations are answered synchronously and before the connection check, so an
        // "assign" request succeeds even when disconnected; the response carries only the status
        // and ANDROID_ID, with other fields blank or zero.
        if (operation.getOperationType() instanceof CustomOperationType) {
            CustomRequest request = (CustomRequest) operation;
            if (!"assign".equals(request.getRequest())) {
                throw new IllegalArgumentException("Unknown custom operation: " + request);
            }
            callback.onSuccess(new TerminalOperationResponse(request, OperationStatus.SUCCESS, "", "",
                    getTerminalId(), "", "", "", "", "", "", new ArrayList<>(), "", "", "", 0.0, 0.0, 0L, "",
                    ""));
            return;
        }

        // When not connected, the error goes to the connection listener rather than to callback.
        if (!connected) {
            ConnectionListener listener = connectionListener;
            if (listener != null) {
                listener.onConnectionFailed(
                        new DeviceConnectionError("Device isn't connected", ErrorType.DEVICE_DISCONNECTED)
                );
            }
            return;
        }

        // Only one operation may be pending; a second one is rejected through its own callback
        // without touching the stored one.
        if (currentOperation != null) {
            callback.onError(
                    new OperationError(
                            "Another operation is in progress",
                            ErrorType.ANOTHER_OPERATION_IN_PROGRESS
                    )
            );
            return;
        }
        // Stored before dispatch so the service callbacks, which may arrive later, can find the
        // request and its listener.
        this.currentOperation = operation;
        this.operationListener = callback;
        OperationType operationType = operation.getOperationType();
        if (operationType instanceof AuthOperationType) {
            AuthRequest request = (AuthRequest) operation;
            MPOSLog.INSTANCE.log(QRCODE_TAG, "Handle auth operation");
            // If the weak reference is absent or already cleared, no payment is started.
            WeakReference<QrCodePaymentService> serviceRef = QrCodeServices.serviceRef;
            if (serviceRef != null) {
                QrCodePaymentService current = serviceRef.get();
                if (current != null) {
                    // A fresh random UUID identifies each transaction sent to the service.
                    String id = UUID.randomUUID().toString();
                    String clientId = settings.getPaymentSdkClientId();
                    double amount = request.getAmount();
                    double tips = request.getTips();
                    // The formatter is set to UTC so the literal Z suffix is accurate; output has
                    // second precision with no fractional part.
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
                    format.setTimeZone(TimeZone.getTimeZone("UTC"));
                    String timestamp = format.format(new Date().getTime());
                    int transactionsCount = CurbPay.INSTANCE.getTransactionsCount();
                    Map<String, Object> metadata = request.getMetadata();
                    // Currency is fixed to USD; amount and tips are passed as the request's double
                    // values.
                    current.startPayment(applicationContext, new TransactionDto(id, clientId, amount, tips, "USD",
                            timestamp, transactionsCount, metadata));
                }
            }
        } else if (operationType instanceof RefundOperationType) {
            currentOperation = null;
            throw new NotImplementedError();
        } else if (operationType instanceof VoidOperationType) {
            currentOperation = null;
            throw new NotImplementedError();
        }
    }

    @Override
    public void onQrCodeReceived(TransactionResultDto transactionResultDto) {
        MPOSLog.INSTANCE.log(QRCODE_TAG, "On payment failed " + transactionResultDto);
        Operation operation = currentOperation;
        if (!(operation instanceof BasePaymentRequest)) {
            return;
        }
        BasePaymentRequest request = (BasePaymentRequest) operation;
        OperationListener<OperationResult> listener = operationListener;
        if (listener != null) {
            listener.onFailed(
                    toTerminalOperationResponse(
                            request,
                            OperationStatus.FAIL,
                            transactionResultDto
                    )
            );
        }

        currentOperation = null;
    }

    @Override
    public void onQrCodeUpdated(TransactionResultDto transactionResultDto) {
        MPOSLog.INSTANCE.log(QRCODE_TAG, "On payment successful " + transactionResultDto);
        Operation operation = currentOperation;
        if (!(operation instanceof BasePaymentRequest)) {
            return;
        }
        BasePaymentRequest request = (BasePaymentRequest) operation;
        OperationListener<OperationResult> listener = operationListener;
        if (listener != null) {
            listener.onSuccess(
                    toTerminalOperationResponse(
                            request,
                            OperationStatus.SUCCESS,
                            transactionResultDto
                    )
            );
        }

        currentOperation = null;
    }

    @Override
    public void onStart() {
        MPOSLog.INSTANCE.log(QRCODE_TAG, "On payment cancelled");
        OperationListener<OperationResult> listener = operationListener;
        if (listener != null) {
            listener.onCancel();
        }
        currentOperation = null;
    }

    @Override
    public void onMessage(String message) {
        MPOSLog.INSTANCE.log(QRCODE_TAG, "On payment error");
        OperationListener<OperationResult> listener = operationListener;
        if (listener != null) {
            listener.onError(new OperationError(message));
        }

        currentOperation = null;
    }

    /**
     * Maps a service result onto the SDK response: ANDROID_ID as terminal id, fixed source labels,
     * a card number of ten asterisks followed by the last four digits, and amounts, currency,
     * timestamp and action code copied from the result.
     */
    public final TerminalOperationResponse toTerminalOperationResponse(
            BasePaymentRequest request,
            OperationStatus status,
            TransactionResultDto transactionResultDto
    ) {
        // Email and phone are added only when present, so the list has zero, one or two entries; a
        // result with only an email yields a single "email" entry.
        ArrayList<Metadata> paymentMetadata = new ArrayList<>();
        String email = transactionResultDto.getEmail();
        if (email != null) {
            paymentMetadata.add(new Metadata("email", email));
        }
        String phoneNumber = transactionResultDto.getPhoneNumber();
        if (phoneNumber != null) {
            paymentMetadata.add(new Metadata("phone", phoneNumber));
        }
        // A null decline reason is sent as an empty string.
        String declinedReason = transactionResultDto.getDeclinedReason();

        return new TerminalOperationResponse(
                request,
                status,
                "",
                "",
                getTerminalId(),

                "QrCode",
                "Fiserv",
                "EFLEET",

                "**********" + transactionResultDto.getCardLastFour(),
                transactionResultDto.getCardType(),
                transactionResultDto.getApprovalCode(),

                paymentMetadata,

                transactionResultDto.getOriginalTransactionId(),
                "",
                transactionResultDto.getCurrency(),
                transactionResultDto.getTips(),
                transactionResultDto.getTotalAmount(),
                transactionResultDto.getTimestamp(),
                transactionResultDto.getActionCode(),
                declinedReason == null ? "" : declinedReason
        );
    }

    /**
     * Log tag used by every log call of this device.
     */
    private static final String QRCODE_TAG = "MPOS-QRCODE-DEVICE";
}
