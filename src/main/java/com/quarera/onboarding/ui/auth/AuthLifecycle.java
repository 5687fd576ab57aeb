/*
 * Lifecycle hooks that an auth screen forwards to its presenter, from init through release.
 */
package com.quarera.onboarding.ui.auth;

import android.content.Intent;

public interface AuthLifecycle {

    void init();
    void start();
    void handleResult(int reqCode, int resultCode, Intent data);
    void stop();
    void release();
}
