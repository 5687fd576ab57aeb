/*
 * Turns a payload into text with toString and hands it to AppLog; the class lock serializes
 * callers.
 */
package app.util.log;

@Deprecated
public class LegacyLog {

    public synchronized static void log(String tag, Object payload) {
        // A null payload throws NullPointerException here, before anything is logged.
        AppLog.log(tag,payload.toString());
    }

    public synchronized static void logThrowable(String TAG, Object payload, Throwable tr) {
        AppLog.logThrowable(TAG,payload.toString(),tr);
    }
}
