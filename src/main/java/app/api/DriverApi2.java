/*
 * Retrofit declarations for two enrollment endpoints. Both send the APIKey and Token headers, put
 * the login id in the path, and pass the dispatch region and vehicle class as query parameters.
 */
package app.api;

import com.google.gson.JsonObject;

import app.api.model.DriverResponse;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.Call;

public interface DriverApi2 {
  /**
   * Posts a raw Gson JsonObject, so the caller builds the body's fields.
   */
  @POST("DriverApp/v3/drivers/enroll/{DrLoginId}")
  @Headers("Accept: application/json")
  Call<DriverResponse> enroll(@Header("APIKey") String apiKey, @Header("Token") String token, @Path("DrLoginId") String loginId, @Query("dispatchRegionId") int dispatchRegionId, @Query("vehicleClass") int vehicleClass, @retrofit2.http.Body JsonObject body);
  
  /**
   * A GET where every input after the path is a query parameter; Retrofit leaves out any null
   * string parameter.
   */
  @Headers("Accept: application/json")
  @GET("DriverApp/v3/preEnroll/{DrLoginId}")
  Call<DriverResponse> preEnroll(@Header("APIKey") String apiKey, @Header("Token") String token, @Path("DrLoginId") String loginId, @Query("dispatchRegionId") int dispatchRegionId, @Query("vehicleClass") int vehicleClass, @Query("license") String license, @Query("payment") String payment, @Query("vehicles") String vehicles, @Query("picStatus") String picStatus);
}
