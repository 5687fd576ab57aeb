/*
 * Zero-argument Kotlin function that returns the held activity's ViewModelStore on each
 * invocation, rather than reading it once at construction.
 */
package com.quarera.mpos.qrcode.ui;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreProvider extends Lambda implements Function0 {

    public final ComponentActivity activity;

    @Override
    public Object invoke() {
        ViewModelStore viewModelStore = activity.getViewModelStore();
        return viewModelStore;
    }

    public ViewModelStoreProvider(ComponentActivity activity) {
        // Arity 0 matches Function0's argument-free invoke.
        super(0);
        this.activity = activity;
    }

}
