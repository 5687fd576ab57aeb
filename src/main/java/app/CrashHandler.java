/*
 * Acts as an uncaught-exception handler. It records a crash through several logging and
 * crash-reporting services, captures device diagnostics, requests a restart of the given activity
 * class, then ends the process.
 */
package app;

import android.app.Activity;
import android.os.Process;
import android.util.Log;

import app.analytics.Diagnostics;
import com.quarera.common.receiver.KeepAliveAlarm;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.newrelic.agent.android.NewRelic;

public class CrashHandler<T extends Activity> implements Thread.UncaughtExceptionHandler {

    private final Class<T> activityClass;

    public CrashHandler(Class<T> clazz) {
        activityClass = clazz;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        DispatchLog.error(e.getMessage(), e);
        Log.e("DASH_DA_ERROR", e.toString(), e);
        CurbLogger.INSTANCE.logError("DASH_DA_ERROR", e.toString(), e);
        FirebaseCrashlytics.getInstance().recordException(e);
        NewRelic.recordHandledException(new Exception(e));
        Diagnostics.logDeviceDiagnostics();
        KeepAliveAlarm.INSTANCE.restartApp(activityClass);
        // Killing the process and then calling System.exit(2) ends the app after the restart
        // request, so the handler never returns normally.
        Process.killProcess(Process.myPid());
        System.exit(2);
    }
}
