/*
 * Sets up logging at application start: after the base onCreate has stored the instance, it builds
 * a LogConfig from five values that a subclass supplies, plants a Timber debug tree together with
 * that config through Log2, and then logs a start message.
 */
package app.base;

import app.logging2.Log2;
import app.logging2.LogConfig;
import android.util.Log;
import timber.log.Timber;

public class LoggingApplication extends BaseApplication {
    @Override
    public void onCreate() {
        super.onCreate();

        // Each getter throws unless a subclass overrides it, so all five overrides are required or
        // startup fails here.
        LogConfig.Builder builder = new LogConfig.Builder();
        builder.setLogDirectory(getLogDirectory());
        builder.setLogFileName(getLogFileName());
        // A true isVerboseLogging selects Log.VERBOSE, and false selects Log.DEBUG.
        builder.setLogLevel(isVerboseLogging() ? Log.VERBOSE : Log.DEBUG);
        builder.setMaxFileCount(getMaxFileCount());
        builder.setRetentionDays(getLogRetentionDays());

        LogConfig config = builder.build();

        // The config is passed as the vararg trees, so it is planted as a second Timber tree
        // beside the debug tree; on the first plant the debug tree also creates the Log2 instance.
        Log2.plant(new Timber.DebugTree(), config);
        // getClass() gives the runtime subclass, so the tag is the concrete application's fully
        // qualified class name.
        Log2.forClass(getClass()).info("start app!");

    }

    // Subclasses must override the following getters.
    protected boolean isVerboseLogging(){
        throw new NullPointerException();
    }
    protected int getMaxFileCount(){
        throw new NullPointerException();
    }
    protected int getLogRetentionDays(){
        throw new NullPointerException();
    }
    protected String getLogDirectory(){
        throw new NullPointerException();
    }
    protected String getLogFileName(){
        throw new NullPointerException();
    }

}
