package app;

import androidx.lifecycle.Observer;

import app.analytics.AnrWatchdog;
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

    /**
     * Created with every instance, whether or not onCreate starts it.
     */
    AnrWatchdog watchdog = new AnrWatchdog(3500);

    /**
     * The catch is needed only because StringWriter.close declares IOException.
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
        // The base implementation throws NullPointerException, so every subclass must override
        // isWatchdogEnabled or onCreate fails.
        if (isWatchdogEnabled()) {
            watchdog.setDebugMode(false);
            // The listener is set before start so that the first detected event reaches the
            // reporter.
            watchdog.setAnrListener(AnrReporter.INSTANCE);
            watchdog.start();
        }
    }

    protected boolean isWatchdogEnabled() {
        throw null;
    }

    @Override
    public void onChanged(Map<String, ChatMessage> stringChatMessageMap) {

    }
}
