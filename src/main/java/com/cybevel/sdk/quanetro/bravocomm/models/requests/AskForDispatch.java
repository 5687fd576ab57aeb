package com.cybevel.sdk.quanetro.bravocomm.models.requests;

/**
 * A request for a dispatch, passed whole to the dispatch central through BravoCentral.
 */
public class AskForDispatch {
}
