/*
 * Describes the driver-side HTTP endpoints as a Retrofit service: driver and vehicle pictures,
 * payment methods, vehicle records and their states, driver creation and update, dispatch region
 * lookup, token refresh and phone verification. Every DriverApp/v3 call takes an APIKey header and
 * a session Token header, and most also put the driver id in the path. refreshToken and the two
 * phone verification calls send neither header. Each method returns an unexecuted Call, so nothing
 * is sent until the caller runs execute or enqueue. Paths have no leading slash, so Retrofit
 * resolves them against the base URL's path.
 */
package app.api

import app.api.model.AuthRequest2
import app.api.model.CreateOrUpdateVehicleDto
import app.api.model.DispatchRegionResponse
import app.api.model.DriverEnvelope
import app.api.model.DriverLicenses
import app.api.model.DriverProfile2
import app.api.model.DriverResponse
import app.api.model.PaymentMethodsDto
import app.api.model.PhoneVerification
import app.api.model.VehicleListDto
import app.api.model.VehiclesDto
import app.auth.model.Credentials
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface DriverApi {

    /**
     * The picture goes as a raw RequestBody, so the caller picks its media type; Call<Void> means
     * a successful reply has no parsed body.
     */
    @PUT("DriverApp/v3/vehicle/drivers/{driverId}/vehicles/{plate}/pictures")
    fun uploadVehiclePictures(
        @Header("APIKey") apiKey: String,
        @Header("Token") authToken: String,
        @Path("driverId") driverId: String,
        @Path("plate") vehiclePlate: String,
        @Body body: RequestBody
    ): Call<Void>

    /**
     * Same path and parameters as uploadPictures, but sent as POST; pictureType fills the type
     * query parameter.
     */
    @POST("DriverApp/v3/drivers/{driverId}/pictures")
    fun postDriverPictures(
        @Header("APIKey") apikey: String,
        @Header("Token") authToken: String,
        @Path("driverId") driverId: String,
        @Query("type") pictureType: String,
        @Body body: RequestBody
    ): Call<Void>

    @PUT("DriverApp/v3/drivers/{driverId}/pictures")
    fun uploadPictures(
        @Header("APIKey") apikey: String,
        @Header("Token") authToken: String,
        @Path("driverId") driverId: String,
        @Query("type") pictureType: String,
        @Body body: RequestBody
    ): Call<Void>

    @GET("DriverApp/v3/drivers/{driverId}/paymentMethods")
    @Headers("Accept: application/json")
    fun getPaymentMethods(
        @Header("APIKey") apikey: String,
        @Header("Token") authToken: String,
        @Path("driverId") driverId: String
    ): Call<PaymentMethodsDto>

    @GET("DriverApp/v3/vehicle/drivers/{driverId}")
    @Headers("Accept: application/json")
    fun getVehicleDriver(
        @Header("APIKey") apiKey: String,
        @Header("Token") authToken: String,
        @Path("driverId") driverId: String
    ): Call<VehiclesDto>

    /**
     * Gets driver platform all in one
     */
    @GET("DriverApp/v3/drivers/{driverId}")
    @Headers("Accept: application/json")
    fun getDriverWithFilters(
        @Header("APIKey") apikey: String,
        @Header("Token") authToken: String,
        @Path("driverId") driverId: String,
        @Query("license") license: String,
        @Query("payment") payment: String,
        @Query("vehicles") vehicles: String,
        @Query("picStatus") picStatus: String,
        @Query("clients") clients: String
    ): Call<DriverResponse>

    @POST("DriverApp/v3/vehicle/drivers/{driverId}")
    @Headers("Accept: application/json")
    fun updateVehicleDriver(
        @Header("APIKey") apiKey: String,
        @Header("Token") authToken: String,
        @Path("driverId") driverId: String,
        @Body vehicleDto: CreateOrUpdateVehicleDto
    ): Call<VehicleListDto>

    /**
     * The target state appears twice: as a path segment, and in the body's own state field.
     */
    @PUT("DriverApp/v3/vehicle/drivers/{driverId}/vehicles/{plate}/state/{state}")
    @Headers("Accept: application/json")
    fun updateVehicleState(
        @Header("APIKey") apiKey: String,
        @Header("Token") authToken: String,
        @Path("driverId") driverId: String,
        @Path("plate") plate: String,
        @Path("state") state: String,
        @Body vehicleDto: CreateOrUpdateVehicleDto
    ): Call<VehicleListDto>

    @HTTP(method = "DELETE", path = "DriverApp/v3/vehicle/drivers/{driverId}/vehicles/{plate}/state/{state}", hasBody = true)
    @Headers("Accept: application/json")
    fun deleteVehicleState(
        @Header("APIKey") apiKey: String,
        @Header("Token") authToken: String,
        @Path("driverId") driverId: String,
        @Path("plate") plate: String,
        @Path("state") state: String,
        @Body vehicleDto: Any
    ): Call<VehicleListDto>

    /**
     * The reply comes back as a raw ResponseBody; the caller reads the bytes and must close the
     * body to free the connection.
     */
    @GET("DriverApp/v3/vehicle/drivers/{driverId}/vehicles/{plate}/pictures")
    @Headers("Content-Type:application/octet-stream")
    fun getVehiclePictures(
        @Header("APIKey") apiKey: String,
        @Header("Token") authToken: String,
        @Path("driverId") driverId: String,
        @Path("plate") vehiclePlate: String
    ): Call<ResponseBody>

    @GET("DriverApp/v3/drivers/{driverId}/pictures")
    @Headers("Content-Type:application/octet-stream")
    fun getDriverPictures(
        @Header("APIKey") apikey: String,
        @Header("Token") authToken: String,
        @Path("driverId") driverId: String,
        @Query("type") pictureType: String
    ): Call<ResponseBody>

    /**
     * The body is a DriverLicenses, but the PUT targets the driver resource itself and the reply
     * is a full DriverResponse.
     */
    @PUT("DriverApp/v3/drivers/{driverId}")
    @Headers("Accept: application/json")
    fun updateDriver(
        @Header("APIKey") apiKey: String,
        @Header("Token") authToken: String,
        @Path("driverId") driverId: String,
        @Body driverLicenses: DriverLicenses
    ): Call<DriverResponse>

    /**
     * The app query parameter is always appended, because it is a non-null String.
     */
    @GET("DriverApp/v3/dispatchregion/{RegId}")
    @Headers("Content-Type:application/octet-stream")
    fun getDispatchRegion(
        @Header("APIKey") apikey: String,
        @Header("Token") authToken: String,
        @Path("RegId") regId: String,
        @Query("app") app: String
    ): Call<DispatchRegionResponse>

    /**
     * No driver id exists yet, so the profile is posted to the collection path and the reply is a
     * DriverEnvelope.
     */
    @Headers("Accept: application/json")
    @POST("DriverApp/v3/drivers")
    fun createDriver(@Header("APIKey") apiKey: String, @Header("Token") authToken: String, @Body driverProfile: DriverProfile2): Call<DriverEnvelope>

    /**
     * Sent without APIKey or Token headers; Retrofit writes the Boolean header as the text true or
     * false.
     */
    @POST("oauth/token")
    fun refreshToken(@Header("Refresh-Attempt") refreshAttempt: Boolean, @Body authRequest: AuthRequest2): Call<Credentials>

    /**
     * Call<Any> leaves the reply untyped, so callers mainly check success; checkPhoneVerification
     * below works the same way.
     */
    @POST("phones/verification/start")
    fun startPhoneVerification(@Body phoneVerification: PhoneVerification): Call<Any>

    @POST("phones/verification/check")
    fun checkPhoneVerification(@Body phoneVerification: PhoneVerification): Call<Any>
}
