/*
 * Process-wide entry point that turns ApiRequest objects into Retrofit services, runs them, and
 * holds the PubNub manager. init must run first: it builds the single instance with its config and
 * ServiceFactory and opens the request database, and getInstance throws until then. execute hands
 * a cacheable SessionEventUploadRequest to a background thread that stores and dispatches it
 * through RequestQueue; every other request gets its callback and service assigned and runs at
 * once on the calling thread. PubNub calls are skipped with a debug log until initPubNub has
 * created the manager.
 */
package com.solralio.curb.network.core;

import com.quarera.persistence.db.RequestDatabase;
import com.quarera.persistence.db.entity.RequestEntity;
import com.pubnub.api.PubNub;
import com.pubnub.api.callbacks.SubscribeCallback;
import com.solralio.curb.api.VehicleEventApi;
import com.solralio.curb.network.request.BaseRequest;
import com.solralio.curb.pubnub.request.SessionEventUploadRequest;
import app.base.BaseApplication;

import app.DispatchLog;
import app.CurbLogger;

import shared.common.queue.RequestQueue;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Interceptor;

public final class RequestManager {

    /**
     * Replaced on every init call; code still holding an earlier getInstance result keeps the old
     * object.
     */
    private static RequestManager instance;
    private ServiceFactory serviceFactory;
    private final Map<Class<?>, Object> serviceCache = new HashMap<>();
    private DispatchConfig config;
    private PubnubManager pubNubManager;

    private RequestManager(DispatchConfig config) {
        this.config = config;
        this.serviceFactory = new ServiceFactory();
        clearCache();
        // The database is initialized from BaseApplication's context inside the constructor, so that
        // context has to be available before init().
        RequestDatabase.init(BaseApplication.getContext());
    }

    public static RequestManager getInstance() {
        // Objects.requireNonNull throws NullPointerException with this message when init has not
        // run.
        Preconditions.checkNotNull(instance, "Please call init() first");
        return instance;
    }

    /**
     * Calling init again builds a fresh ServiceFactory and empty cache and re-runs
     * RequestDatabase.init.
     */
    public static void init(DispatchConfig config) {
        instance = new RequestManager(config);
    }

    public static void subscribe(String channel, SubscribeCallback callback) {
        if (getInstance().pubNubManager == null) {
            CurbLogger.INSTANCE.logDebug("DISPATCH: ", "Pubnub manager is null");
            return;
        }
        getInstance().pubNubManager.subscribe(channel, callback);
    }

    public static void disconnectPubNub() {
        if (getInstance().pubNubManager == null) {
            CurbLogger.INSTANCE.logDebug("DISPATCH: ", "Pubnub manager is null");
            return;
        }
        // Unsubscribes from all channels first, while the client is still connected, then
        // disconnects.
        getInstance().pubNubManager.getPubnub().unsubscribeAll();
        getInstance().pubNubManager.disconnect();
    }

    public void clearCache() {
        synchronized (serviceCache) {
            serviceCache.clear();
        }
    }

    /**
     * Synchronized on this instance, so one routing decision runs at a time; on the direct path
     * that includes building the service and calling execute.
     */
    public synchronized <TYPE> void execute(ApiRequest apiRequest, ResultCallback2<TYPE> callback) {
        if (apiRequest instanceof SessionEventUploadRequest && ((SessionEventUploadRequest) apiRequest).isCacheable()) {
            executeAsync((BaseRequest) apiRequest, callback);
        } else {
            executeDirect(apiRequest, callback);
        }
    }

    private <TYPE, API> void executeAsync(final BaseRequest<TYPE, API> request, final ResultCallback2<TYPE> callback) {
        // A new single-thread executor per call; shutdown right after submit lets the submitted
        // task finish and then lets the thread end, so no pool is kept.
        final ExecutorService service = Executors.newSingleThreadExecutor();
        service.submit(new Runnable() {
            @Override
            public void run() {
                runEnqueued(request, callback);
            }
        });
        service.shutdown();
    }

    private void runEnqueued(BaseRequest request, ResultCallback2 callback) {
        enqueueRequest(request, callback);
    }

    public <TYPE> void executeDirect(ApiRequest apiRequest, ResultCallback2<TYPE> callback) {
        DispatchLog.debug(String.format("Request[%s] will be executed without queue", apiRequest.getClass().getSimpleName()));
        // Callback and service are assigned before execute so both are in place when the request
        // starts.
        apiRequest.setCallback(callback);
        apiRequest.api = getService(apiRequest.getApiClass(), apiRequest.getBaseUrl());
        apiRequest.execute();
    }

    public <TYPE> void executeWithClient(ApiRequest apiRequest, Interceptor  client, ResultCallback2<TYPE> callback) {
        DispatchLog.debug(String.format("Request[%s] will be executed without queue", apiRequest.getClass().getSimpleName()));
        apiRequest.setCallback(callback);
        // Skips getService and its cache, so the given interceptor is used for this request's
        // service in place of the auth interceptor createService would pick.
        apiRequest.api = serviceFactory.createServiceWithInterceptor(apiRequest.getApiClass(), apiRequest.getBaseUrl(), client);
        apiRequest.execute();
    }

    public DispatchConfig getConfig() {
        return config;
    }

    // Only the VehicleEventApi service is kept in the cache;
    // services for other API classes are created on every call.
    @SuppressWarnings("unchecked")
    protected <T> T getService(Class<T> clazz, String url) {
        // On a hit the url argument is ignored: a cached VehicleEventApi service keeps the base
        // URL it was first built with until clearCache runs.
        Object service;
        service = serviceCache.get(clazz);
        if (service == null) {
            service = serviceFactory.createService(clazz, url);
        }
        if (service != null && VehicleEventApi.class.equals(clazz)) {
            serviceCache.put(clazz, service);
        }
        return (T) service;
    }

    public PubNub getPubNub() {
        // Stays null until initPubNub has been called.
        PubNub pubNub = null;
        if (pubNubManager != null) {
            pubNub = pubNubManager.getPubnub();
        }
        return pubNub;
    }

    public void initPubNub(String publishKey, String subscribeKey, String authKey, String userId) {
        // Replaces any earlier manager; subscribe and disconnectPubNub use whichever was set last.
        pubNubManager = new PubnubManager(publishKey, subscribeKey, authKey, userId);
    }

    public <TYPE, API> void enqueueRequest(final BaseRequest<TYPE, API> request, ResultCallback2<TYPE> callback) {
        DispatchLog.debug(String.format("Request[%s] enqueued", request.getClass().getSimpleName()));
        RequestEntity requestEntity = request.buildEntity();
        RequestQueue.store(requestEntity);
        RequestQueue.dispatch(requestEntity.getUserId());
        // The caller learns of the enqueue through onError with this fixed text; onSuccess is not
        // called on this path.
        callback.onError("Request enqueued, will be send soon");
    }
}
