/*
 * Uploads a byte array to DriverLogApi.uploadDriverLog as an octet-stream body with a file name
 * and description, expecting no response content.
 */
package com.solralio.curb.pubnub.request;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;

import com.solralio.curb.api.DriverLogApi;
import com.solralio.curb.network.core.RequestManager;
import com.solralio.curb.network.request.BaseRequest;

public class FileUploadRequest extends BaseRequest<Void, DriverLogApi> {

    private final String fileName;
    private final String description;
    private final RequestBody body;

    public FileUploadRequest(String fileName, String description, byte[] body) {
        super(DriverLogApi.class);
        this.fileName = fileName;
        this.description = description;
        // The body is built once at construction, so the array's contents should not change before
        // the call is made.
        this.body = RequestBody.create(MediaType.parse("application/octet-stream"), body);
    }

    @Override
    public String getBaseUrl() {
        return RequestManager.getInstance().getConfig().getPubNubUrl();
    }

    @Override
    protected Call<Void> createCall(DriverLogApi api) {
        // Void means a success delivers a null result to the callback.
        return api.uploadDriverLog(fileName, description, body);
    }
}
