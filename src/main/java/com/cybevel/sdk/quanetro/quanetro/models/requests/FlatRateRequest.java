/*
 * Immutable request that carries one int amount, fixed at construction.
 */
package com.cybevel.sdk.quanetro.quanetro.models.requests;

public class FlatRateRequest {

    private final  int amount;

    public FlatRateRequest(int amount) {
        this.amount = amount;
    }

    public int getAmount() {
        return amount;
    }
}
