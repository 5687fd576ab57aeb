package app;

import app.logging2.Log2;

import java.util.ArrayList;
import java.util.List;

/**
 * Dispatch Logger which passes <strong>debug</strong> and <strong>error</strong> messages
 * through the registered interceptors before writing them via {@link Log2}.
 */
@Deprecated
public class DispatchLog {

    /**
     * Starts enabled. When false, both logDebug and logError return before any interceptor runs.
     */
    private static boolean enabled = true;

    /**
     * A plain ArrayList with no locking. Add interceptors before other threads start logging, or
     * iteration can fail with ConcurrentModificationException.
     */
    private static final List<Interceptor> interceptors;

    static {
        Log2.forTag("DISPATCH-SDK");
        interceptors = new ArrayList<>();
    }

    /**
     * Add an interceptor to produce customised output
     * @param interceptor The interceptor
     */
    public static void addInterceptor(Interceptor interceptor) {
        // Null is ignored. Adding the same interceptor twice makes it run twice per message.
        if(interceptor == null) {
            return;
        }
        interceptors.add(interceptor);
    }

    /**
     * Log a debug message.
     * @param classTag The class tag or String tag to associate with
     * @param message The message to log
     */
    public static void logDebug(Object classTag, String message) {
        if(!DispatchLog.enabled) {
            return;
        }
        // each interceptor sees the original message; the last one's result is used
        String result = message;
        for(Interceptor interceptor : DispatchLog.interceptors) {
            if(interceptor != null) {
                result = interceptor.intercept(message);
            }
        }
        // A String tag is used as given. Any other object is handed to forObject.
        if(classTag instanceof String) {
            Log2.forTag((String)classTag).debug(result);
        } else {
            Log2.forObject(classTag).debug(result);
        }
    }

    /**
     * Log an error.
     * @param classTag The class tag or String tag to associate with
     * @param message The message to display
     * @param throwable The throwable
     */
    public static void logError(Object classTag, String message, Throwable throwable) {
        if(!DispatchLog.enabled) {
            return;
        }
        // Same rule as logDebug: each interceptor gets the original message, and the output of the
        // last non-null interceptor wins.
        String result = message;
        for(Interceptor interceptor : DispatchLog.interceptors) {
            if(interceptor != null) {
                result = interceptor.intercept(message);
            }
        }
        if(classTag instanceof String) {
            // The throwable goes first, ahead of the message.
            Log2.forTag((String)classTag).error(throwable, result);
        } else {
            Log2.forObject(classTag).error(throwable, result);
        }
    }

    /**
     * Convenience method for logging a debug message.
     * @param message The message to log
     */
    public static void debug(String message) {
        // Always uses the fixed DISPATCH-SDK tag.
        logDebug("DISPATCH-SDK", message);
    }

    /**
     * Convenience method for logging an error.
     * @param message A message to display
     * @param throwable The throwable
     */
    public static void error(String message, Throwable throwable) {
        logError("DISPATCH-SDK", message, throwable);
    }

    /**
     * Defines the interceptor contract. <br/>
     * Multiple interceptors can be supplied.
     */
    public interface Interceptor {

        /**
         * Processes the original log message
         *
         * @param message The message to process
         * @return The processed message
         */
        String intercept(String message);
    }
}
