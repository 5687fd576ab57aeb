/*
 * Auth lifecycle presenter that also rebuilds its state from driver status updates.
 */
package com.quarera.onboarding.ui.auth;

import app.driver.status.StatusLiveData;

public interface AuthPresenter2 extends AuthLifecycle {

    void restoreState(StatusLiveData.Status driverStatus);
}
