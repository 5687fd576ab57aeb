/*
 * Application subclass that supplies log-file settings to WatchdogApplication and, in onCreate,
 * sets up app-wide services in a fixed sequence: status data, the app initializer, log masking for
 * release builds, networking, crash handling, statistics, the Auth0 account, foreground tracking,
 * notification channels, ads and payments. The static instance set in onCreate backs getAppContext
 * and getApplication for code that has no Context of its own.
 */
package com.solralio.curb;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.multidex.MultiDex;

import app.core2.ServiceLocator;
import app.CurbLogger;
import app.BuildType;
import app.CrashHandler;
import app.DispatchLog;
import app.WatchdogApplication;
import app.driver.status.StatusLiveData;
import app.core.AppServices;

import com.auth0.android.Auth0;
import com.quarera.common.service.StatisticsService;
import com.quarera.mpos.payment.api.logger.MPOSLog;
import com.quarera.onboarding.ui.auth.LauncherActivity;
import com.solralio.curb.config.BackendUrl;
import com.solralio.curb.config.StorageProvider;
import com.solralio.curb.driver.R;
import com.solralio.curb.efleet.LoggerAdapter;
import com.solralio.curb.network.core.RequestManager;
import com.solralio.curb.paymentlib.PaymentServices;
import com.solralio.curb.utils.AutoTimeHelper;
import com.solralio.curb.utils.DeviceIdentity;

import java.io.File;
import java.util.regex.Pattern;

public class CurbApp extends WatchdogApplication {

    @Override
    public String getLogDirectory() {
        // Relative fallback used when the external cache path cannot be read; getExternalCacheDir
        // may return null, and the NullPointerException that follows is caught and logged.
        String str = "logs";
        try {
            str = getExternalCacheDir().getAbsolutePath() + File.separator + "logs";
        } catch (Exception e) {
            DispatchLog.error(e.toString(), e);
        }
        return str;
    }

    /**
     * These overrides give WatchdogApplication fixed values: 10 files, 28 days, base name
     * taxi-driver, and verbose logging off.
     */
    @Override
    protected int getMaxFileCount() {
         return 10;
    }

    @Override
    protected int getLogRetentionDays() {
        return 28;
    }

    @Override
    protected String getLogFileName() {
        return "taxi-driver";
    }

    @Override
    protected boolean isVerboseLogging() {
        return false;
    }

    private static Application instance;

    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        // Installed right after the base context is attached and before onCreate, so classes in
        // secondary dex files can load.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Set before the rest of the setup, so code reached from the calls below can already use
        // getAppContext.
        instance = this;
        StatusLiveData.init(this);
        AppInitializer.INSTANCE.initialize(this);
        // BuildSettings fixes buildType to RELEASE, so masking is on in this build.
        if (BuildSettings.buildType == BuildType.RELEASE) {
            // Each match runs from a key marker to the end of the line, because . does not match
            // line breaks; for example, "GET /x Token: abc" becomes "GET /x ***". Both loggers use
            // the same pattern.
            DispatchLog.addInterceptor(str -> Pattern.compile("(APIKey: .+)|(Token: .+)|(\"token\":.+)|(Authorization: Bearer .+)").matcher(str).replaceAll("***"));
            CurbLogger.INSTANCE.addInterceptor(str -> Pattern.compile("(APIKey: .+)|(Token: .+)|(\"token\":.+)|(Authorization: Bearer .+)").matcher(str).replaceAll("***"));
        }
        RequestManager.init(new StorageProvider());
        // Uncaught exceptions on any thread without its own handler go to a CrashHandler built
        // with LauncherActivity.class.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler<>(LauncherActivity.class));
        StatisticsService.start(this);

        ServiceLocator.INSTANCE.getAuthManager().initAccount(
                this,
                new Auth0(
                        getString(R.string.com_auth0_client_id),
                        BackendUrl.of("https://" + getString(R.string.com_auth0_domain))
                )
        );
        // Notified once directly, then registered for activity lifecycle callbacks to receive
        // later events.
        AppServices.INSTANCE.getAppStateController().onForegroundChanged();
        registerActivityLifecycleCallbacks(AppServices.INSTANCE.getAppStateController());
        AutoTimeHelper.INSTANCE.registerObservers(this);

        DispatchLog.debug("Finished CurbApp creation, " + DeviceIdentity.describe(this));

        createLeanplumNotificationChannel();
        createChatNotificationChannel();
        AppServices.INSTANCE.getAdsModel().run();

        MPOSLog.INSTANCE.setExternalLogger(new LoggerAdapter());

        PaymentServices.INSTANCE.getPaymentsController().attachContext(this);
    }

    /**
     * Notification channels exist only from API 26 (Build.VERSION_CODES.O), so older devices skip
     * this. The id string also serves as the channel's user-visible name. Creating a channel that
     * already exists on each launch only updates its name and description.
     */
    private void createLeanplumNotificationChannel() {
        if (Build.VERSION.SDK_INT >= 26) {
            String channelId = getString(R.string.leanplum_driver_notification_channel_id);
            NotificationChannel channel = new NotificationChannel(
                    channelId,
                    channelId,
                    NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription(getString(R.string.leanplum_driver_notification_channel_description));
            NotificationManager notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * Same steps as the method above, using the chat channel's id and description strings.
     */
    private void createChatNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = getString(R.string.channel_id_chat_notification_channel_id);
            NotificationChannel channel = new NotificationChannel(
                    channelId,
                    channelId,
                    NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription(getString(R.string.channel_id_chat_notification_channel_desc));
            NotificationManager notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(channel);
        }
    }

    public static Context getAppContext() {
        // Throws NullPointerException if called before onCreate has set instance.
        return instance.getApplicationContext();
    }

    public static Application getApplication() {
        // Returns null until onCreate runs.
        return instance;
    }
}
