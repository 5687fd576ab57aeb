/*
 * Receives ANR reports from the watchdog as a singleton listener. It logs a detection notice, then
 * the error serialized to JSON with the shared Gson instance, then its stack trace, and finally
 * rethrows the error.
 */
package app;

import com.github.anrwatchdog.ANRError;
import com.github.anrwatchdog.ANRWatchDog;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.solralio.curb.network.core.ServiceFactory;

public final class AnrReporter implements ANRWatchDog.ANRListener {

    public static final AnrReporter INSTANCE;

    private AnrReporter() {
    }

    static {
        AnrReporter reporter = new AnrReporter();
        INSTANCE = reporter;
    }

    @Override
    public final void onAppNotResponding(ANRError error) {
        CurbLogger logger = CurbLogger.INSTANCE;

        logger.logInfo("ANR-Watchdog", "Detected Application Not Responding!");
        try {
            Gson gson = ServiceFactory.gson;
            logger.logInfo("ANR-Watchdog", GsonInstrumentation.toJson(gson, error));
            logger.logInfo("ANR-Watchdog", WatchdogApplication.stackTraceToString(error));
            logger.logError(WatchdogApplication.stackTraceToString(error), error);
        } catch (Throwable e) {
            // Any failure while serializing or logging is wrapped and rethrown, so the success
            // message below and the rethrow of the ANR error are skipped.
            throw new RuntimeException(e);
        }
        logger.logInfo("ANR-Watchdog", "Error was successfully serialized");
        // onAppNotResponding declares no checked exceptions; ANRError is an Error, so this throw
        // compiles.
        throw error;
    }
}
