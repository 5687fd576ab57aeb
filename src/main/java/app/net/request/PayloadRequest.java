/*
 * Starts phone verification on the auth URL with a PhoneVerification body. execute wraps the
 * caller's callback so error text is cleaned before it is passed on, while success results are
 * forwarded unchanged.
 */
package app.net.request;

import android.text.TextUtils;

import app.api.DriverApi;
import app.api.model.PhoneVerification;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.solralio.curb.network.core.RequestManager;
import com.solralio.curb.network.core.ResultCallback2;
import com.solralio.curb.network.request.BaseRequest;
import retrofit2.Call;

public class PayloadRequest extends BaseRequest<Object, DriverApi> {
    private final PhoneVerification filter;

    public PayloadRequest(PhoneVerification filter) {
        super(DriverApi.class);
        this.filter = filter;
    }

    @Override
    public String getBaseUrl() {
        return RequestManager.getInstance().getConfig().getAuthUrl();
    }

    public void execute(ResultCallback2<Object> callback2) {
        // The anonymous callback sits between RequestManager and callback2, and each outcome it
        // receives leads to exactly one call on callback2.
        RequestManager.getInstance().execute(this, new ResultCallback2<Object>() {
            @Override
            public void onError(String message) {
                // Prefer the "message" field of a JSON error body, else pass the raw text on.
                try {
                    // Example: {"message":"Invalid code"} yields "Invalid code". Plain text or a
                    // body without a message field throws, and the catch below handles it.
                    String msg = GsonInstrumentation.fromJson(new Gson(), message, JsonObject.class).get("message").getAsString();
                    // An empty message field also falls back to the raw error text.
                    if (TextUtils.isEmpty(msg)) msg = message;

                    callback2.onError(msg);
                } catch (Exception e) {
                    // Any parse or lookup failure forwards the original string unchanged.
                    callback2.onError(message);
                }
            }

            @Override
            public void onSuccess(Object result) {
                callback2.onSuccess(result);
            }
        });
    }

    @Override
    protected Call<Object> createCall(DriverApi service) {
        return service.startPhoneVerification(filter);
    }
}
