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
import com.solralio.curb.download.PrefsUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import o.c0;
import o.z;

/**
 * Creates API services, choosing the HTTP setup by API class. Every service shares the same
 * converter list.
 */
public class ServiceFactory {

    /**
     * Affects only createDefaultBuilder(). buildClient() always adds the logging interceptor,
     * whatever this flag says.
     */
    public static boolean debugLogging = false;

    /**
     * Shared by all converters, with a custom Date adapter registered.
     */
    public static final Gson gson = new GsonBuilder()
            .registerTypeAdapter(Date.class, new DateTypeAdapter())
            .create();

    protected List<Class<?>> registeredTypes = new ArrayList<>();
    private List<r.h_2.a> interceptors;

    /**
     * Grows by one entry per built service, and nothing here removes entries.
     */
    private List<c0> clients = new ArrayList<>();

    public ServiceFactory() {
        registerType(ApiMarker.class);
    }

    protected void registerType(Class<?> clazz) {
        registeredTypes.add(clazz);
    }

    /**
     * VehicleEventApi gets no auth interceptor. ApiMarker gets the marker interceptor. TollApi
     * adds a disk cache. All other classes get an auth interceptor picked by isLoggingEnabled():
     * Dash when true, DA when false.
     */
    @SuppressWarnings("unchecked")
    public <T> T createService(Class<T> clazz, String baseUrl) {
        r.u.b retrofitBuilder;
        if (VehicleEventApi.class.equals(clazz)) {
            retrofitBuilder = createDefaultBuilder(baseUrl);
        } else if (ApiMarker.class.equals(clazz)) {
            retrofitBuilder = createBuilder(baseUrl, ApiMarkerInterceptor.INSTANCE, false);
        } else if (TollApi.class.equals(clazz)) {
            retrofitBuilder = createBuilder(baseUrl, RequestManager.getInstance().getConfig().isLoggingEnabled() ? DashAuthInterceptor.INSTANCE : DAAuthInterceptor.INSTANCE, true);
        } else {
            retrofitBuilder = createBuilder(baseUrl, RequestManager.getInstance().getConfig().isLoggingEnabled() ? DashAuthInterceptor.INSTANCE : DAAuthInterceptor.INSTANCE, false);
        }
        return retrofitBuilder.d().b(clazz);
    }

    public <T> T createServiceWithInterceptor(Class<T> clazz, String baseUrl, z interceptor) {
        r.u.b retrofitBuilder = createBuilder(baseUrl, interceptor, false);
        return retrofitBuilder.d().b(clazz);
    }

    protected r.u.b createDefaultBuilder(String baseUrl) {
        c0.a builder = new c0.a();
        if (debugLogging) {
            o.l0.a loggingInterceptor = new o.l0.a(new ConsoleLogger());
            loggingInterceptor.c(RequestManager.getInstance().getConfig().isBodyLoggingEnabled() ? o.l0.a.a_2.BODY : o.l0.a.a_2.HEADERS);
            builder.a(loggingInterceptor);
        }
        builder.a(new ConnectivityInterceptor());
        // Each of the three timeouts is 30 seconds.
        builder.h(30, TimeUnit.SECONDS);
        builder.U(30, TimeUnit.SECONDS);
        builder.X(30, TimeUnit.SECONDS);
        // custom TLS setup for Samsung devices on Android 6.0.1
        if (Build.MANUFACTURER.equals("samsung") && Build.VERSION.RELEASE.contains("6.0.1")) {
            builder.W(LegacyTls.createSocketFactory(), new LegacyTls.CompatTrustManager());
        }
        c0 client = builder.d();
        clients.add(client);
        r.u.b retrofitBuilder = new r.u.b();
        // Converter factories are added in list order: the gson one first, then NullOnEmpty.
        for (r.h_2.a factory : getInterceptors()) {
            retrofitBuilder.a(factory);
        }
        retrofitBuilder.b(baseUrl);
        retrofitBuilder.f(client);
        return retrofitBuilder;
    }

    /**
     * Must return a mutable list, because getInterceptors() appends to it.
     */
    protected List<r.h_2.a> createConverterFactories() {
        List<r.h_2.a> converterFactories = new ArrayList<>();
        converterFactories.add(r.z.a.a.f(gson));
        return converterFactories;
    }

    protected r.u.b createBuilder(String baseUrl, z interceptor, boolean cache) {
        c0 client = buildClient(new c0.a(), interceptor, cache);
        clients.add(client);
        r.u.b retrofitBuilder = new r.u.b();
        for (r.h_2.a factory : getInterceptors()) {
            retrofitBuilder.a(factory);
        }
        retrofitBuilder.b(baseUrl);
        retrofitBuilder.f(client);
        return retrofitBuilder;
    }

    /**
     * Built lazily once, then the same list instance is reused by every builder.
     */
    protected final List<r.h_2.a> getInterceptors() {
        if (interceptors == null) {
            interceptors = createConverterFactories();
            interceptors.add(new NullOnEmptyConverterFactory());
        }
        return interceptors;
    }

    /**
     * The given interceptor runs after logging and connectivity. A null interceptor is skipped.
     */
    protected c0 buildClient(c0.a builder, z interceptor, boolean cache) {
        o.l0.a loggingInterceptor = new o.l0.a(new ConsoleLogger());
        loggingInterceptor.c(RequestManager.getInstance().getConfig().isBodyLoggingEnabled() ? o.l0.a.a_2.BODY : o.l0.a.a_2.HEADERS);
        builder.a(loggingInterceptor);
        builder.a(new ConnectivityInterceptor());
        builder.h(30, TimeUnit.SECONDS);
        builder.U(30, TimeUnit.SECONDS);
        builder.X(30, TimeUnit.SECONDS);
        if (interceptor != null) {
            builder.a(interceptor);
        }
        if (cache) {
            // 50 * 1024 * 1024 = 52,428,800 bytes, stored in the app cache directory.
            builder.e(new o.d(PrefsUtil.getContext().getCacheDir(), 50 * 1024 * 1024));
        }
        // custom TLS setup for Samsung devices on Android 6.0.1
        if (Build.MANUFACTURER.equals("samsung") && Build.VERSION.RELEASE.contains("6.0.1")) {
            builder.W(LegacyTls.createSocketFactory(), new LegacyTls.CompatTrustManager());
        }
        return builder.d();
    }
}
