/*
 * Builds a sign-in request against the auth URL rather than the base URL. The password and an
 * optional code are stored, and createCall packs them with the driver email from DriverPrefs into
 * an AuthRequest2 sent through refreshToken. Unlike the AppRequest subclasses, it extends
 * BaseRequest directly and keeps no token fields.
 */
package app.net.request;

import app.auth.model.Credentials;
import app.core2.AppConfig;
import app.core2.DriverPrefs;
import app.core2.ServiceLocator;
import app.api.DriverApi;
import app.api.model.AuthRequest2;
import com.solralio.curb.network.core.RequestManager;
import com.solralio.curb.network.core.ResultCallback2;
import com.solralio.curb.network.request.BaseRequest;
import retrofit2.Call;

public class LoginRequest extends BaseRequest<Credentials, DriverApi> {
    private AppConfig settings;
    private String password;
    private String code;

    public LoginRequest(String password) {
        super(DriverApi.class);
        this.settings = ServiceLocator.INSTANCE.getConfig();
        String token = settings.getToken();
        String clientId = settings.getAuth0ClientId();

        this.password = password;
    }

    @Override
    public String getBaseUrl() {
        return RequestManager.getInstance().getConfig().getAuth0Url();
    }

    public void execute(ResultCallback2<Credentials> callback) {
        RequestManager.getInstance().execute(this, callback);
    }

    @Override
    protected Call<Credentials> createCall(DriverApi service) {
        AuthRequest2 request = new AuthRequest2();
        request.setPassword(password);
        request.setUsername(DriverPrefs.getDriverEmail());
        // code stays null when the one-argument constructor is used, so the request then carries
        // no code.
        request.setCode(code);

        return service.refreshToken(false, request);
    }

    /**
     * Chains to the password constructor first so the config is loaded, then sets the code.
     */
    public LoginRequest(String password, String code) {
        this(password);
        this.code = code;
    }
}
