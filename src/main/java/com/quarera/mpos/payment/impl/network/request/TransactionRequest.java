/*
 * Reports one transaction to the backend as a request that can be stored and later rebuilt.
 * toModel writes the payload as JSON into a RequestEntity, keyed by the transaction number and
 * tagged with this class's name. The nested builder, registered under that same name, parses such
 * an entity back into a request. prepare sends the DTO with API key and token headers through a
 * fully logging client that has an authorization interceptor.
 */
package com.quarera.mpos.payment.impl.network.request;

import com.quarera.mpos.payment.api.GsonHolder;
import com.quarera.mpos.payment.api.domain.dto.TransactionResponseDto;
import com.quarera.mpos.payment.impl.PaymentSdk;
import com.quarera.mpos.payment.impl.auth.AuthService;
import com.quarera.mpos.payment.impl.network.api.TransactionReportApi;
import com.quarera.mpos.payment.impl.network.payload.TransactionPayload;
import com.quarera.network.ApiClient;
import com.quarera.network.LogsLevel;
import com.quarera.network.Request;
import com.quarera.network.RequestBuilder;
import com.quarera.network.auth.AuthorizationInterceptor;
import com.quarera.network.database.RequestEntity;
import com.quarera.network.impl.NetworkStoredRequest;
import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.util.Date;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;

@Instrumented
public final class TransactionRequest extends NetworkStoredRequest<TransactionResponseDto> {
    @Instrumented
    public static final class TransactionRequestBuilder implements RequestBuilder {
        @Override
        public Request fromModel(RequestEntity model) {
            Intrinsics.checkNotNullParameter(model, "model");
            Gson gson = GsonHolder.INSTANCE.getGson();
            Object fromJson = !(gson instanceof Gson) ? gson.fromJson(model.getBody(), TransactionPayload.class)
                    : GsonInstrumentation.fromJson(gson, model.getBody(), TransactionPayload.class);
            // A null parse result, for example from an empty body, fails this check instead of
            // producing a request without a payload.
            Intrinsics.checkNotNullExpressionValue(fromJson, "GsonHolder.gson.fromJson(model.body, TransactionPayload::class.java)");
            return new TransactionRequest((TransactionPayload) fromJson);
        }

        @Override
        public String getType() {
            // The fully qualified class name is the type key, and it equals the type string that
            // toModel stores.
            String name = TransactionRequest.class.getName();
            Intrinsics.checkNotNullExpressionValue(name, "TransactionRequest::class.java.name");
            return name;
        }
    }

    public final TransactionPayload payload;
    /**
     * PaymentSdk.INSTANCE.auth is read on the first prepare, not at construction, so a request
     * rebuilt from storage uses the auth service that exists when it is sent.
     */
    public final Lazy authProvider = LazyKt.lazy(() -> PaymentSdk.INSTANCE.auth);

    public TransactionRequest(TransactionPayload payload) {
        Intrinsics.checkNotNullParameter(payload, "payload");
        this.payload = payload;
    }

    @Override
    public String getEndpoint() {
        return payload.getEndpoint();
    }

    @Override
    public String getId() {
        // The transaction number as text serves as the id, so two requests for the same
        // transaction share one id.
        return String.valueOf(payload.getDto().getTransactionNumber());
    }

    @Override
    public Call<TransactionResponseDto> prepare() {
        // Each prepare builds a new client with full logging, and its interceptor wraps the auth
        // service.
        return new ApiClient(payload.getEndpoint())
                .setLogsLevel(LogsLevel.FULL)
                .addInterceptor(new AuthorizationInterceptor((AuthService) authProvider.getValue()))
                .createService(TransactionReportApi.class)
                .reportTransaction(payload.getApi().getApiKey(), payload.getApi().getApiToken(), payload.getDto());
    }

    @Override
    public RequestEntity toModel() {
        String id = this.getId();
        Gson gson = GsonHolder.INSTANCE.getGson();
        String json = !(gson instanceof Gson) ? gson.toJson(payload) : GsonInstrumentation.toJson(gson, payload);
        // The entity holds the id, the JSON body and the class name used to look up the builder,
        // together with a zero and the current time.
        return new RequestEntity(id, json, TransactionRequest.class.getName(), 0, new Date());
    }
}
