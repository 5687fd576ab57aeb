package app.base;

import app.logging2.Log2;
import app.logging2.LogConfig;
import timber.log.Timber;

public class LoggingApplication extends BaseApplication {
    @Override
    public void onCreate() {
        // Runs first so BaseApplication.getContext() works before logging is set up.
        super.onCreate();

        // Each getter throws unless a subclass overrides it, so all four overrides are required or
        // startup fails here.
        LogConfig.Builder builder = new LogConfig.Builder();
        builder.setLogDirectory(getLogDirectory());
        builder.setLogFileName(getLogFileName());
        builder.setLogLevel(getLogLevel());
        builder.setMaxFileCount(getMaxFileCount());

        LogConfig config = builder.build();

        Log2.plant(new Timber.DebugTree(), config);
        // Logged only after plant, once logging is configured.
        Log2.forClass(getClass()).info("start app!");

    }

    // Subclasses must override the following getters.
    protected int getLogLevel(){
        throw new NullPointerException();
    }
    protected int getMaxFileCount(){
        throw new NullPointerException();
    }
    protected String getLogDirectory(){
        throw new NullPointerException();
    }
    protected String getLogFileName(){
        throw new NullPointerException();
    }

}
