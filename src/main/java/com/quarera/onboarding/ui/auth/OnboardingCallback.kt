/*
 * Callbacks reporting an onboarding run's start, its failure by error id, and its success.
 */
package com.quarera.onboarding.ui.auth

interface OnboardingCallback {
    fun onStarted()
    fun onError(errorId: String)
    fun onSuccess()
}
