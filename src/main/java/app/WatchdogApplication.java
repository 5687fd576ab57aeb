/*
 * On creation, this application class turns off network debug logging and starts an ANR watchdog
 * with a 3500 ms timeout that reports to AnrReporter, unless a subclass overrides
 * isWatchdogEnabled to return false. It also supplies the stack-trace formatter that AnrReporter
 * uses.
 */
package app;

import androidx.lifecycle.Observer;

import com.github.anrwatchdog.ANRWatchDog;
import app.base.LoggingApplication;
import com.quarera.core.domain.data.ChatMessage;
import com.solralio.curb.network.core.ServiceFactory;

import com.newrelic.agent.android.instrumentation.Instrumented;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Map;

@Instrumented
public class WatchdogApplication extends LoggingApplication implements Observer<Map<String, ChatMessage>> {

    ANRWatchDog watchdog = new ANRWatchDog(3500);

    /**
     * Prints the throwable's full stack trace into an in-memory writer and returns it as text.
     * Closing the StringWriter declares IOException, which is rewrapped as an unchecked exception.
     */
    static String stackTraceToString(Throwable e) {
        try (StringWriter stringWriter = new StringWriter();
             PrintWriter printWriter = new PrintWriter(stringWriter)) {
            e.printStackTrace(printWriter);
            return stringWriter.toString();
        } catch (IOException ioe) {
            throw new IllegalStateException(ioe);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ServiceFactory.debugLogging = false;
        if (isWatchdogEnabled()) {
            watchdog.setIgnoreDebugger(false);
            watchdog.setANRListener(AnrReporter.INSTANCE);
            watchdog.start();
        }
    }

    protected boolean isWatchdogEnabled() {
        return true;
    }

    @Override
    public void onChanged(Map<String, ChatMessage> stringChatMessageMap) {

    }
}
