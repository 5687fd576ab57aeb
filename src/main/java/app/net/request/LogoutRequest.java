/*
 * Sends a PhoneVerification object to the phone-verification check endpoint on the auth URL and
 * returns the untyped response. execute passes the callback straight to RequestManager, without
 * the error-message unwrapping that PayloadRequest does.
 */
package app.net.request;

import app.api.DriverApi;
import app.api.model.PhoneVerification;
import com.solralio.curb.network.core.RequestManager;
import com.solralio.curb.network.core.ResultCallback2;
import com.solralio.curb.network.request.BaseRequest;
import retrofit2.Call;

public class LogoutRequest extends BaseRequest<Object, DriverApi> {
    private final PhoneVerification filter;

    public LogoutRequest(PhoneVerification filter) {
        super(DriverApi.class);
        this.filter = filter;
    }

    @Override
    public String getBaseUrl() {
        return RequestManager.getInstance().getConfig().getAuthUrl();
    }

    public void execute(ResultCallback2<Object> callback) {
        RequestManager.getInstance().execute(this, callback);
    }

    @Override
    protected Call<Object> createCall(DriverApi service) {
        return service.checkPhoneVerification(filter);
    }
}
