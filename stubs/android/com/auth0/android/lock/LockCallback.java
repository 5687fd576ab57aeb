// Stand-in for Auth0's Lock for Android (com.auth0.android.lock), written for this project.
// Not the real library: only the members the project's code uses.
package com.auth0.android.lock;

import com.auth0.android.lock.utils.LockException;
import com.auth0.android.result.Credentials;

/**
 * Receives the results of the sign-in screen.
 */
public interface LockCallback {
    void onAuthentication(Credentials credentials);

    void onCanceled();

    void onError(LockException error);
}
