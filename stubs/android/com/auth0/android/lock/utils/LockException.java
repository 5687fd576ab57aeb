// Stand-in for Auth0's Lock for Android (com.auth0.android.lock), written for this project.
// Not the real library: only the members the project's code uses.
package com.auth0.android.lock.utils;

/**
 * A sign-in failure reported by the sign-in screen.
 */
public class LockException extends Exception {
    public LockException(String message) {
        super(message);
    }
}
