/*
 * Minimal screen contract with one close call; AuthView binds T to AuthPresenter2.
 */
package com.quarera.onboarding.ui.auth;

public interface ScreenView<T> {

    void closeScreen();

}
