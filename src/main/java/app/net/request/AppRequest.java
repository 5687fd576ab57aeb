/*
 * Base for driver API requests. The constructor copies the token and client id from the shared
 * AppConfig once, and subclasses build their call from those fields. execute then hands the
 * request and callback to the RequestManager singleton, and the base URL comes from that manager's
 * config.
 */
package app.net.request;

import app.core2.AppConfig;
import app.core2.ServiceLocator;
import app.api.DriverApi;
import com.solralio.curb.network.core.RequestManager;
import com.solralio.curb.network.core.ResultCallback2;
import com.solralio.curb.network.request.BaseRequest;

public abstract class AppRequest<TYPE> extends BaseRequest<TYPE, DriverApi> {
    protected AppConfig settings;
    protected String token;
    protected String clientId;

    public AppRequest() {
        super(DriverApi.class);
        settings = ServiceLocator.INSTANCE.getConfig();
        // These values are fixed at construction, so a request built before the token changes
        // still sends the old token.
        this.token = settings.getToken();
        this.clientId = settings.getAuth0ClientId();
    }

    @Override
    public String getBaseUrl() {
        return RequestManager.getInstance().getConfig().getBaseUrl();
    }

    public void execute(ResultCallback2<TYPE> callback) {
        RequestManager.getInstance().execute(this, callback);
    }

    /**
     * Encodes a boolean as text, e.g. true gives "Y" and false gives "N".
     */
    protected String toFlag(boolean flag) { return flag ? "Y" : "N"; }
}
