package com.cybevel.sdk.quanetro.internal.core.domain.repository;

import com.cybevel.sdk.quanetro.internal.bravocomm.store.position.request.PositionRequest;

/**
 * Stand-in for the vendor SDK's PositionRepository (com.cybevel.sdk.quanetro.internal, not in the
 * tree): posts the cab's positions. Answers whether the position was sent.
 */
public interface PositionRepository {

    boolean postPosition(PositionRequest positionRequest);
}
