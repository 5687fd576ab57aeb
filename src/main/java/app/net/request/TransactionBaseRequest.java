/*
 * Base for requests on the second driver API, matching AppRequest. The constructor copies the
 * token and client id from AppConfig once, and subclasses build their call from them. execute
 * hands the request to RequestManager, and the base URL comes from that manager's config.
 */
package app.net.request;

import app.core2.AppConfig;
import app.core2.ServiceLocator;
import app.api.DriverApi2;
import com.solralio.curb.network.core.RequestManager;
import com.solralio.curb.network.core.ResultCallback2;
import com.solralio.curb.network.request.BaseRequest;

public abstract class TransactionBaseRequest<TYPE> extends BaseRequest<TYPE, DriverApi2> {
    protected AppConfig settings;
    protected String token;
    protected String clientId;

    public TransactionBaseRequest() {
        super(DriverApi2.class);
        settings = ServiceLocator.INSTANCE.getConfig();
        this.token = settings.getToken();
        // These values are fixed per instance, so a new request has to be built to pick up a
        // changed token.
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
     * Turns a boolean into the "Y" or "N" text that the flag parameters take.
     */
    protected String toFlag(boolean flag) { return flag ? "Y" : "N"; }
}
