/*
 * Base for payment API requests, mirroring AppRequest: the token and client id are captured from
 * AppConfig at construction, and subclasses build the call from them. execute, however, goes
 * through executeWithClient with AuthInterceptor, while the base URL comes from the same
 * RequestManager config as the driver requests.
 */
package app.net.request;

import app.core2.AppConfig;
import app.core2.ServiceLocator;
import app.api.PaymentApi;
import app.auth.interceptor.AuthInterceptor;
import com.solralio.curb.network.core.RequestManager;
import com.solralio.curb.network.core.ResultCallback2;
import com.solralio.curb.network.request.BaseRequest;

public abstract class ClientRequest<TYPE> extends BaseRequest<TYPE, PaymentApi> {
    private AppConfig settings;
    protected String token;
    protected String clientId;

    public ClientRequest() {
        super(PaymentApi.class);
        this.settings = ServiceLocator.INSTANCE.getConfig();
        // The values are fixed at construction, so later token changes are not seen by an existing
        // instance.
        this.token = settings.getToken();
        this.clientId = settings.getAuth0ClientId();
    }

    @Override
    public String getBaseUrl() {
        return RequestManager.getInstance().getConfig().getBaseUrl();
    }

    // Payment calls are sent through the auth interceptor.
    public void execute(ResultCallback2<TYPE> callback) {
        RequestManager.getInstance().executeWithClient(this, AuthInterceptor.INSTANCE, callback);
    }
}
