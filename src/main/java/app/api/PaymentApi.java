/*
 * Retrofit calls that add or remove a driver's debit card or ACH bank account. Each call takes the
 * APIKey and Token headers and the driver id in the path, and each answers with a DriverResponse.
 */
package app.api;

import app.api.model.DriverResponse;
import app.api.model.DriverWithSsn;
import app.api.model.PaymentInfo;

import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.Call;

public interface PaymentApi {
  @Headers("Accept: application/json")
  @POST("DriverApp/v3/drivers/{driverId}/debitCard")
  Call<DriverResponse> addDebitCard(@Header("APIKey") String apiKey, @Header("Token") String token, @Path("driverId") String driverId, @retrofit2.http.Body PaymentInfo paymentInfo);
  
  /**
   * Sends the bank details and the SSN together, using the DriverWithSsn subclass of
   * BankAccountInfo as the JSON body.
   */
  @Headers("Accept: application/json")
  @POST("DriverApp/v3/drivers/{driverId}/ACH")
  Call<DriverResponse> addAch(@Header("APIKey") String apiKey, @Header("Token") String token, @Path("driverId") String driverId, @retrofit2.http.Body DriverWithSsn accountInfo);
  
  /**
   * The delete calls use the same paths as the add calls but carry no body, so the driver id alone
   * selects what is removed.
   */
  @retrofit2.http.DELETE("DriverApp/v3/drivers/{driverId}/ACH")
  @Headers("Accept: application/json")
  Call<DriverResponse> deleteAch(@Header("APIKey") String apiKey, @Header("Token") String token, @Path("driverId") String driverId);
  
  @retrofit2.http.DELETE("DriverApp/v3/drivers/{driverId}/debitCard")
  @Headers("Accept: application/json")
  Call<DriverResponse> deleteDebitCard(@Header("APIKey") String apiKey, @Header("Token") String token, @Path("driverId") String driverId);
}
