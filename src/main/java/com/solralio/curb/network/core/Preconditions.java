/*
 * Null check that throws NullPointerException with the message, else returns the argument.
 */
package com.solralio.curb.network.core;

import java.util.Objects;

public class Preconditions {

    public static <T> T checkNotNull(T reference, String errorMessage) {
        return Objects.requireNonNull(reference, errorMessage);

    }
}
