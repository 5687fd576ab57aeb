package com.cybevel.sdk.quanetro.internal.licensing.data.webservice.key;

/**
 * Stand-in for the vendor SDK's KeyResult (com.cybevel.sdk.quanetro.internal, not in the tree): the
 * answer of the key service.
 */
public interface KeyResult {

    /**
     * The answer's body; null when it carried none.
     */
    String getData();

    /**
     * The key in the answer; null when it carried none.
     */
    String getKey();
}
