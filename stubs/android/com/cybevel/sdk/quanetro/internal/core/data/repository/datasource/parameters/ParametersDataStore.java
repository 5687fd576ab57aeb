package com.cybevel.sdk.quanetro.internal.core.data.repository.datasource.parameters;

import android.content.Context;

import com.cybevel.sdk.quanetro.licensing.models.parameters.Parameters;

/**
 * Stand-in for the vendor SDK's ParametersDataStore (com.cybevel.sdk.quanetro.internal, not in the
 * tree): where the licence parameters come from and are kept. Its server is a licence server
 * stand-in that always refuses, so no parameters are ever got or kept.
 */
public class ParametersDataStore {

    public ParametersDataStore(Context context) {
    }

    public Parameters getParameters(String user, String password) {
        return null;
    }

    /**
     * The parameters kept from the last server answer.
     */
    public Parameters getParameters() {
        return null;
    }
}
