/*
 * Default factory whose createConnector builds a new CurbPayConnectorImpl on every call; it never
 * caches or reuses instances.
 */
package com.quarera.mpos.payment.impl;

import com.quarera.mpos.payment.api.connector.CurbPayConnector;
import com.quarera.mpos.payment.impl.connector.CurbPayConnectorImpl;

public final class ConnectorFactoryImpl implements ConnectorFactory {

    @Override
    public CurbPayConnector createConnector() {
        return new CurbPayConnectorImpl();
    }
}
