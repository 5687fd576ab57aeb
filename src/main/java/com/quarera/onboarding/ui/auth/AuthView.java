/*
 * Screen operations the auth presenter calls on its activity: opening sign-in, verification,
 * profile and finish screens, showing or hiding dialogs and a spinner, starting intents, and
 * closing the flow.
 */
package com.quarera.onboarding.ui.auth;

import android.content.Intent;

import com.afollestad.materialdialogs.MaterialDialog;

public interface AuthView extends ScreenView<AuthPresenter2> {

    void showLockScreen();
    void openEmailVerification(String s, int requestCode);
    void openProfileEditor();
    void showAlertDialog(String title, String body, MaterialDialog.SingleButtonCallback firstCallback, String altText, MaterialDialog.SingleButtonCallback altCallback);
    void noOp();
    void showDialog(int titleRes, int msgRes);
    void hideDialog();
    void showErrorDialog(int resId);
    void showSpinner();
    void launchIntent(Intent intent);
    void openOnboardingFinished();
    void cancelFlow();

}
