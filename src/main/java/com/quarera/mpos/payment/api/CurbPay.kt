package com.quarera.mpos.payment.api

import android.content.Context
import com.quarera.mpos.payment.api.config.EnvironmentConfig
import com.quarera.mpos.payment.api.connector.CurbPayConnector
import com.quarera.mpos.payment.impl.ConnectorFactory
import com.quarera.mpos.payment.impl.ConnectorFactoryImpl
import com.quarera.mpos.payment.impl.PaymentSdk
import com.quarera.mpos.payment.impl.TransactionCounter

/**
 * Entry point of the payment library: setup must run before a connector is taken.
 */
object CurbPay {
    private val connectorFactory: ConnectorFactory = ConnectorFactoryImpl()

    fun setup(context: Context, config: EnvironmentConfig) {
        PaymentSdk.applicationContext = context.applicationContext
        PaymentSdk.environmentConfig = config
    }

    fun getConnector(): CurbPayConnector = connectorFactory.createConnector()

    /**
     * Number for the next transaction; each call takes a new one.
     */
    fun getTransactionsCount(): Int = TransactionCounter.nextTransactionNumber()
}
