/*
 * Told whether a position posted through PositionManager was acknowledged.
 */
package com.cybevel.sdk.quanetro.licensing.rest.position;

public interface PositionListener {
    void positionSentAckRest();

    void positionNotSentNAckRest();
}
