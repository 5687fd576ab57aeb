/*
 * Calls preEnroll on the second driver API with a merchant id, paging values and four text flags,
 * all of them "Y", and uses TransactionBaseRequest's token handling.
 */
package app.net.request;

import app.api.DriverApi2;
import app.api.model.DriverResponse;
import retrofit2.Call;

public class ReportRequest extends TransactionBaseRequest<DriverResponse> {
    private String merchantId;
    private int page;
    private int pageSize;
    /**
     * Field initializers run after the superclass constructor, so toFlag can be called here; each
     * field holds "Y".
     */
    private String includeHeader = toFlag(true);
    private String includeFooter = toFlag(true);
    private String includeLogo = toFlag(true);

    public ReportRequest(String merchantId, int page, int pageSize) {
        this.merchantId = merchantId;
        this.page = page;
        this.pageSize = pageSize;
    }

    @Override
    protected Call<DriverResponse> createCall(DriverApi2 service) {
        return service.preEnroll(token, clientId, merchantId, page, pageSize, includeHeader, includeFooter,
            includeLogo, toFlag(true));
    }
}
