/*
 * Forwards tagged messages, and optionally a throwable, to the MPOSLog singleton only while the
 * enabled flag is true.
 */
package app.util.log;

import com.quarera.mpos.payment.api.logger.MPOSLog;

public class AppLog {

    /**
     * Not final and package-visible, so any class in app.util.log can turn logging off for both
     * methods.
     */
    static boolean enabled = true;

    public static void log(Object tag, String msg) {
        if(enabled) {
            MPOSLog.INSTANCE.log(tag,msg);
        }
    }

    public static void logThrowable(Object tag, String msg, Throwable e) {
        if(enabled) {
            MPOSLog.INSTANCE.log(tag,msg,e);
        }
    }
}
