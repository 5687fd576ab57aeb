/*
 * Immutable wrapper that tags an optional payload and message with a SUCCESS, ERROR or LOADING
 * status plus integer event codes. The static factories choose between two constructors. success
 * and loading carry data and a payment status and set paymentError to -1. error carries an error
 * code and no data, and sets paymentStatus to -1.
 */
package com.quarera.mpos.payment.resource;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class PaymentResource<T> {

    public enum Status {
        SUCCESS, ERROR, LOADING
    };

    public final Status status;
    public final int paymentEvent;
    public final int paymentError;
    public final int paymentStatus;
    public final T data;
    public final String message;

    /**
     * Both loading and success reorder their arguments into this order: event, status, data,
     * message.
     */
    private PaymentResource(Status status, int paymentEvent, int paymentStatus, @Nullable T data, @Nullable String message) {
        this.paymentEvent = paymentEvent;
        this.status = status;
        this.data = data;
        this.message = message;
        this.paymentError = -1;
        this.paymentStatus = paymentStatus;
    }

    /**
     * error(msg, paymentError, paymentEvent) passes its values in a different order from its own
     * parameter list: event, error, message.
     */
    private PaymentResource(Status status, int paymentEvent, int paymentError, @Nullable String message) {
        this.paymentEvent = paymentEvent;
        this.status = status;
        this.data = null;
        this.message = message;
        this.paymentError = paymentError;
        this.paymentStatus = -1;
    }

    public static <T> PaymentResource<T> error(String msg, int paymentError, int paymentEvent) {
        return new PaymentResource<>(Status.ERROR, paymentEvent, paymentError, msg);
    }

    public static <T> PaymentResource<T> loading(@Nullable T data, String msg, int paymentEvent, int paymentStatus) {
        return new PaymentResource<T>(Status.LOADING, paymentEvent, paymentStatus, data, msg);
    }

    public static <T> PaymentResource<T> success(@NonNull T data, String msg, int paymentEvent, int paymentStatus) {
        return new PaymentResource<>(Status.SUCCESS, paymentEvent, paymentStatus, data, msg);
    }

}
