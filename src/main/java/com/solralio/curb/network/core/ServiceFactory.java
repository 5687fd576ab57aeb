/*
 * Builds Retrofit service proxies, each on a new OkHttpClient, choosing interceptors and HTTP
 * caching by API interface. createService picks a builder per class; createBuilder and
 * createDefaultBuilder assemble the client with logging, ConnectivityInterceptor, 30-second
 * timeouts and a device-specific TLS setup, then attach the shared converter factories. Converter
 * factories and the on-disk HTTP cache are created lazily once and reused; the cache and the Gson
 * instance are static and shared by all factories.
 */
package com.solralio.curb.network.core;

import android.os.Build;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.solralio.curb.api.ApiMarker;
import com.solralio.curb.api.TollApi;
import com.solralio.curb.api.VehicleEventApi;
import com.solralio.curb.network.core.http.adapter.DateTypeAdapter;
import com.solralio.curb.network.converter.NullOnEmptyConverterFactory;
import com.solralio.curb.network.core.http.interceptor.ApiMarkerInterceptor;
import com.solralio.curb.network.interceptor.ConnectivityInterceptor;
import com.solralio.curb.network.interceptor.DAAuthInterceptor;
import com.solralio.curb.network.interceptor.DashAuthInterceptor;
import com.solralio.curb.network.core.http.interceptor.LegacyTls;
import com.solralio.curb.network.logging.ConsoleLogger;
import app.base.BaseApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Interceptor;

public class ServiceFactory {

    /**
     * Static, so it affects every factory; only createDefaultBuilder checks it, while buildClient
     * always adds a logging interceptor.
     */
    public static boolean debugLogging = false;

    /**
     * Shared by every converter this class creates; Date fields go through DateTypeAdapter.
     */
    public static final Gson gson = new GsonBuilder()
            .registerTypeAdapter(Date.class, new DateTypeAdapter())
            .create();

    protected List<Class<?>> registeredTypes = new ArrayList<>();
    /**
     * Built once by getInterceptors and reused for each Retrofit builder this factory makes.
     */
    private List<retrofit2.Converter.Factory> interceptors;

    /**
     * Every client built by createDefaultBuilder or createBuilder is appended, so the list grows
     * by one per service created.
     */
    private List<OkHttpClient> clients = new ArrayList<>();

    private static okhttp3.Cache httpCache;

    /**
     * The class-level lock makes concurrent first calls create a single Cache; BaseApplication's
     * context must already be available.
     */
    private static synchronized okhttp3.Cache getHttpCache() {
        if (httpCache == null) {
            httpCache = new okhttp3.Cache(new File(BaseApplication.getContext().getCacheDir(), "http"), 50 * 1024 * 1024);
        }
        return httpCache;
    }

    public ServiceFactory() {
        registerType(ApiMarker.class);
    }

    protected void registerType(Class<?> clazz) {
        registeredTypes.add(clazz);
    }

    /**
     * Worked case: with DefaultConfig's isLoggingEnabled false, TollApi gets DAAuthInterceptor
     * plus the disk cache, any unlisted interface gets DAAuthInterceptor without cache, ApiMarker
     * gets ApiMarkerInterceptor, and VehicleEventApi gets no extra interceptor. The last two
     * branches call RequestManager.getInstance, so init must have run.
     */
    @SuppressWarnings("unchecked")
    public <T> T createService(Class<T> clazz, String baseUrl) {
        retrofit2.Retrofit.Builder retrofitBuilder;
        if (VehicleEventApi.class.equals(clazz)) {
            retrofitBuilder = createDefaultBuilder(baseUrl);
        } else if (ApiMarker.class.equals(clazz)) {
            retrofitBuilder = createBuilder(baseUrl, ApiMarkerInterceptor.INSTANCE, false);
        } else if (TollApi.class.equals(clazz)) {
            retrofitBuilder = createBuilder(baseUrl, RequestManager.getInstance().getConfig().isLoggingEnabled() ? DashAuthInterceptor.INSTANCE : DAAuthInterceptor.INSTANCE, true);
        } else {
            retrofitBuilder = createBuilder(baseUrl, RequestManager.getInstance().getConfig().isLoggingEnabled() ? DashAuthInterceptor.INSTANCE : DAAuthInterceptor.INSTANCE, false);
        }
        return retrofitBuilder.build().create(clazz);
    }

    /**
     * No cache, and the passed interceptor takes the place of the auth interceptor.
     */
    public <T> T createServiceWithInterceptor(Class<T> clazz, String baseUrl, Interceptor interceptor) {
        retrofit2.Retrofit.Builder retrofitBuilder = createBuilder(baseUrl, interceptor, false);
        return retrofitBuilder.build().create(clazz);
    }

    protected retrofit2.Retrofit.Builder createDefaultBuilder(String baseUrl) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Whether to log depends on the static flag alone, not on the config's isLoggingEnabled;
        // the level still reads the config, which needs RequestManager initialized.
        if (debugLogging) {
            okhttp3.logging.HttpLoggingInterceptor loggingInterceptor = new okhttp3.logging.HttpLoggingInterceptor(new ConsoleLogger());
            loggingInterceptor.setLevel(RequestManager.getInstance().getConfig().isBodyLoggingEnabled() ? okhttp3.logging.HttpLoggingInterceptor.Level.BODY : okhttp3.logging.HttpLoggingInterceptor.Level.HEADERS);
            builder.addInterceptor(loggingInterceptor);
        }
        builder.addInterceptor(new ConnectivityInterceptor());
        builder.connectTimeout(30, TimeUnit.SECONDS);
        builder.readTimeout(30, TimeUnit.SECONDS);
        builder.writeTimeout(30, TimeUnit.SECONDS);
        // custom TLS setup for Samsung devices on Android 6.0.1
        if (Build.MANUFACTURER.equals("samsung") && Build.VERSION.RELEASE.contains("6.0.1")) {
            builder.sslSocketFactory(LegacyTls.createSocketFactory(), new LegacyTls.CompatTrustManager());
        }
        OkHttpClient client = builder.build();
        clients.add(client);
        retrofit2.Retrofit.Builder retrofitBuilder = new retrofit2.Retrofit.Builder();
        // Converter factories are added in list order: NullOnEmpty first, then the gson one.
        for (retrofit2.Converter.Factory factory : getInterceptors()) {
            retrofitBuilder.addConverterFactory(factory);
        }
        retrofitBuilder.baseUrl(baseUrl);
        retrofitBuilder.client(client);
        return retrofitBuilder;
    }

    /**
     * Must return a modifiable list, because getInterceptors inserts into it at index 0.
     */
    protected List<retrofit2.Converter.Factory> createConverterFactories() {
        List<retrofit2.Converter.Factory> converterFactories = new ArrayList<>();
        converterFactories.add(retrofit2.converter.gson.GsonConverterFactory.create(gson));
        return converterFactories;
    }

    protected retrofit2.Retrofit.Builder createBuilder(String baseUrl, Interceptor interceptor, boolean cache) {
        OkHttpClient client = buildClient(new OkHttpClient.Builder(), interceptor, cache);
        clients.add(client);
        retrofit2.Retrofit.Builder retrofitBuilder = new retrofit2.Retrofit.Builder();
        for (retrofit2.Converter.Factory factory : getInterceptors()) {
            retrofitBuilder.addConverterFactory(factory);
        }
        retrofitBuilder.baseUrl(baseUrl);
        retrofitBuilder.client(client);
        return retrofitBuilder;
    }

    protected final List<retrofit2.Converter.Factory> getInterceptors() {
        if (interceptors == null) {
            interceptors = createConverterFactories();
            // Retrofit asks converter factories in the order added and uses the first that returns
            // a converter, so NullOnEmptyConverterFactory is consulted before Gson.
            interceptors.add(0, new NullOnEmptyConverterFactory());
        }
        return interceptors;
    }

    protected OkHttpClient buildClient(OkHttpClient.Builder builder, Interceptor interceptor, boolean cache) {
        // Added before the other interceptors, so it logs the request as it enters the chain,
        // before any change a later interceptor makes.
        okhttp3.logging.HttpLoggingInterceptor loggingInterceptor = new okhttp3.logging.HttpLoggingInterceptor(new ConsoleLogger());
        // With DefaultConfig's isBodyLoggingEnabled false this resolves to HEADERS.
        loggingInterceptor.setLevel(RequestManager.getInstance().getConfig().isBodyLoggingEnabled() ? okhttp3.logging.HttpLoggingInterceptor.Level.BODY : okhttp3.logging.HttpLoggingInterceptor.Level.HEADERS);
        builder.addInterceptor(loggingInterceptor);
        builder.addInterceptor(new ConnectivityInterceptor());
        builder.connectTimeout(30, TimeUnit.SECONDS);
        builder.readTimeout(30, TimeUnit.SECONDS);
        builder.writeTimeout(30, TimeUnit.SECONDS);
        // A null interceptor is allowed and leaves the chain with logging and
        // ConnectivityInterceptor only.
        if (interceptor != null) {
            builder.addInterceptor(interceptor);
        }
        if (cache) {
            // 50 * 1024 * 1024 = 52,428,800 bytes, stored in a subdirectory of the app cache directory.
            builder.cache(getHttpCache());
        }
        // custom TLS setup for Samsung devices on Android 6.0.1
        if (Build.MANUFACTURER.equals("samsung") && Build.VERSION.RELEASE.contains("6.0.1")) {
            builder.sslSocketFactory(LegacyTls.createSocketFactory(), new LegacyTls.CompatTrustManager());
        }
        return builder.build();
    }
}
