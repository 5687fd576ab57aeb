/*
 * Calls enroll on the second driver API with a query string, offset and limit, sending an empty
 * JSON object as the body and expecting a DriverResponse.
 */
package app.net.request;

import app.api.DriverApi2;
import app.api.model.DriverResponse;
import com.google.gson.JsonObject;
import retrofit2.Call;

public class TransactionRequest extends TransactionBaseRequest<DriverResponse> {
    private String query;
    private int offset;
    private int limit;

    public TransactionRequest(String query, int offset, int limit) {
        this.query = query;
        this.offset = offset;
        this.limit = limit;
    }

    @Override
    protected Call<DriverResponse> createCall(DriverApi2 service) {
        // A new JsonObject is created each time, so every built call has its own empty body.
        return service.enroll(token, clientId, query, offset, limit, new JsonObject());
    }
}
