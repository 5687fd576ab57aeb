package com.cybevel.sdk.quanetro.internal.quanetro.bluetooth;

/**
 * Stand-in for the vendor SDK's sender of MDT link events as MDTActions (not in the tree). The
 * serial link stand-in never connects, so there is no event to send.
 */
public interface MDTBroadcaster {
}
