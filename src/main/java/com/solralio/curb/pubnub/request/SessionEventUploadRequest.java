/*
 * Posts one vehicle session event and, unlike most requests, can be persisted as a RequestEntity.
 * One constructor takes the fields directly; the other rebuilds them from a stored entity's JSON
 * body. buildEntity lazily serializes the fields into a SessionEventRecord and caches the entity.
 * When caching is enabled, BaseRequest passes this entity and flag to the adapter, so a failed
 * upload is handed to the request store.
 */
package com.solralio.curb.pubnub.request;

import com.quarera.persistence.db.entity.RequestEntity;
import com.solralio.curb.api.DriverSessionApi;
import com.solralio.curb.model.SessionEventDto;
import com.solralio.curb.network.core.RequestManager;
import com.solralio.curb.network.core.ServiceFactory;
import com.solralio.curb.network.request.BaseRequest;
import com.solralio.curb.session.model.SessionEventRecord;

import java.util.Date;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class SessionEventUploadRequest extends BaseRequest<ResponseBody, DriverSessionApi> {

    private final SessionEventDto sessionEventDto;
    private final String driverId;
    private final String sessionId;
    private final String imsi;
    private final String event;
    private RequestEntity requestEntity;
    /**
     * The rebuild constructor never sets this, so replayed requests keep true.
     */
    private boolean cacheEnabled = true;

    public SessionEventUploadRequest(SessionEventDto sessionEventDto, String driverId, String sessionId, String imsi, String event, boolean cacheEnabled) {
        super(DriverSessionApi.class);
        this.sessionEventDto = sessionEventDto;
        this.driverId = driverId;
        this.sessionId = sessionId;
        this.imsi = imsi;
        this.event = event;
        this.cacheEnabled = cacheEnabled;
    }

    @Override
    public String getBaseUrl() {
        return RequestManager.getInstance().getConfig().getPubNubUrl();
    }


    @Override
    protected Call<ResponseBody> createCall(DriverSessionApi api) {
        return api.postVehicleAction(driverId, sessionId, imsi, event, sessionEventDto);
    }

    @Override
    public boolean isCacheable() {
        // Also used by BaseRequest as the adapter's delete-on-failure flag.
        return cacheEnabled;
    }

    public String buildCacheKey() {
        // For sessionId "s1" and event "open" the key is "s1:open", so two requests for the same
        // session and event share one entity id.
        return sessionId + ":" + event;
    }

    @Override
    public RequestEntity buildEntity() {
        // Built once per instance; a request made from a stored entity returns that entity
        // unchanged.
        if (requestEntity == null) {
            requestEntity = new RequestEntity();
            requestEntity.setUserId(driverId);
            // Serialized with the same Gson instance the rebuild constructor uses to read it back.
            requestEntity.setBody(ServiceFactory.gson.toJson(new SessionEventRecord(sessionEventDto, driverId, sessionId, imsi, event)));
            requestEntity.setId(buildCacheKey());
            requestEntity.setType(1);
            requestEntity.setDate(new Date());
        }
        return requestEntity;
    }

    public SessionEventUploadRequest(RequestEntity requestEntity) {
        super(DriverSessionApi.class);
        this.requestEntity = requestEntity;
        // Assumes the body holds JSON written by buildEntity; a malformed or empty body makes the
        // field reads below fail.
        SessionEventRecord sessionEventRecord = ServiceFactory.gson.fromJson(requestEntity.getBody(), SessionEventRecord.class);
        this.sessionEventDto = sessionEventRecord.getSessionEventDto();
        this.driverId = sessionEventRecord.getDriverId();
        this.sessionId = sessionEventRecord.getSessionId();
        this.imsi = sessionEventRecord.getImsi();
        this.event = sessionEventRecord.getEvent();
    }
}
