/*
 * Fetches dispatch regions using a filter string that defaults to "all", and also sends a key read
 * from Android string resources through the application context.
 */
package app.net.request;

import app.core2.ServiceLocator;
import app.core.driver.Strings;
import app.api.DriverApi;
import app.api.model.DispatchRegionResponse;
import retrofit2.Call;

public class ListRequest extends AppRequest<DispatchRegionResponse> {
    private String filter;

    public ListRequest(String filter) {
        this.filter = filter;
    }

    public ListRequest() {
        this.filter = "all";
    }

    @Override
    protected Call<DispatchRegionResponse> createCall(DriverApi service) {
        // The resource string is resolved on every createCall, so ServiceLocator's context has to
        // be available by then.
        return service.getDispatchRegion(token, clientId, filter, ServiceLocator.INSTANCE.getContext().getString(Strings.dispatchRegionKey));
    }
}
