// Stand-in for Firebase Crashlytics (com.google.firebase.crashlytics), written for this project. Not the real
// library, which reports to Google's crash service: only the members the project's code calls. Reports go to
// the device log.
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics {

    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    /** Records a non-fatal report. */
    public void recordException(Throwable throwable) {
        Log.e("FirebaseCrashlytics", "report", throwable);
    }
}
