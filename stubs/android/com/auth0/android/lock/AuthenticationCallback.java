// Stand-in for Auth0's Lock for Android (com.auth0.android.lock), written for this project.
// Not the real library: only the members the project's code uses.
package com.auth0.android.lock;

/**
 * The callback type the app extends to receive sign-in results.
 */
public abstract class AuthenticationCallback implements LockCallback {
}
