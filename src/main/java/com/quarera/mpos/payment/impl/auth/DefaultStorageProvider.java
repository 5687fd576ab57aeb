/*
 * Zero-argument function object that serves as the lazy initializer in AuthServiceImpl; invoke
 * returns whatever PaymentSdk.storage holds when it is called, and super(0) declares the arity as
 * zero.
 */
package com.quarera.mpos.payment.impl.auth;

import com.quarera.mpos.payment.impl.PaymentSdk;
import com.quarera.mpos.payment.impl.storage.TokenStorage;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DefaultStorageProvider extends Lambda<TokenStorage> implements Function0<TokenStorage> {
    public static final DefaultStorageProvider INSTANCE = new DefaultStorageProvider();

    public DefaultStorageProvider() {
        super(0);
    }

    @Override
    public TokenStorage invoke() {
        return PaymentSdk.storage;
    }
}
