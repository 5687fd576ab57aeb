package com.solralio.curb.pubnub.request;

import o.a0;
import o.f0;

import r.d;

import com.solralio.curb.api.DriverLogApi;
import com.solralio.curb.network.core.RequestManager;
import com.solralio.curb.network.request.BaseRequest;

/**
 * Uploads raw bytes under a file name and description. The result type is Void.
 */
public class FileUploadRequest extends BaseRequest<Void, DriverLogApi> {

    private final String fileName;
    private final String description;
    private final f0 body;

    public FileUploadRequest(String fileName, String description, byte[] body) {
        super(DriverLogApi.class);
        this.fileName = fileName;
        this.description = description;
        // Wrapped once here with media type application/octet-stream.
        this.body = f0.create(a0.g("application/octet-stream"), body);
    }

    @Override
    public String getBaseUrl() {
        return RequestManager.getInstance().getConfig().getPubNubUrl();
    }

    @Override
    protected d<Void> createCall(DriverLogApi api) {
        return api.uploadDriverLog(fileName, description, body);
    }
}
