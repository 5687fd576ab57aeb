package com.quarera.mpos.payment.impl.network.api;

import com.quarera.mpos.payment.api.domain.dto.TransactionRequestDto;
import com.quarera.mpos.payment.api.domain.dto.TransactionResponseDto;

import kotlin.Metadata;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

@Metadata(d1 = "\0\"\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0010\u000e\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\b`\u0018\u00002\u00020\u0001J3\u0010\t\u001a\b\u0012\u0004\u0012\u00020\b0\u00072\b\b\u0001\u0010\u0003\u001a\u00020\u00022\b\b\u0001\u0010\u0004\u001a\u00020\u00022\b\b\u0001\u0010\u0006\u001a\u00020\u0005H'\u00a2\u0006\u0004\b\t\u0010\n\u00a8\u0006\u000b", d2 = {"Lcom/quarera/mpos/payment/impl/network/api/b;", "", "", "apiKey", "apiToken", "Lcom/quarera/mpos/payment/api/domain/dto/TransactionRequestDto;", "body", "Lretrofit2/Call;", "Lcom/quarera/mpos/payment/api/domain/dto/TransactionResponseDto;", "a", "(Ljava/lang/String;Ljava/lang/String;Lcom/quarera/mpos/payment/api/domain/dto/TransactionRequestDto;)Lretrofit2/Call;", "payment_release"}, mv = {1, 5, 1})
public abstract interface TransactionReportApi {
	@POST(value = "sdk/payment/cp/report")
	public abstract Call<TransactionResponseDto> reportTransaction(@Header(value = "APIKey") String apiKey, @Header(value = "Token") String apiToken, @Body TransactionRequestDto body);
}
