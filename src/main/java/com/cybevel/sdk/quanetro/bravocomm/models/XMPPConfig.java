package com.cybevel.sdk.quanetro.bravocomm.models;

/**
 * XMPP settings of the dispatch central connection, set and read whole through BravoCentral.
 */
public class XMPPConfig {
}
