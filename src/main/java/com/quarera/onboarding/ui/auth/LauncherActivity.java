/*
 * Launcher entry screen; it uses BaseAuthActivity's behavior unchanged.
 */
package com.quarera.onboarding.ui.auth;

import android.annotation.SuppressLint;

@SuppressLint("Registered")
public class LauncherActivity extends BaseAuthActivity {


}
