/*
 * Abstraction that lets callers obtain a CurbPayConnector without naming its implementation.
 */
package com.quarera.mpos.payment.impl;

import com.quarera.mpos.payment.api.connector.CurbPayConnector;

public interface ConnectorFactory {

    CurbPayConnector createConnector();
}
