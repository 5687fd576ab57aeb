/*
 * Stores itself in a static field during onCreate so getContext returns the application context;
 * calling getContext earlier throws NullPointerException.
 */
package app.base;

import android.app.Application;
import android.content.Context;

public class BaseApplication extends Application {

    private static BaseApplication instance;

    public static Context getContext(){
        return instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }


}
